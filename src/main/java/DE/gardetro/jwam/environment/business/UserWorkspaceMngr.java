package DE.gardetro.jwam.environment.business;

import de.jwam.handling.accesscontrol.dvUserIdentificator;

/**
 * der UserWorkspaceMngr bietet Zugriff auf die Datenbank, die den persistenten Workspace und weitere
 * Daten enthaelt.
 */
public interface UserWorkspaceMngr
{
  /**
   * der Manager sucht nach bereits zum User vorhandenen Daten (ID) in der Datenbank
   * 
   * @param userId
   *            User, nach dem gesucht wird
   * @return die gefundenen Nutzerdaten
   */
  public UserWorkspace lookup(dvUserIdentificator userId);
  
  /**
   * erzeugt eine neue leere DB-Zeile
   * 
   * @param userId
   *            Nutzer, der den Workspace besitzt
   * @return die neu erzeugten Nutzerdaten
   */
  public UserWorkspace create(dvUserIdentificator userId);
  
  /**
   * loescht alle Daten des Nutzers userId
   * 
   * @param userId
   *            Nutzer, dessen Daten geloescht werden sollen
   * @return ob das Loeschen erfolgreich
   */
  public boolean delete(dvUserIdentificator userId);
  
  /**
   * loescht einen Eintrag der Datenbank
   * 
   * @param manager
   *            der Eintrag, der geloescht wird
   * @return ob das Loeschen erfolgreich
   */
  public boolean delete(UserWorkspace manager);
  
  /** die Revision fuer RCS */
  public final static String RCS_REVISION = "$Revision: 200631 $";
}
