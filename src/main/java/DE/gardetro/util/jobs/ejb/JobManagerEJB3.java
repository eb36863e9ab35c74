package DE.gardetro.util.jobs.ejb;

import java.io.Serializable;

import javax.ejb.Remote;

/**
 * Entfernte Schnittstelle der Job-Verwaltung auf dem Server. Die Jobs senden ihren Fortschritt
 * als MsgJobProgress unter ProgressTopicFilter.topic(jobId).
 */
@Remote
public interface JobManagerEJB3 {

    /** Id of a job for the material that has not finished yet, or null. */
    Long findUnfinishedJob(Serializable materialId);

    /** Asks the job to stop; it ends with a FINISHED message. */
    void cancel(Long jobId);
}
