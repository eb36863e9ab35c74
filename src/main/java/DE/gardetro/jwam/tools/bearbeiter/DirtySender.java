package DE.gardetro.jwam.tools.bearbeiter;

import DE.gardetro.jwam.util.FieldChange;

/**
 * Schnittstelle, um untergeordneten FPs und IPs des Bearbeiters Zugriff auf die nutzerHatGeaendert-Methoden
 * zu gewaehren. So muessen Requests an den FP delegiert und nicht hinauf durch alle Ebenen gereicht werden.
 *
 */
public interface DirtySender
{

    /** Informiert den Bearbeiter, dass der Anwender Daten geaendert hat. */
    void nutzerHatGeaendert();

    /**
     * Informiert den Bearbeiter, dass der Anwender ein Feld geaendert hat. Der Bearbeiter
	 * befindet sich in einem Bearbeiterbaum und gibt die Nachricht an Vaterbearbeiter weiter. Ein zugehoeriger
	 * Request wird verschickt.
     */
    void nutzerHatGeaendert(FieldChange fieldChangeObject);

    /**
     * Implicitly public static final. Both implementations here answer nutzerHatGeaendert with a
     * ReqSetDirty if a request handler is set; the NG variant sends only the first.
     */
    static final String RCS_REVISION = "$Revision: 200631 $";
}
