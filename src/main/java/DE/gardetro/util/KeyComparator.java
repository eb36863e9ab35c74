/*
 * Orders KeyIntfc objects by the field that the sort kind chosen at construction names. Names are
 * compared with a locale-aware Collator, while number and id use the natural order of Long.
 */
package DE.gardetro.util;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;

/**
 * Vergleicht KeyIntfc-Objekte nach einer Sortierart: 0 Name, 1 Nummer, 2 Id, 3 keine Sortierung
 * (alle gleich). Null-Werte kommen zuerst.
 */
public class KeyComparator implements Comparator, Serializable {

    public static final int NAME = 0;
    public static final int NUMMER = 1;
    public static final int ID = 2;
    public static final int KEINE = 3;

    private final int sortierArt;

    public KeyComparator(int sortierArt) {
        // The range check means that compare reaches its default branch only for KEINE.
        if (sortierArt < NAME || sortierArt > KEINE) {
            throw new IllegalArgumentException("Unbekannte Sortierart: " + sortierArt);
        }
        this.sortierArt = sortierArt;
    }

    public int compare(Object o1, Object o2) {
        // Objects that are not KeyIntfc fail here with a ClassCastException.
        KeyIntfc k1 = (KeyIntfc) o1;
        KeyIntfc k2 = (KeyIntfc) o2;
        switch (sortierArt) {
            case NAME:
                return compareNullFirst(k1.getName(), k2.getName(), true);
            case NUMMER:
                return compareNullFirst(k1.getNummer(), k2.getNummer(), false);
            case ID:
                return compareNullFirst(k1.getId(), k2.getId(), false);
            default:
                return 0;
        }
    }

    private static int compareNullFirst(Comparable a, Comparable b, boolean text) {
        if (a == null) {
            // For example, null against 5 gives -1, 5 against null gives 1, and two nulls give 0.
            return b == null ? 0 : -1;
        }
        if (b == null) {
            return 1;
        }
        if (text) {
            // The Collator for the default locale is fetched on every call, so the name order
            // follows the current default locale.
            return Collator.getInstance().compare(a, b);
        }
        return a.compareTo(b);
    }
}
