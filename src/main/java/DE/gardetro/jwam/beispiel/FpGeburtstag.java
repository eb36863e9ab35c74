package DE.gardetro.jwam.beispiel;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.domainvalue.DvDatum;
import DE.gardetro.jwam.tools.FpObject;

import de.jwam.handling.toolconstruction.observation.evtObject;
import de.jwam.handling.toolconstruction.request.RequestHandler;
import de.jwam.lang.domainvalue.DomainValue;

/**
 * Fachlogik des Geburtstagswerkzeugs: berechnet aus einem Geburtsdatum das Alter und die Tage
 * bis zum naechsten Geburtstag und meldet das Ergebnis ueber ein Ereignis.
 */
public class FpGeburtstag extends FpObject {

    private final Konfig konfig = KonfigFactory.getKonfig("DE.gardetro.jwam.beispiel.GeburtstagRes");
    private String ergebnis = "";

    public FpGeburtstag(RequestHandler eltern) {
        super(eltern, "Geburtstag");
    }

    /**
     * Prueft das Geburtsdatum zum heutigen Tag. Ein undefinierter Wert (leere oder unzulaessige
     * Eingabe) ergibt einen Hinweis.
     */
    public void pruefe(DomainValue wert) {
        if (wert == null || !wert.isDefined()) {
            ergebnis = konfig.getParam("Ergebnis.Ungueltig");
        } else {
            DvDatum geburt = (DvDatum) wert;
            DvDatum heute = DvDatum.Factory.instance().today();
            int jahre = heute.getJahr() - geburt.getJahr();
            DvDatum naechster = geburt.addMonate(12 * jahre);
            if (naechster.compareTo(heute) < 0) {
                naechster = geburt.addMonate(12 * ++jahre);
            }
            long tage = naechster.subtract(heute);
            ergebnis = tage == 0
                ? konfig.getParam("Ergebnis.Heute", new String[] { "" + jahre })
                : konfig.getParam("Ergebnis.Alter",
                        new String[] { "" + (jahre - 1), "" + tage, "" + jahre, naechster.toString() });
        }
        getErgebnisEvent().announce();
    }

    public String getErgebnis() {
        return ergebnis;
    }

    /** Wird nach jeder Pruefung ausgeloest. */
    public evtObject getErgebnisEvent() {
        return event("ErgebnisEvent");
    }

    private static final long serialVersionUID = 1L;
    public static final String RCS_REVISION = "$Revision: 1 $";
}
