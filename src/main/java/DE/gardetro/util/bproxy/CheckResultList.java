package DE.gardetro.util.bproxy;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Liste von Pruefergebnissen.
 */
public class CheckResultList extends ArrayList<CheckResult> {

    private static final long serialVersionUID = 1L;

    /** True if some result is a Fehler (not just a hint). */
    public boolean enthaeltFehler() {
        for (Iterator<CheckResult> it = iterator(); it.hasNext();) {
            if (it.next().isFehler()) {
                return true;
            }
        }
        return false;
    }
}
