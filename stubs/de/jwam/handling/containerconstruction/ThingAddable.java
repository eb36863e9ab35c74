// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.containerconstruction;

import de.jwam.handling.thing.Thing;

/** A thing other things can be added to. */
public interface ThingAddable extends Thing {
    boolean isAddable(Thing thing);
    void add(Thing thing);
}
