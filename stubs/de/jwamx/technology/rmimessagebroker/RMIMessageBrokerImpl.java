// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.rmimessagebroker;

import DE.gardetro.util.messaging.Envelope;
import DE.gardetro.util.messaging.Filter;
import DE.gardetro.util.messaging.LocalMessagebroker;
import DE.gardetro.util.messaging.Recipient;
import DE.gardetro.util.messaging.TopicFilter;

import java.rmi.RemoteException;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Map;

/**
 * The client's broker: delivers inside the JVM like LocalMessagebroker and, while a recipient is
 * registered here with a TopicFilter, is itself registered with the server's broker for that
 * topic, so the messages sent there under it are delivered here too. The server calls this broker
 * through the given client socket factory.
 */
public class RMIMessageBrokerImpl extends LocalMessagebroker implements RMIMessageBroker.RemoteRecipient {

    private final RMIMessageBroker server;
    private final RMIMessageBroker.RemoteRecipient stub;
    /** Registrations here per topic. */
    private final Map anzahl = new HashMap();

    public RMIMessageBrokerImpl(RMIMessageBroker server, RMIClientSocketFactory csf) throws RemoteException {
        this.server = server;
        stub = (RMIMessageBroker.RemoteRecipient) UnicastRemoteObject.exportObject(this, 0, csf, null);
    }

    public synchronized void register(Recipient recipient, Filter filter) {
        if (filter instanceof TopicFilter && !isRegistered(recipient, filter)) {
            zaehle(((TopicFilter) filter).getTopic(), 1);
        }
        super.register(recipient, filter);
    }

    public synchronized void unregister(Recipient recipient, Filter filter) {
        if (filter instanceof TopicFilter && isRegistered(recipient, filter)) {
            zaehle(((TopicFilter) filter).getTopic(), -1);
        }
        super.unregister(recipient, filter);
    }

    /** A message the server sent under a registered topic. */
    public void receive(Envelope env) {
        send(env);
    }

    /** The first registration of a topic registers with the server, the last one removed unregisters. */
    private void zaehle(String topic, int d) {
        Integer n = (Integer) anzahl.get(topic);
        int jetzt = (n == null ? 0 : n.intValue()) + d;
        try {
            if (n == null) {
                server.register(stub, topic);
            } else if (jetzt == 0) {
                server.unregister(stub, topic);
            }
        } catch (RemoteException e) {
            throw new IllegalStateException("server broker: " + e, e);
        }
        if (jetzt == 0) {
            anzahl.remove(topic);
        } else {
            anzahl.put(topic, Integer.valueOf(jetzt));
        }
    }
}
