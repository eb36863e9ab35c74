package DE.gardetro.jwam.tools.bearbeiter;

import DE.gardetro.util.bproxy.CheckResultList;

/**
 * Schnittstelle, mit der das Aktualisieren des Materials aus der GUI und dessen Validierung
 * bei Fachprozessen (FP) herbeigefuehrt werden kann.
 *
 */
public interface IFpObjectBearbeiter
{

    /**
     * Prueft im Ergebnis, ob das Material vollstaendig mit den GUI-Daten
     * gefuellt und diese auch validiert wurden. Diese Methode sollte fuer untergeordnete Bearbeiter
	 * verwendet werden. Der FpObjectBearbeiter uebernimmt die Fehletextaufbereitung und -ausgabe nicht.
     *
     * @param resultList hier werden die eventuellen Fehler eingetragen.
     */
    void updateAndValidateMaterialFromGUI(CheckResultList resultList);

    /**
     * Implicitly public static final. Implementations add errors to the passed list instead of
     * showing them, so display is left to the top-level caller.
     */
    static final String RCS_REVISION = "$Revision: 231705 $";
}
