// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.technology.messagebroker;

/** Receives the messages it registered for. */
public interface MessageRecipient {
    void receive(msgObject message);
}
