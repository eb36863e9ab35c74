package DE.gardetro.jwam.environment.business;

import DE.gardetro.util.KomplexHelper;
import DE.gardetro.util.degexception.DegRTException;
import DE.gardetro.util.degexception.ExceptionManager;
import DE.gardetro.util.persistence.ContextManager;
import DE.gardetro.util.persistence.DBContext;

import de.jwam.handling.accesscontrol.dvUserIdentificator;
import de.jwam.lang.contract.Contract;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * in diesem Objekt werden die Nutzerdaten gespeichert: <BR>
 * <BR>
 * <UL>
 * <LI>Nutzer-Id (Referenz auf den Nutzer)</LI>
 * <LI>persitenter Workspace</LI>
 * <LI>weitere Daten...</LI>
 * </UL>
 * <p>
 * Realisierte Methoden:
 * <ul>
 * <li>update(): zum updaten der Daten</li>
 * <li>delete(): zum loeschen des Objekts</li>
 * <li>getId(): Zugriff auf die Id</li>
 * <li>getUser(): Zugriff auf den Nutzer</li>
 * <li>setUser(): Setzen des Nutzers</li>
 * <li>getWorkspace(): Zugriff auf den persistenten Workspace</li>
 * <li>setWorkspace(): setzen des persistenten Workspace dieses Users</li>
 * <li>getUserPrefs(): liefert die userPrefs des Nutzers</li>
 * <li>setUserPrefs(): setzt userPrefs fuer Nutzer</li>
 * </ul>
 * </p>
 */
public class UserWorkspace implements Serializable
{
	/**
	 * ID fuer die Identifizierung
	 */
	private Long id;

	/**
	 * Nutzer-Id (Referenz auf den entsprechenden Nutzer)
	 */
	private String nutzerId;

	/**
	 * persistenter Workspace (diese Workspace ist serialisiert)
	 */
	private byte[] workspace;

	/**
	 * userPrefs des Nutzers als byte-array
	 */
	private byte[] userPrefs;

	/**
	 * userPrefs des Nutzers als Map (nicht persistent)
	 */
	private transient Map userPrefsMap;

	/* ---------------------------------------------------------------------------------- */

	/**
	 * speichert die persistenten Daten in der Datenbank
	 * 
	 * @return ob Speichern erfolgreich
	 */
	public boolean update()
	{
		return getDBContext().update(this);
	}

	/**
	 * loescht die persistenten Daten auf der Datenbank
	 */
	public boolean delete()
	{
		return getDBContext().delete(this);
	}

	/**
	 * liefert die persistente ID
	 * 
	 * @return ID als Object
	 */
	public Object getId()
	{
		return id;
	}

	/** liefert DBContext */
	private DBContext getDBContext()
	{
		return ContextManager.getInstance().getDBContext(KomplexHelper.getInstance().getKomplex());
	}

	/* ---------------------------------------------------------------------------------- */

	/**
	 * liefert den Nutzer
	 * 
	 * @return dvUserIdentificator
	 */
	public dvUserIdentificator getUser()
	{
		return (dvUserIdentificator) dvUserIdentificator.Factory.instance().value("0;" + nutzerId);
	}

	/**
	 * setzt das Nutzerfeld
	 * 
	 * @param user
	 *            Nutzer
	 */
	public void setUser(dvUserIdentificator user)
	{
		Contract.requireNotNull(user, "user");
		nutzerId = user.name();
	}

	/**
	 * liefert den serialisierten Workspace
	 * 
	 * @return serialisierter Workspace
	 */
	public byte[] getWorkspace()
	{
		if (workspace == null)
			workspace = new byte[0];
		return workspace;
	}

	/**
	 * setzt das Workspacefeld
	 * 
	 * @param workspace
	 *            persistenter Workspace
	 */
	public void setWorkspace(byte[] workspace)
	{
		Contract.requireNotNull(workspace, "ws");
		this.workspace = workspace;
	}

	/**
	 * liefert die persistenten Nutzereinstellungen, die in einer Map gekapselt sind
	 * 
	 * @return die Map mit den Einstellungen
	 */
	public Map getUserPrefs()
	{
		if ((userPrefsMap == null) && (userPrefs != null))
		{
			// Deserialize userPrefsMap
			try
			{
				ObjectInputStream in = new ObjectInputStream(
						new BufferedInputStream(new ByteArrayInputStream(userPrefs)));
				userPrefsMap = (Map) in.readObject();
				in.close();
			} catch (IOException e)
			{
				ExceptionManager.getManager().addException(e);
			} catch (ClassNotFoundException e)
			{
				ExceptionManager.getManager().addException(e);
			}
		}

		if (userPrefsMap == null)
			userPrefsMap = new HashMap();

		return userPrefsMap;
	}

	/**
	 * setzt die persistenten Nutzereinstellungen, die in einer Map gekapselt sind
	 * 
	 * @param userPrefsMap
	 *            die Map mit dem persistenten Nutzereinstellungen
	 */
	public void setUserPrefs(Map userPrefsMap)
	{
		Contract.requireNotNull(userPrefsMap, "userPrefsMap");
		this.userPrefsMap = userPrefsMap;

		// Serialize userPrefsMap
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream objectOut = new ObjectOutputStream(new BufferedOutputStream(out));
			objectOut.writeObject(userPrefsMap);
			objectOut.flush();
			objectOut.close();
			this.userPrefs = out.toByteArray();
		} catch (IOException e)
		{
			throw new DegRTException();
		}
	}

	/** die Revision fuer RCS */
	public final static String RCS_REVISION = "$Revision: 200631 $";
}
