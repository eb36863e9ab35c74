package DE.gardetro.jwam.tools.desktop;

import de.jwam.handling.environment.Environment;
import de.jwam.handling.environment.Workspace;

/**
 * Abstraktion von Desktopausstattungsfunktionalität.
 * 
 * Bei besonderen Handlingteilen hat der Ausstatter dafür zu sorgen,
 * dass diese Dinge verwendet werden können.
 */
public class DefaultDesktopAusstatter 
implements DesktopAusstatter {

  public DefaultDesktopAusstatter() {
  }

  /**
   * Ausstatten
   */
  public void ausstatten() {
  
    // Environment's own equipment is switched off first. The empty check runs before the trash
    // check, so a fresh workspace receives its Papierkorb from neuAusstatten and gets no second
    // one.
    removeUnusedThings();
    
    if (istArbeitsplatzLeer(Environment.instance().workspace()))
      neuAusstatten();

    if ( ! istPapierkorbEnthalten(Environment.instance().workspace()))
      papierkorbHinzufuegen();
  }
  
  /**
   * Wird der Arbeitsplatz zum ersten Mal ausgestattet (er ist leer),
   * werden hier die Grundbestandteile montiert.
   */
  protected void neuAusstatten() {
    papierkorbHinzufuegen();
  }
    
  private void papierkorbHinzufuegen() {
    Workspace ws = Environment.instance().workspace();
    ws.add (new Papierkorb());
  }
    
  private boolean istPapierkorbEnthalten(Workspace workspace) {
    // Presence is checked by the name "Papierkorb".
    return (workspace.has("Papierkorb"));
  }

  private boolean istArbeitsplatzLeer(Workspace workspace) {
    return (workspace.count() == 0);
  }
  
  /**
   * Schaltet die standardmäßige Ausstattung der Umgebung mit
   * Materialvorlagen, Werkzeugkasten und Papierkorb ab.
   */
  private void removeUnusedThings() {
    // User-Workspace
    Environment.instance().equipWorkspaceWithMaterialTemplates (false);
    Environment.instance().equipWorkspaceWithToolBox (false);
    Environment.instance().equipWorkspaceWithTrashCan (false);
  }

  public static final String RCS_REVISION = "$Revision: 509642 $";
}
