/*
 * Collects a job's progress counts and text under the object's lock and hands each snapshot to the
 * registered JobMessageRecipients as a MsgJobProgress. setSoll and increment only change state.
 * sendMessage builds a RUNNING message from jobId, text, soll and ist inside the lock. send then
 * delivers it outside the lock to a copy of the recipient list, and a recipient that throws a
 * RuntimeException is logged while the rest still receive the message.
 */
package DE.gardetro.util.jobs;

import DE.gardetro.util.messaging.IProgressSender;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Meldet den Fortschritt eines Jobs auf dem Client an die angemeldeten Empfaenger. Die
 * Nachrichten werden im Thread des Jobs zugestellt.
 */
public class ClientJobProgressSender implements IProgressSender {

    private final Serializable jobId;
    /**
     * Holds each recipient once, because addRecipient checks contains, which compares with equals.
     */
    private final List recipients = new ArrayList();
    private int soll;
    /**
     * Running total that is never reset: after setSoll(10) and increment(3) twice, the next
     * message carries 6 of 10.
     */
    private int ist;
    private String text = "";

    public ClientJobProgressSender(Serializable jobId) {
        this.jobId = jobId;
    }

    public synchronized void addRecipient(JobMessageRecipient recipient) {
        if (!recipients.contains(recipient)) {
            recipients.add(recipient);
        }
    }

    public synchronized void removeRecipient(JobMessageRecipient recipient) {
        recipients.remove(recipient);
    }

    public synchronized void setSoll(int soll) {
        this.soll = soll;
    }

    public synchronized void increment(int anzahl) {
        ist += anzahl;
    }

    /** Sends a RUNNING message with the current text and counts. */
    public void sendMessage() {
        MsgJobProgress msg;
        // Building the message inside the lock takes text, soll and ist from one consistent state
        // even while other threads update them.
        synchronized (this) {
            msg = new MsgJobProgress(jobId, MsgJobProgress.Status.RUNNING, text, soll, ist);
        }
        send(msg);
    }

    public void sendMessage(String newText) {
        synchronized (this) {
            text = newText;
        }
        sendMessage();
    }

    /** Delivers the message to every recipient registered now. */
    public void send(MsgJobProgress msg) {
        List kopie;
        synchronized (this) {
            // Copying under the lock lets delivery run without holding it, so a receive callback
            // that adds or removes recipients does not change the list being iterated.
            kopie = new ArrayList(recipients);
        }
        for (Iterator it = kopie.iterator(); it.hasNext();) {
            JobMessageRecipient r = (JobMessageRecipient) it.next();
            try {
                r.receive(msg);
            } catch (RuntimeException e) {
                Log.logger().error("Empfaenger " + r + " scheiterte an " + msg, e);
            }
        }
    }
}
