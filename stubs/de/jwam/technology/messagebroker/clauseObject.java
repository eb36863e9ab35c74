// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.technology.messagebroker;

import java.io.Serializable;

/**
 * A condition on messages: the broker configures the clause with a message and asks
 * isFulfilled(). Clauses are told apart by equals.
 */
public abstract class clauseObject implements Serializable {

    private static final long serialVersionUID = 1L;

    private transient Object configureObject;

    public clauseObject() {
    }

    public void configure(Object o) {
        configureObject = o;
    }

    /** The object (message) the clause was last configured with. */
    public Object configureObject() {
        return configureObject;
    }

    public abstract boolean isFulfilled();
}
