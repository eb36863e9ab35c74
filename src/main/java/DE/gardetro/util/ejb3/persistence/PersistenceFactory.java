/*
 * Hands out one shared DefaultDAO, built when the class loads; the private constructor keeps the
 * factory itself from being instantiated.
 */
package DE.gardetro.util.ejb3.persistence;

/**
 * Liefert die Zugriffsobjekte (DAOs) der Persistenz.
 */
public class PersistenceFactory
{
    private static final DefaultDAO defaultDAO = new DefaultDAO();

    private PersistenceFactory()
    {
    }

    public static DefaultDAO getDefaultDAO()
    {
        return defaultDAO;
    }
}
