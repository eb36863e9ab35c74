package DE.gardetro.util.jobs.ejb;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.util.jobs.JobExistsException;
import DE.gardetro.util.jobs.JobResult;
import DE.gardetro.util.jobs.Log;
import DE.gardetro.util.jobs.MsgJobProgress;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Server-Seite von JobManagerEJB3. Die Job-Beans starten ihre Jobs mit starte(); jeder Job laeuft
 * in einem eigenen Thread und meldet INITIALIZED, RUNNING und zum Schluss FINISHED mit seinem
 * Ergebnis (auch nach Abbruch oder Fehler). Die unfertigen Jobs sind allen Bean-Instanzen der
 * JVM gemeinsam.
 */
public class JobManagerEJB3Bean implements JobManagerEJB3 {

    /** Unfinished jobs by id. */
    private static final Map jobs = new HashMap();

    private static final Konfig konfig = KonfigFactory.getKonfig("DE.gardetro.util.jobs.jobs");

    /**
     * Starts the job in its own thread and returns at once.
     * @throws JobExistsException if a job with its id or for its material has not finished yet
     */
    public static void starte(final AbstractServerJob job) throws JobExistsException {
        synchronized (jobs) {
            if (jobs.containsKey(job.getJobId()) || finde(job.getMaterialId()) != null) {
                throw new JobExistsException("Job fuer " + job.getMaterialId() + " laeuft bereits");
            }
            jobs.put(job.getJobId(), job);
        }
        job.send(new MsgJobProgress(job.getJobId(), MsgJobProgress.Status.INITIALIZED,
                konfig.getParam("Progress.Start"), 0, 0));
        Thread t = new Thread(new Runnable() {
            public void run() {
                arbeite(job);
            }
        }, "Job " + job.getJobId());
        t.setDaemon(true);
        t.start();
    }

    public Long findUnfinishedJob(Serializable materialId) {
        synchronized (jobs) {
            AbstractServerJob job = finde(materialId);
            return job == null ? null : job.getJobId();
        }
    }

    /** Marks the job; it finishes when its ausfuehren() returns. */
    public void cancel(Long jobId) {
        AbstractServerJob job;
        synchronized (jobs) {
            job = (AbstractServerJob) jobs.get(jobId);
        }
        if (job != null) {
            job.setCancelled();
        }
    }

    private static AbstractServerJob finde(Serializable materialId) {
        if (materialId == null) {
            return null;
        }
        for (Iterator it = jobs.values().iterator(); it.hasNext();) {
            AbstractServerJob job = (AbstractServerJob) it.next();
            if (materialId.equals(job.getMaterialId())) {
                return job;
            }
        }
        return null;
    }

    private static void arbeite(AbstractServerJob job) {
        JobResult result;
        try {
            job.send(new MsgJobProgress(job.getJobId(), MsgJobProgress.Status.RUNNING,
                    konfig.getParam("Progress.Running"), 0, 0));
            result = job.ausfuehren();
            if (job.isCancelled() && (result == null || result.isErfolgreich())) {
                result = JobResult.abgebrochen();
            } else if (result == null) {
                result = JobResult.erfolgreich(null);
            }
        } catch (Throwable t) {
            Log.logger().error("Job " + job + " ist fehlgeschlagen", t);
            result = JobResult.fehler(t);
        }
        synchronized (jobs) {
            jobs.remove(job.getJobId());
        }
        String key = result.isAbgebrochen() ? "Progress.Abgebrochen"
                : result.isFehler() ? "Progress.Fehler" : "Progress.Fertig";
        job.send(MsgJobProgress.finished(job.getJobId(), konfig.getParam(key), result));
    }
}
