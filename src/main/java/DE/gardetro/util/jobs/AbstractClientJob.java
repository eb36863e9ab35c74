package DE.gardetro.util.jobs;

import java.io.Serializable;

/**
 * Ein Job, den der ClientJobManager im Hintergrund ausfuehrt. Unterklassen implementieren
 * ausfuehren(); dort melden sie den Fortschritt ueber getProgressSender() und pruefen mit
 * isCancelled(), ob der Benutzer abgebrochen hat.
 */
public abstract class AbstractClientJob {

    private static long naechsteId = 1;

    private final Long jobId;
    private final Serializable materialId;
    private final ClientJobProgressSender progressSender;
    private volatile boolean cancelled;

    /** @param materialId the material the job works on; at most one unfinished job per material */
    protected AbstractClientJob(Serializable materialId) {
        synchronized (AbstractClientJob.class) {
            jobId = Long.valueOf(naechsteId++);
        }
        this.materialId = materialId;
        this.progressSender = new ClientJobProgressSender(jobId);
    }

    /** Does the work; the result is passed on in the FINISHED message. */
    protected abstract JobResult ausfuehren() throws Exception;

    public Long getJobId() {
        return jobId;
    }

    public Serializable getMaterialId() {
        return materialId;
    }

    public ClientJobProgressSender getProgressSender() {
        return progressSender;
    }

    /** Asks the job to stop (see ClientJobManager.cancel). */
    public void cancel() {
        ClientJobManager.getInstance().cancel(this);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    void setCancelled() {
        cancelled = true;
    }

    public String toString() {
        return getClass().getName() + "[" + jobId + (materialId != null ? ", material " + materialId : "") + "]";
    }
}
