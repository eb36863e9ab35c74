/*
 * Remote EJB interface through which clients read a user's UserWorkspace, store a workspace byte
 * array together with the user's preferences, and remove the bean.
 */
package DE.gardetro.jwam.environment.ejb;

import DE.gardetro.jwam.environment.business.UserWorkspace;

import de.jwam.handling.accesscontrol.dvUserIdentificator;

import java.util.Map;

import javax.ejb.Remote;

@Remote
public interface UserWorkspaceEJB {
    UserWorkspace getWorkspace(dvUserIdentificator user);

    void setWorkspace(dvUserIdentificator newUser, byte[] workspace, Map userPrefs);

    void remove();
}
