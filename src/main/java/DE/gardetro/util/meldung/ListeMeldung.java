/*
 * Message that shows several texts. The base Meldung gets them joined by newlines as its text,
 * while a copy of the list is kept and returned read-only by getTexte.
 */
package DE.gardetro.util.meldung;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Eine Meldung, die mehrere Texte als Liste zeigt (z.B. alle Pruefergebnisse).
 */
public class ListeMeldung extends Meldung {

    private static final long serialVersionUID = 1L;

    private final List texte;

    public ListeMeldung(String titel, List<String> texte) {
        this(titel, texte, MeldungArt.WARNUNG);
    }

    public ListeMeldung(String titel, List<String> texte, MeldungArt art) {
        super(verbinde(texte), art, titel);
        // Copied, so later changes to the caller's list leave this message unchanged.
        this.texte = new ArrayList(texte);
    }

    public List<String> getTexte() {
        return Collections.unmodifiableList(texte);
    }

    private static String verbinde(List texte) {
        StringBuffer sb = new StringBuffer();
        // Puts a newline only between texts, so ["a","b"] gives "a\nb" and an empty list gives "".
        for (int i = 0; i < texte.size(); i++) {
            if (i > 0) {
                sb.append('\n');
            }
            sb.append(texte.get(i));
        }
        return sb.toString();
    }
}
