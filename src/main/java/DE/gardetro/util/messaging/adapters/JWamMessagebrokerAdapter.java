package DE.gardetro.util.messaging.adapters;

import DE.gardetro.util.messaging.Envelope;
import DE.gardetro.util.messaging.Messagebroker;
import DE.gardetro.util.messaging.Recipient;
import DE.gardetro.util.messaging.TopicFilter;

import de.jwam.technology.messagebroker.MessageBrokerImpl;
import de.jwam.technology.messagebroker.MessageRecipient;
import de.jwam.technology.messagebroker.clauseObject;
import de.jwam.technology.messagebroker.msgObject;

import org.apache.log4j.Logger;

/**
 * Der MessageBroker des Frameworks auf einem Messagebroker dieses Pakets: gesendete Nachrichten
 * gehen als Envelope unter dem Thema {@value #TOPIC} ueber den Messagebroker (und damit auch
 * dorthin, wohin dieser sie verteilt); angekommene Nachrichten werden wie im MessageBrokerImpl an
 * die Empfaenger zugestellt, die fuer ihre Klasse angemeldet sind und deren Bedingung (clause)
 * erfuellt ist. Scheitert eine Zustellung, wird das protokolliert und weiter zugestellt.
 */
public class JWamMessagebrokerAdapter extends MessageBrokerImpl implements Recipient {

    public static final String TOPIC = "de.jwam.technology.messagebroker";

    private static final Logger LOG = Logger.getLogger(JWamMessagebrokerAdapter.class);

    private final Messagebroker broker;
    private final TopicFilter filter = new TopicFilter(TOPIC);

    public JWamMessagebrokerAdapter(Messagebroker broker) {
        if (broker == null) {
            throw new IllegalArgumentException("broker is null");
        }
        this.broker = broker;
        broker.register(this, filter);
    }

    public void register(Object recipient, String methodName, Class messageClass, clauseObject clause) {
        if (recipient == null || messageClass == null) {
            throw new IllegalArgumentException("recipient and messageClass must not be null");
        }
        if (methodName == null && !(recipient instanceof MessageRecipient)) {
            throw new IllegalArgumentException("recipient is no MessageRecipient and no method is named");
        }
        super.register(recipient, methodName, messageClass, clause);
    }

    public void sendMessage(msgObject message, Object sender) {
        if (message == null) {
            throw new IllegalArgumentException("message is null");
        }
        broker.send(new Envelope(TOPIC, message, sender));
    }

    /** Delivers a message that came through the Messagebroker. */
    public void receive(Envelope env) {
        if (env.getMessage() instanceof msgObject) {
            distribute((msgObject) env.getMessage());
        }
    }

    protected void deliveryFailed(msgObject message, Object recipient, RuntimeException e) {
        LOG.error("Zustellung von " + message + " an " + recipient + " gescheitert", e);
    }
}
