// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.toolconstruction.observation;

import de.jwam.lang.contract.Contract;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** An event of a source: announce() calls update on each registered reaction. */
public class evtObject {

    private final Object source;
    private final List reactions = new ArrayList();

    public evtObject(Object source) {
        this.source = source;
    }

    public synchronized void register(EventReaction reaction) {
        Contract.requireNotNull(reaction, "reaction");
        if (!reactions.contains(reaction)) reactions.add(reaction);
    }

    /** Calls the reactions registered now, in registration order. */
    public void announce() {
        List snapshot;
        synchronized (this) {
            snapshot = new ArrayList(reactions);
        }
        for (Iterator it = snapshot.iterator(); it.hasNext();)
            ((EventReaction) it.next()).update(this);
    }
}
