package DE.gardetro.util.messaging;

/**
 * Empfaenger von Nachrichten eines Messagebrokers.
 */
public interface Recipient {

    void receive(Envelope env);
}
