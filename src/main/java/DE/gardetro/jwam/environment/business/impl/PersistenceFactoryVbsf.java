/*
 * Supplies the Vbsf persistence variant: getUserWorkspaceMngr hands out the shared
 * UserWorkspaceMngrImplVbsf.
 */
package DE.gardetro.jwam.environment.business.impl;

import DE.gardetro.jwam.environment.business.PersistenceFactory;
import DE.gardetro.jwam.environment.business.UserWorkspaceMngr;

/**
 * Description: PersistenceFactory-Klasse fuer Vbsf
 */
public class PersistenceFactoryVbsf extends PersistenceFactory {

    /**
     * Each call returns the same lazily created manager, not a new object.
     */
    public UserWorkspaceMngr getUserWorkspaceMngr() {
        return UserWorkspaceMngrImplVbsf.getInstance();
    }

    public static final String RCS_REVISION = "$Revision: 509642 $";
}
