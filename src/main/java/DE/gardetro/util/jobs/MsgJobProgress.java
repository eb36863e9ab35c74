package DE.gardetro.util.jobs;

import java.io.Serializable;

/**
 * Nachricht ueber den Stand eines Jobs: Status, Text, Ist von Max und, wenn der Job fertig ist,
 * sein Ergebnis.
 */
public class MsgJobProgress implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Status {
        /** angenommen, wartet auf Ausfuehrung */
        INITIALIZED,
        /** laeuft */
        RUNNING,
        /** beendet (erfolgreich, abgebrochen oder mit Fehler, siehe getResult) */
        FINISHED
    }

    private final Serializable jobId;
    private final Status status;
    private final String text;
    private final long anzahlMax;
    private final long anzahlIst;
    private final JobResult result;

    public MsgJobProgress(Serializable jobId, Status status, String text, long anzahlMax, long anzahlIst) {
        this(jobId, status, text, anzahlMax, anzahlIst, null);
    }

    public MsgJobProgress(Serializable jobId, Status status, String text, long anzahlMax, long anzahlIst,
            JobResult result) {
        if (status == null) {
            throw new IllegalArgumentException("status is null");
        }
        this.jobId = jobId;
        this.status = status;
        this.text = text;
        this.anzahlMax = anzahlMax;
        this.anzahlIst = anzahlIst;
        this.result = result;
    }

    /** A FINISHED message with the result. */
    public static MsgJobProgress finished(Serializable jobId, String text, JobResult result) {
        return new MsgJobProgress(jobId, Status.FINISHED, text, 0, 0, result);
    }

    public Status getStatus() {
        return status;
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

    /** The result; set only in a FINISHED message. */
    public JobResult getResult() {
        return result;
    }

    public String toString() {
        return "MsgJobProgress[job " + jobId + ", " + status + ", " + text + ", " + anzahlIst + "/" + anzahlMax
                + (result != null ? ", " + result : "") + "]";
    }
}
