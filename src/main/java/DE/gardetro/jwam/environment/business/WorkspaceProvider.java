package DE.gardetro.jwam.environment.business;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.environment.ejb.UserWorkspaceEJB;
import DE.gardetro.util.DegEnvironment;
import DE.gardetro.util.degexception.DegRTException;
import DE.gardetro.util.degexception.ExceptionManager;
import DE.gardetro.util.ejb.EjbHelper;
import DE.gardetro.util.meldung.MeldungProzessor;

import de.jwam.handling.accesscontrol.User;
import de.jwam.handling.accesscontrol.dvUserIdentificator;
import de.jwam.handling.environment.Workspace;
import de.jwam.handling.environment.WorkspacePersistenceProvider;
import de.jwam.lang.contract.Contract;

import java.io.IOException;
import java.rmi.RMISecurityManager;
import java.util.Map;

import javax.ejb.RemoveException;

/** Persistenter Zugriff auf den Workspace */
public class WorkspaceProvider implements WorkspacePersistenceProvider
{
  private boolean workspaceNew;

  /**
   * Speichert den uebergebenen Workspace persistent ab.
   * 
   * @param user
   *            User vom persistenten Workspace ws
   * @param ws
   *            zu speichernder Workspace
   */
  public void store(User user, Workspace ws)
  {
    Contract.requireNotNull(ws, "ws");
    try
    {
      storeImpl(ws);
    } catch (IOException | RuntimeException e)
    {
      ExceptionManager.getManager().addException(e);
      showStoreFailedMessage();
    } catch (RemoveException e)
    {
      ExceptionManager.getManager().addException(e);
    }
  }

  /**
   * Liefert den persistenten Workspace des Programmnutzers.<BR>
   * <BR>
   * Diese Methode muss auf Fehler in den Oeffentlichen Funktionen vorbereitet sein.
   * 
   * @param user
   *            der User, dessen persistenten Workspace man sich geben lassen will
   * @return Workspace des Users
   */
  public Workspace retrieve(User user)
  {
    Workspace result = null;
    try
    {
      result = retrieveImpl();
    } catch (IOException e)
    {
      ExceptionManager.getManager().addException(e);
    } catch (ClassNotFoundException e)
    {
      ExceptionManager.getManager().addException(e);
    } catch (RemoveException | RuntimeException e)
    {
      ExceptionManager.getManager().addException(e);
    }
    if (result == null)
    {
      setWorkspaceNew(true);
      result = new Workspace();
    }

    if (isWorkspaceNew())
      showWorkspaceNewMessage();

    return result;
  }

  /**
    * speichert den Workspace
    * @param ws Workspace : der zu speichernde Workspace
    * @throws IOException moeglicher Fehler
    */
  public void storeImpl(Workspace ws) throws IOException, RemoveException
  {
    Contract.requireNotNull(ws, "ws");
    dvUserIdentificator userIdent = DegEnvironment.getEnv().getAktuellenNutzer();
    UserWorkspaceEJB bean = this.getBean();
    try
    {
      bean.setWorkspace(userIdent, serializeWorkspace(ws), (Map)DegEnvironment.getEnv().getEnvObject("preferences"));
    } finally
    {
      bean.remove();
    }
  }

  /**
    * empfaengt den Workspace
    * @return Workspace : der empfangene, nicht serialisierte Workspace
    * @throws IOException moeglicher Fehler
    */
  public Workspace retrieveImpl() throws IOException, ClassNotFoundException, RemoveException
  {
    UserWorkspaceEJB bean = getBean();
    UserWorkspace userWs;
    try
    {
      userWs = bean.getWorkspace(DegEnvironment.getEnv().getAktuellenNutzer());
    } finally
    {
      bean.remove();
    }
    if (userWs == null)
      return null;
    Workspace result = new SerializedWorkspace(userWs.getWorkspace()).getWorkspace();
    DegEnvironment.getEnv().addEnvObject("preferences", userWs.getUserPrefs());
    return result;
  }

  private byte[] serializeWorkspace(Workspace ws)
  {
    return new SerializedWorkspace(ws).getSerializedWorkspace();
  }

  private UserWorkspaceEJB getBean()
  {
    try
    {
      System.setSecurityManager(new RMISecurityManager());
      UserWorkspaceEJB home = (UserWorkspaceEJB)(EjbHelper.getInstance().getRemoteEJB3SessionBean(UserWorkspaceEJB.class));
      return home;
    } catch (Exception e)
    {
      throw new DegRTException(e);
    }
  }

  // ----------------------------------------------------------------------------------------

  private final void showWorkspaceNewMessage()
  {
    MeldungProzessor.warnung(this.getKonfig("Workspace.Warning.WorkspaceNew"));
  }

  private final void showStoreFailedMessage()
  {
    MeldungProzessor.warnung(this.getKonfig("Workspace.Warning.StoreFailed"));
  }

  private final String getKonfig(String property)
  {
    Konfig k = KonfigFactory.getKonfig("DE.gardetro.jwam.environment.Environment");
    return k.getParam(property);
  }

  // getter and setter

  private boolean isWorkspaceNew()
  {
    return workspaceNew;
  }

  private void setWorkspaceNew(boolean workspaceNew)
  {
    this.workspaceNew = workspaceNew;
  }

  /** die Revision fuer RCS */
  public final static String RCS_REVISION = "$Revision: 509642 $";
}
