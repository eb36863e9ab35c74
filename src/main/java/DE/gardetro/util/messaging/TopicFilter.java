/*
 * Accepts an envelope only when its topic equals, by String.equals, the topic fixed at
 * construction; equality and hash code rest on that topic alone.
 */
package DE.gardetro.util.messaging;

import java.io.Serializable;

/**
 * Filter, der die Nachrichten eines Themas durchlaesst.
 */
public class TopicFilter implements Filter, Serializable {

    private static final long serialVersionUID = 1L;

    private final String topic;

    public TopicFilter(String topic) {
        if (topic == null) {
            throw new IllegalArgumentException("topic is null");
        }
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }

    public boolean accept(Envelope env) {
        // Calling equals on the stored topic lets an envelope with a null topic simply fail the
        // test.
        return topic.equals(env.getTopic());
    }

    public boolean equals(Object o) {
        // Comparing getClass rather than using instanceof means a subclass never equals a plain
        // TopicFilter, even with the same topic.
        return o != null && o.getClass() == getClass() && ((TopicFilter) o).topic.equals(topic);
    }

    public int hashCode() {
        return topic.hashCode();
    }

    public String toString() {
        return getClass().getName() + "[" + topic + "]";
    }
}
