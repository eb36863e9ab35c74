package DE.gardetro.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Hilfsfunktionen fuer Collections.
 */
public final class CollectionHelper {

    private CollectionHelper() {
    }

    /** Elements of a that are also in b (by equals), each once, in the order of a. */
    public static Collection intersection(Collection a, Collection b) {
        Set inB = new HashSet(b);
        Set seen = new HashSet();
        List result = new ArrayList();
        for (Iterator it = a.iterator(); it.hasNext();) {
            Object o = it.next();
            if (inB.contains(o) && seen.add(o)) {
                result.add(o);
            }
        }
        return result;
    }
}
