package DE.gardetro.util.messaging;

import java.io.Serializable;

/**
 * Verteilt Nachrichten an angemeldete Empfaenger. Ein Empfaenger meldet sich mit einem Filter
 * an und erhaelt jede gesendete Nachricht, die der Filter durchlaesst (einmal je Anmeldung).
 */
public interface Messagebroker {

    /** Registers the recipient for the envelopes the filter accepts; a second equal registration is ignored. */
    void register(Recipient recipient, Filter filter);

    /** Removes the registration with an equal filter. */
    void unregister(Recipient recipient, Filter filter);

    boolean isRegistered(Recipient recipient, Filter filter);

    /** Delivers the envelope to every registered recipient whose filter accepts it. */
    void send(Envelope env);

    /** Sends the message under the topic. */
    void send(String topic, Serializable message, Object sender);
}
