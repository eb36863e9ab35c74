package DE.gardetro.util.jobs.ejb;

import DE.gardetro.util.jobs.ClientJobProgressSender;
import DE.gardetro.util.jobs.JobResult;
import DE.gardetro.util.jobs.MsgJobProgress;
import DE.gardetro.util.jobs.ProgressTopicFilter;
import DE.gardetro.util.messaging.IProgressSender;
import DE.gardetro.util.messaging.MessagebrokerFactory;

import java.io.Serializable;

/**
 * Ein Job auf dem Server. Er laeuft unter der Id, die der Client vergeben und seiner Job-Bean
 * uebergeben hat (JobProgressHandler.begin), und meldet seinen Fortschritt als MsgJobProgress
 * unter ProgressTopicFilter.topic(jobId) ueber den Standard-Messagebroker. Die Job-Bean startet
 * ihn mit JobManagerEJB3Bean.starte; ausfuehren() prueft mit isCancelled(), ob abgebrochen wurde.
 */
public abstract class AbstractServerJob {

    private final Long jobId;
    private final Serializable materialId;
    private final ClientJobProgressSender progressSender;
    private volatile boolean cancelled;

    /** @param materialId the material the job works on; at most one unfinished job per material */
    protected AbstractServerJob(final Long jobId, Serializable materialId) {
        if (jobId == null) {
            throw new IllegalArgumentException("jobId is null");
        }
        this.jobId = jobId;
        this.materialId = materialId;
        // counts like the client's sender, but sends through the broker under the job's topic
        this.progressSender = new ClientJobProgressSender(jobId) {
            public void send(MsgJobProgress msg) {
                MessagebrokerFactory.getInstance().getDefaultBroker().send(ProgressTopicFilter.topic(jobId), msg, this);
            }
        };
    }

    /** Does the work; the result is passed on in the FINISHED message. */
    protected abstract JobResult ausfuehren() throws Exception;

    public Long getJobId() {
        return jobId;
    }

    public Serializable getMaterialId() {
        return materialId;
    }

    public IProgressSender getProgressSender() {
        return progressSender;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    void setCancelled() {
        cancelled = true;
    }

    void send(MsgJobProgress msg) {
        progressSender.send(msg);
    }

    public String toString() {
        return getClass().getName() + "[" + jobId + (materialId != null ? ", material " + materialId : "") + "]";
    }
}
