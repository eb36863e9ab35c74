package DE.gardetro.util.messaging;

/**
 * Meldet den Fortschritt einer Arbeit: Ist-Stand von einem Soll, mit Text.
 */
public interface IProgressSender {

    void setSoll(int soll);

    void increment(int anzahl);

    /** Sets the text and sends the current state. */
    void sendMessage(String text);
}
