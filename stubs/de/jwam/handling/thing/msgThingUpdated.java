// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.thing;

import de.jwam.lang.contract.Contract;
import de.jwam.technology.messagebroker.msgObject;

/** Message: a thing was changed (or a container grew or shrank). */
public class msgThingUpdated extends msgObject {

    private static final long serialVersionUID = 1L;

    private final Thing thing;

    public msgThingUpdated(Object sender, Thing thing) {
        super(sender);
        Contract.requireNotNull(thing, "thing");
        this.thing = thing;
    }

    public Thing thing() {
        return thing;
    }
}
