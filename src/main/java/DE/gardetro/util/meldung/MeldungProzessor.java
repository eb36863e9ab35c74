package DE.gardetro.util.meldung;

/**
 * Einfache Meldungen an den Benutzer (Swing-Dialoge); siehe MeldungProzessorNG.
 */
public final class MeldungProzessor {

    private MeldungProzessor() {
    }

    public static void warnung(String text) {
        MeldungProzessorNG.warnung(text);
    }

    /** Yes/no question; the answer is Meldung.JA_NEIN[0] ("Ja") or JA_NEIN[1] ("Nein"). */
    public static String frage(String text) {
        return MeldungProzessorNG.frage(text);
    }
}
