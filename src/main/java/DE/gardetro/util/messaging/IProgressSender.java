package DE.gardetro.util.messaging;

/**
 * Meldet den Fortschritt einer Arbeit: Ist-Stand von einem Soll, mit Text.
 */
public interface IProgressSender {

    /** Resets the count and the text. */
    void init();

    void setSoll(int soll);

    void increment();

    void increment(int anzahl);

    /** Sends the current state. */
    void sendMessage();

    /** Sets the text and sends the current state. */
    void sendMessage(String text);

    void incrementAndSendMessage();
}
