package DE.gardetro.util.messaging;

/**
 * Liefert den Standard-Messagebroker: einen pro JVM. Eine Anwendung, die Nachrichten zwischen
 * JVMs verteilt, setzt ihren Broker vor der ersten Benutzung mit setDefaultBroker.
 */
public final class MessagebrokerFactory {

    private static final MessagebrokerFactory instance = new MessagebrokerFactory();

    private Messagebroker defaultBroker;

    private MessagebrokerFactory() {
    }

    public static MessagebrokerFactory getInstance() {
        return instance;
    }

    public synchronized Messagebroker getDefaultBroker() {
        if (defaultBroker == null) {
            defaultBroker = new LocalMessagebroker();
        }
        return defaultBroker;
    }

    public synchronized void setDefaultBroker(Messagebroker broker) {
        defaultBroker = broker;
    }
}
