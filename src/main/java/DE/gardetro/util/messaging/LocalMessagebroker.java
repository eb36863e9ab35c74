/*
 * Keeps registrations as recipient-filter pairs in a list and delivers envelopes synchronously in
 * the sender's thread. register, unregister and isRegistered run under the object's lock and find
 * a pair by the same recipient object and an equal filter. So one recipient can hold several
 * registrations with different filters and gets an envelope once for each filter that accepts it.
 * send copies the list under the lock and then calls filters and recipients outside it.
 */
package DE.gardetro.util.messaging;

import org.apache.log4j.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Messagebroker innerhalb einer JVM. Nachrichten werden im Thread des Senders zugestellt, an
 * die Anmeldungen, die beim Senden bestehen. Ein Fehler eines Empfaengers wird protokolliert
 * und haelt die Zustellung an die anderen nicht auf.
 */
public class LocalMessagebroker implements Messagebroker {

    private static final Logger LOG = Logger.getLogger(LocalMessagebroker.class);

    /** Registrations as Object[] {Recipient, Filter}. */
    private final List registrations = new ArrayList();

    public synchronized void register(Recipient recipient, Filter filter) {
        if (recipient == null || filter == null) {
            throw new IllegalArgumentException("recipient and filter must not be null");
        }
        // A duplicate pair is ignored, so a single unregister removes the registration completely.
        if (indexOf(recipient, filter) < 0) {
            registrations.add(new Object[] {recipient, filter});
        }
    }

    public synchronized void unregister(Recipient recipient, Filter filter) {
        int i = indexOf(recipient, filter);
        if (i >= 0) {
            registrations.remove(i);
        }
    }

    public synchronized boolean isRegistered(Recipient recipient, Filter filter) {
        return indexOf(recipient, filter) >= 0;
    }

    public void send(Envelope env) {
        List kopie;
        synchronized (this) {
            // Works on a snapshot, so a recipient may register or unregister from inside receive;
            // such changes take effect from the next send.
            kopie = new ArrayList(registrations);
        }
        for (Iterator it = kopie.iterator(); it.hasNext();) {
            Object[] reg = (Object[]) it.next();
            Filter f = (Filter) reg[1];
            if (f.accept(env)) {
                try {
                    ((Recipient) reg[0]).receive(env);
                } catch (RuntimeException e) {
                    LOG.error("Empfaenger " + reg[0] + " scheiterte an " + env, e);
                }
            }
        }
    }

    public void send(String topic, Serializable message, Object sender) {
        send(new Envelope(topic, message, sender));
    }

    private int indexOf(Recipient recipient, Filter filter) {
        for (int i = 0; i < registrations.size(); i++) {
            Object[] reg = (Object[]) registrations.get(i);
            // Compares the recipient by identity and the filter by equals, so a newly made equal
            // filter still finds the registration.
            if (reg[0] == recipient && reg[1].equals(filter)) {
                return i;
            }
        }
        return -1;
    }
}
