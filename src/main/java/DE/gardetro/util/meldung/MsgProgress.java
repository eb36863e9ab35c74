package DE.gardetro.util.meldung;

import de.jwam.technology.messagebroker.msgObject;

/**
 * Fortschrittsnachricht ueber den MessageBroker: Text, Ist von Max und die Kennung der Aktion,
 * zu der sie gehoert (siehe ClauseProgress).
 */
public class MsgProgress extends msgObject {

    private static final long serialVersionUID = 1L;

    private final String text;
    private final long anzahlMax;
    private final long anzahlIst;
    private final boolean asynchron;
    private final Object identificator;

    /**
     * @param asynchron whether the sender goes on without waiting for the receivers
     * @param identificator the action the progress belongs to (must be Serializable to cross JVMs)
     */
    public MsgProgress(Object sender, String text, long anzahlMax, long anzahlIst, boolean asynchron,
            Object identificator) {
        super(sender);
        this.text = text;
        this.anzahlMax = anzahlMax;
        this.anzahlIst = anzahlIst;
        this.asynchron = asynchron;
        this.identificator = identificator;
    }

    public String getText() {
        return text;
    }

    public long getAnzahlMax() {
        return anzahlMax;
    }

    public long getAnzahlIst() {
        return anzahlIst;
    }

    public Object getIdentificator() {
        return identificator;
    }

    public String toString() {
        return "MsgProgress[" + identificator + ", " + text + ", " + anzahlIst + "/" + anzahlMax + "]";
    }
}
