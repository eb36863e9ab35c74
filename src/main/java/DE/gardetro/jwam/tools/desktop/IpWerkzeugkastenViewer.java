package DE.gardetro.jwam.tools.desktop;

import DE.gardetro.jwam.util.CmdAusfuehrerActivate;

import de.jwamx.technology.iafpf.guimanagement.IAFContext;

/**
 * Interaktion des Werkzeugkasten-Betrachters. Der Werkzeugschrank ist schreibgeschuetzt:
 * das Objekt-Menue bietet nur "Oeffnen" und "Ablegen" (legt das Werkzeug auf den Desktop).
 *
 * @see WerkzeugkastenMenuBar
 */
public class IpWerkzeugkastenViewer extends IpContainerViewer {

    public static final String RCS_REVISION = "$Revision: 1 $";

    public IpWerkzeugkastenViewer(IAFContext iafContext, FpContainerViewer fp) {
        super(iafContext, fp);
    }

    /**
     * Laeuft im Konstruktor der Oberklasse: "menuOeffnen" und "menuAblegen".
     */
    protected void initObjektMenuIAFs(IAFContext iafContext) {
        findIfActivator("menuOeffnen", true).attachActivateCommand(
            new CmdAusfuehrerActivate(getAusfuehrer(), false) {
                public void ausfuehren() {
                    oeffnen();
                }
            });
        findIfActivator("menuAblegen", true).attachActivateCommand(
            new CmdAusfuehrerActivate(getAusfuehrer(), false) {
                public void ausfuehren() {
                    ablegen();
                }
            });
    }
}
