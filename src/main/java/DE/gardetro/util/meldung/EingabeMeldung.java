package DE.gardetro.util.meldung;

/**
 * Eine Meldung, auf die der Benutzer mit einem Text antwortet. Die Reaktion erhaelt den
 * eingegebenen Text oder null, wenn der Benutzer abbricht.
 */
public class EingabeMeldung extends Meldung {

    private static final long serialVersionUID = 1L;

    private final String vorgabe;

    public EingabeMeldung(String text, MeldungArt art, String titel) {
        this(text, art, titel, "");
    }

    /** @param vorgabe text already in the input field */
    public EingabeMeldung(String text, MeldungArt art, String titel, String vorgabe) {
        super(text, art, titel);
        this.vorgabe = vorgabe == null ? "" : vorgabe;
    }

    public String getVorgabe() {
        return vorgabe;
    }
}
