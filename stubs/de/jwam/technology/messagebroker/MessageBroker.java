// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.technology.messagebroker;

/**
 * Delivers sent messages to the recipients registered for their class whose clause is
 * fulfilled (a null clause is always fulfilled). Registrations are told apart by recipient
 * identity, message class and clause equality.
 */
public interface MessageBroker {

    void register(MessageRecipient recipient, Class messageClass, clauseObject clause);

    boolean isRegistered(MessageRecipient recipient, Class messageClass, clauseObject clause);

    void unregister(MessageRecipient recipient, Class messageClass, clauseObject clause);

    /** The public method methodName(message) of recipient is called for each delivered message. */
    void register(Object recipient, String methodName, Class messageClass, clauseObject clause);

    void unregister(Object recipient, String methodName, Class messageClass, clauseObject clause);

    void sendMessage(msgObject message, Object sender);
}
