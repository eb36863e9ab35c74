// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.containerconstruction;

import de.jwam.handling.thing.Thing;
import de.jwam.lang.domainvalue.dvIdentificator;

/** A thing holding other things, found by id. */
public interface Container extends Thing {
    boolean has(dvIdentificator id);
}
