// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.environment;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.thing.msgThingUpdated;
import de.jwam.lang.contract.Contract;
import de.jwam.technology.messagebroker.MessageBroker;

/** Announces changed things through the message broker as msgThingUpdated. */
public class ThingCoordinator {

    private final MessageBroker broker;

    public ThingCoordinator(MessageBroker broker) {
        this.broker = broker;
    }

    public void updateThing(Thing thing, Object sender) {
        Contract.requireNotNull(thing, "thing");
        broker.sendMessage(new msgThingUpdated(sender, thing), sender);
    }

    /** The container got the thing: both are announced. */
    public void updateGrownContainer(Thing container, Thing thing, Object sender) {
        Contract.requireNotNull(container, "container");
        Contract.requireNotNull(thing, "thing");
        updateThing(container, sender);
        updateThing(thing, sender);
    }

    /** The container lost the thing: the container is announced. */
    public void updateShrunkContainer(Thing container, Thing thing, Object sender) {
        Contract.requireNotNull(container, "container");
        Contract.requireNotNull(thing, "thing");
        updateThing(container, sender);
    }
}
