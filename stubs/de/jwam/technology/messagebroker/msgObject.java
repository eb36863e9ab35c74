// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.technology.messagebroker;

import java.io.Serializable;

/** A message sent through a MessageBroker. */
public class msgObject implements Serializable {

    private static final long serialVersionUID = 1L;

    private transient Object sender;

    public msgObject(Object sender) {
        this.sender = sender;
    }
}
