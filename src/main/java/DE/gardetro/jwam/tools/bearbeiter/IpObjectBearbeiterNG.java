/*
 * A simpler GUI part for object editors that keeps no status of its own. On construction it
 * listens to the functional part's material-updated and update-material-from-GUI events, then
 * builds commands and then the interaction forms. The dirty command forwards every activation
 * directly to the functional part's nutzerHatGeaendert.
 */
package DE.gardetro.jwam.tools.bearbeiter;

import DE.gardetro.jwam.tools.IpObject;
import DE.gardetro.jwam.util.CmdAusfuehrerActivate;
import DE.gardetro.util.degexception.ExceptionManager;

import de.jwam.handling.toolconstruction.observation.EventReaction;
import de.jwam.handling.toolconstruction.observation.evtObject;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;

/**
 * Einfache Alternative zu IpObjectBearbeiter.
 */
public abstract class IpObjectBearbeiterNG extends IpObject {
  public static final String RCS_REVISION = "$Revision: 509642 $";

  private cmdObject dirtyCommand;

  public IpObjectBearbeiterNG(IAFContext iafContext, FpObjectBearbeiterNG fp) {
    super(iafContext, fp);
    // The event registrations sit outside the try, so a failure here propagates out of the
    // constructor.
    fp.materialUpdatedEvent().register(new EventReaction() {
      public void update(evtObject evt) {
        reactOnMaterialUpdated(evt);
      }
    });
    fp.updateMaterialFromGUIEvent().register(new EventReaction() {
      public void update(evtObject event) {
        updateMaterialFromGui();
      }
    });

    try {
      // initCommands runs before initIAFs, so unless it is overridden, getDirtyCommand already
      // returns the command when initIAFs attaches components.
      initCommands();
      initIAFs(iafContext);
    }
    catch (Exception e) {
      ExceptionManager.getManager().addAndShow(e);
    }
  }

  /**
   * Das Material im Functional Part wurde geändert (z.B. vom Tool selbst).
   * Die GUI muss sich nun aktualisieren.
   *
   * Standard-Implementierung: updateGUI() aufrufen.
   */
  public void reactOnMaterialUpdated(evtObject evt) {
    updateGUI();
  }

  /**
   * Derzeit nur als offizielle Stelle, um evtl. Aktionen beim Abspeichern durch
   * den Nutzer durchführen zu können.
   */
  public void updateMaterialFromGui() {
  }

  protected void initCommands() {
    // The command forwards to nutzerHatGeaendert, which has no dirty check here, so each
    // activation reaches the functional part.
    dirtyCommand = new CmdAusfuehrerActivate(getAusfuehrer()) {
      public void ausfuehren() {
        IpObjectBearbeiterNG.this.nutzerHatGeaendert();
      }
    };
  }

  protected void initIAFs(IAFContext iafContext) {
  }

  protected void enableComponents() {
  }

  protected void nutzerHatGeaendert() {
    ((FpObjectBearbeiterNG)functionalPart()).nutzerHatGeaendert();
  }

  protected void updateGUI() {
    // By default a refresh only recomputes which components are enabled.
    enableComponents();
  }

  protected cmdObject getDirtyCommand() {
    return dirtyCommand;
  }

}
