package DE.gardetro.util.persistence;

import java.util.List;

/**
 * Zugang zur Datenbank eines Komplexes innerhalb eines PersistenceContext.
 */
public interface DBContext
{
    /** Alle gespeicherten Objekte der Klasse. */
    List getAll(Class type);

    /** Die Objekte, die das Attribut des Besitzers haelt (Collection, Array oder einzelnes Objekt). */
    List getAll(Object owner, String attribute);

    /** Ein neues persistentes Objekt der Klasse mit eigener Id (gespeichert erst durch update). */
    Object create(Class type);

    /** Legt das Objekt an oder aendert es, je nachdem ob seine Id schon gespeichert ist. */
    boolean update(Object obj);

    /** Loescht das Objekt; false, wenn es nicht gespeichert war. */
    boolean delete(Object obj);

    void startTrans();

    void commit();

    void rollback();

    boolean isTransPending();

    /** Gibt die Verbindung frei; eine offene Transaktion wird zurueckgesetzt. */
    void free();
}
