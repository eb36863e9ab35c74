/*
 * Connects the birthday form to FpGeburtstag. Pressing "pruefen" hands the date field's current
 * domain value to fp.pruefe, which stores a result text and announces its event. The reaction
 * registered on that event copies getErgebnis into the "ergebnis" display, and the "exit"
 * activator calls fp.tryToClose.
 */
package DE.gardetro.jwam.beispiel;

import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.tools.IpObject;
import DE.gardetro.jwam.util.CmdAusfuehrerActivate;

import de.jwam.handling.toolconstruction.observation.EventReaction;
import de.jwam.handling.toolconstruction.observation.evtObject;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;
import de.jwamx.technology.iafpf.interaction.ifGenericDomainValueFillIn;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

/**
 * Interaktion des Geburtstagswerkzeugs: "Pruefen" gibt den Wert des Fachwertfelds an die Fp, deren
 * Ergebnisereignis die Ergebnisanzeige fuellt. Formulare siehe GUIGeburtstag.
 */
public class IpGeburtstag extends IpObject {

    public IpGeburtstag(IAFContext context, final FpGeburtstag fp) {
        super(context, fp);
        getTitleDisplay().setValue(
                KonfigFactory.getKonfig("DE.gardetro.jwam.beispiel.GeburtstagRes").getParam("Fenstertitel"));

        // These names must match the ones set in GUIGeburtstag.
        final ifGenericDomainValueFillIn datum = findIfGenericFillInDomainValue("geburtsdatum", true);
        final ifTextDisplay ergebnis = findIfTextDisplay("ergebnis", true);

        // false: die kurze Rechnung laeuft im selben Thread
        findIfActivator("pruefen", true).attachActivateCommand(new CmdAusfuehrerActivate(getAusfuehrer(), false) {
            public void ausfuehren() {
                // The value is read at press time, so the current field content is checked; an
                // undefined value yields the Ungueltig text in pruefe.
                fp.pruefe(datum.domainValue());
            }
        });
        // Schliessen des Fensters beendet das Werkzeug
        findIfActivator("exit", false).attachActivateCommand(new CmdAusfuehrerActivate(getAusfuehrer(), false) {
            public void ausfuehren() {
                fp.tryToClose();
            }
        });
        // Because the display follows the event and not the button, every pruefe call refreshes
        // the label.
        fp.getErgebnisEvent().register(new EventReaction() {
            public void update(evtObject event) {
                ergebnis.setValue(fp.getErgebnis());
            }
        });
    }

    public static final String RCS_REVISION = "$Revision: 1 $";
}
