/*
 * Reports the progress of a counted task (ist out of soll) to the message broker, throttled by
 * time rather than by message count. Callers advance ist with increment and trigger sendMessage,
 * which skips the send while the task is still running (ist < soll) and fewer than idlePeriod
 * milliseconds have passed since the last send. A new status text ends the idle period so it goes
 * out at once, and reaching soll lets every send through. The broker is fetched lazily into a
 * static field shared by all instances.
 */
package DE.gardetro.jwam.messagebroker;

import DE.gardetro.util.meldung.MsgProgress;
import DE.gardetro.util.messaging.IProgressSender;

import de.jwam.technology.messagebroker.MessageBroker;

public class ProgressSender implements IProgressSender {

    public ProgressSender(Object identificator) {
        // Defaults soll to 1, so a single increment marks the task as finished.
        this(identificator, 1);
    }

    public ProgressSender(Object identificator, int soll) {
        this(identificator, soll, 20, false);
    }

    /**
     * Die Parameter 'anzMessages' und 'asynchron' werden ignoriert. Das Programm verwendet
     * intern ein Zeitintervall, um zu entscheiden, wann eine Nachricht gesendet wird.
     * Es wird empfohlen, stattdessen den Konstruktor <code>ProgressSender(Object)</code>
     * zu verwenden.
     * @deprecated
     */
    @Deprecated
    public ProgressSender(Object identificator, int soll, int anzMessages, boolean asynchron) {
        init();
        setSoll(soll);
        this.identificator = identificator;
    }

    public void init() {
        // lastSendTime is not reset here, so throttling continues from the last message actually
        // sent.
        ist = 0;
        text = "";
    }

    public void increment() {
        ist++;
    }

    public void increment(int anzahl) {
        ist += anzahl;
    }

    public void sendMessage(String text) {
        if (unequalText(text))
            terminateIdlePeriod();
        setText(text);
        sendMessage();
    }

    public void incrementAndSendMessage() {
        increment();
        sendMessage();
    }

    public void sendMessage() {
        // The initial lastSendTime of -1 puts the end of the idle period far in the past, so the
        // first message always goes out; once ist reaches soll every call sends.
        if (isIdlePeriod())
            return;
        lastSendTime = System.currentTimeMillis();
        getMessageBroker().sendMessage(new MsgProgress(this, text, soll, ist, true, identificator), this);
    }

    /**
     * Null-aware comparison in which two nulls count as equal and null against a non-null text
     * counts as different.
     */
    private boolean unequalText(String otherText) {
        if (otherText == null && text == null)
            return false;
        if (otherText == null || text == null)
            return true;
        return !otherText.equals(text);
    }

    private void terminateIdlePeriod() {
        // Shifts the last send back by one period, so the computed end equals the old send time,
        // which is already past; e.g. a send at 10000 with period 5000 ends the idle period at
        // 10000 instead of 15000.
        lastSendTime -= idlePeriod;
    }

    private long calculateEndOfIdlePeriod() {
        return lastSendTime + idlePeriod;
    }

    public void setSoll(int soll) {
        this.soll = soll;
    }

    private void setText(String text) {
        this.text = text;
    }

    private static MessageBroker getMessageBroker() {
        // Cached statically on first use; every ProgressSender then shares this broker.
        if (messageBroker == null) {
            messageBroker = MessageBrokerManager.getInstance().getMessageBroker();
        }
        return messageBroker;
    }

    /** @deprecated */
    @Deprecated
    public void setAnzahlMessages(int anzahlMessages) {
        // keine Funktion mehr, wird ignoriert
    }

    /** @deprecated */
    @Deprecated
    public void setAsynchron(boolean asynchron) {
        // keine Funktion mehr, wird ignoriert
    }

    public void setIdlePeriod(long idlePeriod) {
        this.idlePeriod = idlePeriod;
    }

    public long getIdlePeriod() {
        return idlePeriod;
    }

    private boolean isIdlePeriod() {
        // Example: ist 3 of soll 10, last send at 20000 and period 5000 suppress sends while the
        // clock is below 25000.
        return isRunning() && System.currentTimeMillis() < calculateEndOfIdlePeriod();
    }

    private boolean isRunning() {
        return ist < soll;
    }

    private int ist;
    private int soll;
    private String text;
    private final Object identificator;
    private long lastSendTime = -1;
    /**
     * Minimum pause in milliseconds between messages while the task is running.
     */
    private long idlePeriod = 5000;
    private static MessageBroker messageBroker;
    public static final String RCS_REVISION = "$Revision: 297460 $";
}
