// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.rmimessagebroker;

/** Remote view of the server's message broker (only named by the callers). */
public interface RMIMessageBroker extends java.rmi.Remote {
}
