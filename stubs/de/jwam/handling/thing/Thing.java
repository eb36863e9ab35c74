// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.thing;

import de.jwam.lang.domainvalue.dvIdentificator;

import java.io.Serializable;

/** Something a user works with: it has an id, a name and a description. */
public interface Thing extends Serializable {
    dvIdentificator id();
    String name();
    void rename(String name);
    dvThingDescription thingDescription();
}
