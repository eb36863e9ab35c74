// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.thing;

import de.jwam.handling.toolconstruction.observation.evtObject;

/** Event telling that a thing changed; carries the description of the last announced thing. */
public class evtThingChanged extends evtObject {

    private dvThingDescription thingDescription;

    public evtThingChanged(Object source) {
        super(source);
    }

    public void announce(dvThingDescription description) {
        thingDescription = description;
        announce();
    }

    public dvThingDescription thingDescription() {
        return thingDescription;
    }
}
