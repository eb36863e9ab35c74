package DE.gardetro.util.jobs;

/**
 * Empfaenger der Fortschrittsnachrichten eines Jobs.
 */
public interface JobMessageRecipient {

    void receive(MsgJobProgress progressMessage);
}
