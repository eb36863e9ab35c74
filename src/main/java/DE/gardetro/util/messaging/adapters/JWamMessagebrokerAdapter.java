package DE.gardetro.util.messaging.adapters;

import DE.gardetro.util.messaging.Envelope;
import DE.gardetro.util.messaging.Messagebroker;
import DE.gardetro.util.messaging.Recipient;
import DE.gardetro.util.messaging.TopicFilter;

import de.jwam.technology.messagebroker.MessageBroker;
import de.jwam.technology.messagebroker.MessageRecipient;
import de.jwam.technology.messagebroker.clauseObject;
import de.jwam.technology.messagebroker.msgObject;

import org.apache.log4j.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Der MessageBroker des Frameworks auf einem Messagebroker dieses Pakets: gesendete Nachrichten
 * gehen als Envelope unter dem Thema {@value #TOPIC} ueber den Messagebroker (und damit auch
 * dorthin, wohin dieser sie verteilt); angekommene Nachrichten werden an die Empfaenger
 * zugestellt, die fuer ihre Klasse angemeldet sind und deren Bedingung (clause) erfuellt ist.
 */
public class JWamMessagebrokerAdapter implements MessageBroker, Recipient {

    public static final String TOPIC = "de.jwam.technology.messagebroker";

    private static final Logger LOG = Logger.getLogger(JWamMessagebrokerAdapter.class);

    private final Messagebroker broker;
    private final TopicFilter filter = new TopicFilter(TOPIC);
    private final List registrations = new ArrayList();

    public JWamMessagebrokerAdapter(Messagebroker broker) {
        if (broker == null) {
            throw new IllegalArgumentException("broker is null");
        }
        this.broker = broker;
        broker.register(this, filter);
    }

    public Messagebroker getMessagebroker() {
        return broker;
    }

    public void register(MessageRecipient recipient, Class messageClass, clauseObject clause) {
        register(recipient, null, messageClass, clause);
    }

    public boolean isRegistered(MessageRecipient recipient, Class messageClass, clauseObject clause) {
        return isRegistered(recipient, null, messageClass, clause);
    }

    public void unregister(MessageRecipient recipient, Class messageClass, clauseObject clause) {
        unregister(recipient, null, messageClass, clause);
    }

    public synchronized void register(Object recipient, String methodName, Class messageClass, clauseObject clause) {
        if (recipient == null || messageClass == null) {
            throw new IllegalArgumentException("recipient and messageClass must not be null");
        }
        if (methodName == null && !(recipient instanceof MessageRecipient)) {
            throw new IllegalArgumentException("recipient is no MessageRecipient and no method is named");
        }
        if (find(recipient, methodName, messageClass, clause) == null) {
            registrations.add(new Registration(recipient, methodName, messageClass, clause));
        }
    }

    public synchronized boolean isRegistered(Object recipient, String methodName, Class messageClass, clauseObject clause) {
        return find(recipient, methodName, messageClass, clause) != null;
    }

    public synchronized void unregister(Object recipient, String methodName, Class messageClass, clauseObject clause) {
        Registration r = find(recipient, methodName, messageClass, clause);
        if (r != null) {
            registrations.remove(r);
        }
    }

    public void sendMessage(msgObject message, Object sender) {
        if (message == null) {
            throw new IllegalArgumentException("message is null");
        }
        broker.send(new Envelope(TOPIC, message, sender));
    }

    /** Delivers a message that came through the Messagebroker. */
    public void receive(Envelope env) {
        if (!(env.getMessage() instanceof msgObject)) {
            return;
        }
        msgObject message = (msgObject) env.getMessage();
        List kopie;
        synchronized (this) {
            kopie = new ArrayList(registrations);
        }
        for (Iterator it = kopie.iterator(); it.hasNext();) {
            Registration r = (Registration) it.next();
            if (!r.messageClass.isInstance(message)) {
                continue;
            }
            if (r.clause != null) {
                synchronized (r.clause) {
                    r.clause.configure(message);
                    if (!r.clause.isFulfilled()) {
                        continue;
                    }
                }
            }
            try {
                r.deliver(message);
            } catch (RuntimeException e) {
                LOG.error("Zustellung von " + message + " an " + r.recipient + " gescheitert", e);
            }
        }
    }

    private Registration find(Object recipient, String methodName, Class messageClass, clauseObject clause) {
        for (Iterator it = registrations.iterator(); it.hasNext();) {
            Registration r = (Registration) it.next();
            if (r.recipient == recipient && r.messageClass == messageClass
                    && (methodName == null ? r.methodName == null : methodName.equals(r.methodName))
                    && (clause == null ? r.clause == null : clause.equals(r.clause))) {
                return r;
            }
        }
        return null;
    }

    private static final class Registration {
        final Object recipient;
        final String methodName;
        final Class messageClass;
        final clauseObject clause;

        Registration(Object recipient, String methodName, Class messageClass, clauseObject clause) {
            this.recipient = recipient;
            this.methodName = methodName;
            this.messageClass = messageClass;
            this.clause = clause;
        }

        void deliver(msgObject message) {
            if (methodName == null) {
                ((MessageRecipient) recipient).receive(message);
                return;
            }
            Method[] methods = recipient.getClass().getMethods();
            for (int i = 0; i < methods.length; i++) {
                Class[] params = methods[i].getParameterTypes();
                if (methods[i].getName().equals(methodName) && params.length == 1 && params[0].isInstance(message)) {
                    try {
                        methods[i].invoke(recipient, new Object[] {message});
                        return;
                    } catch (InvocationTargetException e) {
                        Throwable t = e.getTargetException();
                        if (t instanceof RuntimeException) {
                            throw (RuntimeException) t;
                        }
                        if (t instanceof Error) {
                            throw (Error) t;
                        }
                        throw new IllegalStateException(t.toString());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e.toString());
                    }
                }
            }
            throw new IllegalStateException("no public method " + methodName + "("
                    + message.getClass().getName() + ") in " + recipient.getClass().getName());
        }
    }
}
