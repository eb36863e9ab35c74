/*
 * Stores and finds one UserWorkspace record per user in a com.objectmatter.bsf Database. Each
 * operation looks up the database again: the current komplex from KomplexHelper selects a
 * DBContext from ContextManager, and that context is cast to DBContextVbsf to reach its Database.
 * lookup queries by the user's name, create inserts an empty record, and delete(ident) is built on
 * lookup. Callers reach the class through getInstance, because the constructor is protected.
 */
package DE.gardetro.jwam.environment.business.impl;

import DE.gardetro.jwam.environment.business.UserWorkspace;
import DE.gardetro.jwam.environment.business.UserWorkspaceMngr;
import DE.gardetro.util.KomplexHelper;
import DE.gardetro.util.persistence.ContextManager;
import DE.gardetro.util.persistence.DBContext;
import DE.gardetro.util.persistence.impl.DBContextVbsf;

import com.objectmatter.bsf.Database;
import com.objectmatter.bsf.OQuery;

import de.jwam.handling.accesscontrol.dvUserIdentificator;
import de.jwam.lang.contract.Contract;

import java.util.HashMap;

public class UserWorkspaceMngrImplVbsf implements UserWorkspaceMngr {

    private static UserWorkspaceMngrImplVbsf instance = null;
    private static final Class PERSISTENCE_CLASS = UserWorkspace.class;

    protected UserWorkspaceMngrImplVbsf() {

    }

    /**
     * Queries UserWorkspace objects whose nutzerId field equals ident.name() and returns the first
     * element of the result, or null when execute returns null.
     */
    public UserWorkspace lookup(dvUserIdentificator ident) {
        Contract.requireNotNull(ident, this, "user");
        OQuery oq = new OQuery(PERSISTENCE_CLASS);
        oq.add(ident.name(), "nutzerId");
        Object[] result = oq.execute(getDB());
        if (result == null) {
            return null;
        }
        return (UserWorkspace) result[0];
    }

    public UserWorkspace create(dvUserIdentificator ident) {
        Contract.requireNotNull(ident, this, "ws");
        // Creates the object and gives it an empty byte array and an empty preference map. It then
        // calls update to write it, so the caller gets a stored record and not just an object in
        // memory.
        UserWorkspace result = (UserWorkspace) getDB().create(PERSISTENCE_CLASS);
        result.setUser(ident);
        result.setWorkspace(new byte[0]);
        result.setUserPrefs(new HashMap());
        result.update();
        return result;
    }

    /**
     * Returns false when lookup finds no workspace for the user. Otherwise it returns whatever
     * deleting the found record reports.
     */
    public boolean delete(dvUserIdentificator ident) {
        UserWorkspace ws = lookup(ident);
        if (ws == null) {
            return false;
        }
        return delete(ws);
    }

    public boolean delete(UserWorkspace ws) {
        return ws.delete();
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static UserWorkspaceMngrImplVbsf getInstance() {
        if (instance == null) {
            instance = new UserWorkspaceMngrImplVbsf();
        }
        return instance;
    }


    private DBContext getDBContext() {
        return ContextManager.getInstance().getDBContext(KomplexHelper.getInstance().getKomplex());
    }

    private Database getDB() {
        // The context for the current komplex must be a DBContextVbsf, or the cast throws
        // ClassCastException.
        return ((DBContextVbsf) getDBContext()).getDb();
    }

    public static final String RCS_REVISION = "$Revision: 509642 $";
}
