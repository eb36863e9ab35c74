package DE.gardetro.util.messaging;

import java.io.Serializable;

/**
 * Umschlag einer Nachricht: das Thema (Topic), unter dem sie verschickt wird, die Nachricht
 * und der Absender (nur innerhalb der JVM bekannt).
 */
public class Envelope implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String topic;
    private final Serializable message;
    private final transient Object sender;
    private final long zeit;

    public Envelope(String topic, Serializable message) {
        this(topic, message, null);
    }

    public Envelope(String topic, Serializable message, Object sender) {
        if (topic == null) {
            throw new IllegalArgumentException("topic is null");
        }
        this.topic = topic;
        this.message = message;
        this.sender = sender;
        this.zeit = System.currentTimeMillis();
    }

    public String getTopic() {
        return topic;
    }

    public Serializable getMessage() {
        return message;
    }

    /** The sending object; null after the envelope was serialized. */
    public Object getSender() {
        return sender;
    }

    /** When the envelope was made (ms since 1970). */
    public long getZeit() {
        return zeit;
    }

    public String toString() {
        return "Envelope[" + topic + ": " + message + "]";
    }
}
