// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.technology.messagebroker;

import de.jwam.lang.contract.Contract;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The broker inside one process. */
public class MessageBrokerImpl implements MessageBroker {

    private final List registrations = new ArrayList();

    public MessageBrokerImpl() {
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
        Contract.requireNotNull(recipient, "recipient");
        Contract.requireNotNull(messageClass, "messageClass");
        Contract.require(methodName != null || recipient instanceof MessageRecipient, "recipient is a MessageRecipient or a method is named");
        if (find(recipient, methodName, messageClass, clause) == null)
            registrations.add(new Registration(recipient, methodName, messageClass, clause));
    }

    public synchronized boolean isRegistered(Object recipient, String methodName, Class messageClass, clauseObject clause) {
        return find(recipient, methodName, messageClass, clause) != null;
    }

    public synchronized void unregister(Object recipient, String methodName, Class messageClass, clauseObject clause) {
        Registration r = find(recipient, methodName, messageClass, clause);
        if (r != null) registrations.remove(r);
    }

    public void sendMessage(msgObject message, Object sender) {
        Contract.requireNotNull(message, "message");
        distribute(message);
    }

    /** Delivers the message to the registered recipients; a failed delivery goes to deliveryFailed. */
    protected void distribute(msgObject message) {
        List snapshot;
        synchronized (this) {
            snapshot = new ArrayList(registrations);
        }
        for (Iterator it = snapshot.iterator(); it.hasNext();) {
            Registration r = (Registration) it.next();
            if (!r.messageClass.isInstance(message)) continue;
            if (r.clause != null) {
                synchronized (r.clause) {
                    r.clause.configure(message);
                    if (!r.clause.isFulfilled()) continue;
                }
            }
            try {
                r.deliver(message);
            }
            catch (RuntimeException e) {
                deliveryFailed(message, r.recipient, e);
            }
        }
    }

    /** Rethrows e, which ends the delivery of the message. */
    protected void deliveryFailed(msgObject message, Object recipient, RuntimeException e) {
        throw e;
    }

    private Registration find(Object recipient, String methodName, Class messageClass, clauseObject clause) {
        for (Iterator it = registrations.iterator(); it.hasNext();) {
            Registration r = (Registration) it.next();
            if (r.recipient == recipient && r.messageClass == messageClass
                    && (methodName == null ? r.methodName == null : methodName.equals(r.methodName))
                    && (clause == null ? r.clause == null : clause.equals(r.clause)))
                return r;
        }
        return null;
    }

    private static class Registration {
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
                        methods[i].invoke(recipient, new Object[] { message });
                        return;
                    }
                    catch (InvocationTargetException e) {
                        Throwable t = e.getTargetException();
                        if (t instanceof RuntimeException) throw (RuntimeException) t;
                        if (t instanceof Error) throw (Error) t;
                        throw new IllegalStateException(t.toString());
                    }
                    catch (IllegalAccessException e) {
                        throw new IllegalStateException(e.toString());
                    }
                }
            }
            Contract.check(false, recipient, "public method " + methodName + "(" + message.getClass().getName() + ")");
        }
    }
}
