/*
 * Supplies one shared PersistenceFactory. It is located on first request through
 * PersistenceFactoryFinder by its class object and kept in a static field, while concrete
 * subclasses provide the UserWorkspaceMngr.
 */
package DE.gardetro.jwam.environment.business;

import DE.gardetro.util.persistence.PersistenceFactoryFinder;

/**
 * Die PersistenceFactory
 */
public abstract class PersistenceFactory {
    /**
     * PersistenceFactory instance
     */
    private static PersistenceFactory _factory = null;

    public abstract UserWorkspaceMngr getUserWorkspaceMngr();

    /* ---------------------------------------------------------------------------------- */

    /**
     * Factory-Methode
     *
     * @return PersistenceFactory
     */
    public static PersistenceFactory getInstance() {
        // Only a lookup that returns an object is cached; if the finder yields null, the next call
        // searches again.
        if (_factory == null) {
            _factory = (PersistenceFactory) PersistenceFactoryFinder.findPersistenceFactory(PersistenceFactory.class);
        }
        return _factory;
    }

    /* ---------------------------------------------------------------------------------- */

    /**
     * RCS Revision
     */
    public static final String RCS_REVISION = "$Revision: 200631 $";
}
