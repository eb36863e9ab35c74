package DE.gardetro.jwam.environment.ejb;

import DE.gardetro.jwam.environment.business.PersistenceFactory;
import DE.gardetro.jwam.environment.business.UserWorkspace;
import DE.gardetro.jwam.environment.business.UserWorkspaceMngr;
import DE.gardetro.util.ejb3.persistence.StatelessVbsfEJB3Interceptor;

import de.jwam.handling.accesscontrol.dvUserIdentificator;

import java.util.Map;

import javax.interceptor.Interceptors;

/**
 * Server-Seite von UserWorkspaceEJB: je Benutzer ein UserWorkspace-Datensatz mit dem
 * serialisierten Arbeitsplatz und den Einstellungen.
 */
@Interceptors(
	{
		StatelessVbsfEJB3Interceptor.class
	}
)
public class UserWorkspaceEJBBean implements UserWorkspaceEJB
{
	public static final String RCS_REVISION = "$Revision: 1 $";

	/**
	 * Liefert den Datensatz des Benutzers; null, wenn fuer ihn nichts gespeichert ist.
	 */
	public UserWorkspace getWorkspace(dvUserIdentificator user)
	{
		return PersistenceFactory.getInstance().getUserWorkspaceMngr().lookup(user);
	}

	/**
	 * Speichert Arbeitsplatz und Einstellungen; ohne Einstellungen (null) bleiben die
	 * gespeicherten erhalten.
	 */
	public void setWorkspace(dvUserIdentificator user, byte[] workspace, Map userPrefs)
	{
		UserWorkspace userWorkspace = lookupOrCreate(user);
		userWorkspace.setWorkspace(workspace);
		if (userPrefs != null)
		{
			userWorkspace.setUserPrefs(userPrefs);
		}
		userWorkspace.update();
	}

	/**
	 * Zustandslose Bean: nichts freizugeben.
	 */
	public void remove()
	{
	}

	private UserWorkspace lookupOrCreate(dvUserIdentificator user)
	{
		UserWorkspaceMngr mngr = PersistenceFactory.getInstance().getUserWorkspaceMngr();
		UserWorkspace result = mngr.lookup(user);
		if (result == null)
		{
			result = mngr.create(user);
		}
		return result;
	}
}
