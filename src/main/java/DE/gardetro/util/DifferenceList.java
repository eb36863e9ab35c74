package DE.gardetro.util;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Eine ArrayList, die ihre Aenderungen gegenueber einem Ausgangsstand kennt: eingefuegte,
 * geloeschte und (mit setUpdated markierte) geaenderte Elemente. setUnchanged macht den
 * aktuellen Inhalt zum neuen Ausgangsstand. Elemente werden ueber ihre Identitaet verglichen.
 */
public class DifferenceList extends ArrayList {

    private static final long serialVersionUID = 1L;

    /** Elements at the last setUnchanged (identity keys). */
    private IdentityHashMap original = new IdentityHashMap();
    /** Elements marked as updated since the last setUnchanged. */
    private IdentityHashMap updated = new IdentityHashMap();

    public DifferenceList() {
        super();
    }

    /** The current content becomes the unchanged state; update marks are dropped. */
    public void setUnchanged() {
        original = new IdentityHashMap();
        for (Iterator it = iterator(); it.hasNext();) {
            original.put(it.next(), Boolean.TRUE);
        }
        updated = new IdentityHashMap();
    }

    /** Marks an element of the list as changed. */
    public void setUpdated(Object o) {
        if (containsIdentical(o)) {
            updated.put(o, Boolean.TRUE);
        }
    }

    /** A copy of the list with its own copy of the change state. */
    public Object clone() {
        DifferenceList copy = (DifferenceList) super.clone();
        copy.original = (IdentityHashMap) original.clone();
        copy.updated = (IdentityHashMap) updated.clone();
        return copy;
    }

    private boolean containsIdentical(Object o) {
        return containsIdentical(this, o);
    }

    private static boolean containsIdentical(List l, Object o) {
        for (int i = 0; i < l.size(); i++) {
            if (l.get(i) == o) {
                return true;
            }
        }
        return false;
    }
}
