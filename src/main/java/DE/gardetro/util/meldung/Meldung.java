package DE.gardetro.util.meldung;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;

import java.io.Serializable;

/**
 * Eine Meldung an den Benutzer: Text, Art und Titel. Eine Meldung der Art FRAGE wird mit den
 * Antworten JA_NEIN gestellt. Angezeigt wird sie mit MeldungProzessorNG.verarbeiteMeldung.
 */
public class Meldung implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Die Antworten einer Ja/Nein-Frage; JA_NEIN[0] ist "Ja". */
    public static final String[] JA_NEIN = {"Ja", "Nein"};

    /** Bundle with the default titles ("Titel.WARNUNG" ...). */
    static final String RES = "DE.gardetro.util.meldung.MeldungRes";

    private final String text;
    private final MeldungArt art;
    private final String titel;

    public Meldung(String text, MeldungArt art) {
        this(text, art, null);
    }

    /** @param titel the dialog title; null or "" gives the default title of the art */
    public Meldung(String text, MeldungArt art, String titel) {
        if (art == null) {
            throw new IllegalArgumentException("art is null");
        }
        this.text = text == null ? "" : text;
        this.art = art;
        this.titel = titel;
    }

    public static Meldung getWarnung(String text) {
        return new Meldung(text, MeldungArt.WARNUNG);
    }

    public String getText() {
        return text;
    }

    public MeldungArt getArt() {
        return art;
    }

    /** The title, or the default title of the art when none was given. */
    public String getTitel() {
        if (titel != null && titel.length() > 0) {
            return titel;
        }
        return standardTitel(art);
    }

    static String standardTitel(MeldungArt art) {
        Konfig k = KonfigFactory.getKonfig(RES);
        String t = k.getParam("Titel." + art.name());
        return t.length() > 0 ? t : art.name();
    }

    public String toString() {
        return art + ": " + text;
    }
}
