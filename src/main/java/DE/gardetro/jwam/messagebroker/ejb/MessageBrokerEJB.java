package DE.gardetro.jwam.messagebroker.ejb;

import de.jwamx.technology.rmimessagebroker.RMIMessageBroker;

import javax.ejb.Remote;

/**
 * Remote EJB view that hands a client the server's message broker proxy and the client call
 * timeout.
 */
@Remote
public interface MessageBrokerEJB {

    /**
     * Liefert den RMIMessageBroker auf dem Server.
     *
     * @return den RMIMessageBroker (Proxy).
     */
    RMIMessageBroker getServerMessageBroker();

    /**
     * Liefert das ClientCallTimeout.
     *
     * @return das Timeout
     */
    int getClientCallTimeout();
}
