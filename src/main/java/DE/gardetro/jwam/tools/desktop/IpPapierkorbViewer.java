package DE.gardetro.jwam.tools.desktop;

import DE.gardetro.jwam.util.CmdAusfuehrerActivate;

import de.jwamx.technology.iafpf.guimanagement.IAFContext;

/**
 * Interaktion des Papierkorb-Betrachters. Das Objekt-Menue des Papierkorbs kennt nur
 * "Verschieben in Papierkorb"; im Papierkorb loescht es (wie "Leeren") endgueltig,
 * weil FpContainerViewer.loeschen aus einem Papierkorb nichts weiterreicht.
 *
 * @see PapierkorbMenuBar
 */
public class IpPapierkorbViewer extends IpContainerViewer {

    public static final String RCS_REVISION = "$Revision: 1 $";

    public IpPapierkorbViewer(IAFContext iafContext, FpContainerViewer fp) {
        super(iafContext, fp);
    }

    /**
     * Laeuft im Konstruktor der Oberklasse: nur der Eintrag "menuVerschiebenInPapierkorb".
     */
    protected void initObjektMenuIAFs(IAFContext iafContext) {
        findIfActivator("menuVerschiebenInPapierkorb", true).attachActivateCommand(
            new CmdAusfuehrerActivate(getAusfuehrer(), false) {
                public void ausfuehren() {
                    loeschen();
                }
            });
    }
}
