// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.rmimessagebroker;

import DE.gardetro.util.messaging.Envelope;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote view of the server's message broker: a client registers a remote recipient for the
 * messages sent on the server under a topic, and removes it.
 */
public interface RMIMessageBroker extends Remote {

    /** A recipient in another JVM. */
    interface RemoteRecipient extends Remote {
        void receive(Envelope env) throws RemoteException;
    }

    void register(RemoteRecipient recipient, String topic) throws RemoteException;

    void unregister(RemoteRecipient recipient, String topic) throws RemoteException;
}
