package DE.gardetro.util.jobs;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Fuehrt Jobs auf dem Client nacheinander in einem Hintergrund-Thread aus (einer pro JVM).
 * Ein Job meldet INITIALIZED, wenn er eingereiht ist, RUNNING-Nachrichten waehrend er laeuft und
 * zum Schluss FINISHED mit seinem Ergebnis (auch nach Abbruch oder Fehler).
 */
public final class ClientJobManager {

    private static final ClientJobManager instance = new ClientJobManager();

    private final LinkedList warteschlange = new LinkedList();
    private AbstractClientJob laufend;
    private Thread worker;
    private final Konfig konfig = KonfigFactory.getKonfig("DE.gardetro.util.jobs.jobs");

    private ClientJobManager() {
    }

    public static ClientJobManager getInstance() {
        return instance;
    }

    /** Queues the job; it runs after those queued before it. */
    public void queueJob(AbstractClientJob job) {
        synchronized (this) {
            if (job == laufend || warteschlange.contains(job)) {
                throw new IllegalStateException("Job ist bereits eingereiht: " + job);
            }
        }
        // sent before the job is queued, so it always comes before the job's RUNNING messages
        job.getProgressSender().send(new MsgJobProgress(job.getJobId(), MsgJobProgress.Status.INITIALIZED,
                konfig.getParam("Progress.Start"), 0, 0));
        synchronized (this) {
            warteschlange.addLast(job);
            if (worker == null) {
                worker = new Thread(new Runnable() {
                    public void run() {
                        arbeite();
                    }
                }, "ClientJobManager");
                worker.setDaemon(true);
                worker.start();
            }
            notifyAll();
        }
    }

    /** A queued or running job for the material, or null. */
    public synchronized AbstractClientJob findUnfinishedJob(Serializable materialId) {
        if (materialId == null) {
            return null;
        }
        if (laufend != null && materialId.equals(laufend.getMaterialId())) {
            return laufend;
        }
        for (Iterator it = warteschlange.iterator(); it.hasNext();) {
            AbstractClientJob j = (AbstractClientJob) it.next();
            if (materialId.equals(j.getMaterialId())) {
                return j;
            }
        }
        return null;
    }

    /**
     * Cancels the job: a waiting job is taken out of the queue and finishes at once; a running
     * job is marked and finishes when its ausfuehren() returns.
     */
    public void cancel(AbstractClientJob job) {
        boolean ausSchlange;
        synchronized (this) {
            job.setCancelled();
            ausSchlange = warteschlange.remove(job);
        }
        if (ausSchlange) {
            beende(job, JobResult.abgebrochen());
        }
    }

    private void arbeite() {
        while (true) {
            AbstractClientJob job;
            synchronized (this) {
                while (warteschlange.isEmpty()) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        worker = null;
                        return;
                    }
                }
                job = (AbstractClientJob) warteschlange.removeFirst();
                laufend = job;
            }
            JobResult result;
            try {
                job.getProgressSender().send(new MsgJobProgress(job.getJobId(), MsgJobProgress.Status.RUNNING,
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
            synchronized (this) {
                laufend = null;
            }
            beende(job, result);
        }
    }

    private void beende(AbstractClientJob job, JobResult result) {
        String key = result.isAbgebrochen() ? "Progress.Abgebrochen"
                : result.isFehler() ? "Progress.Fehler" : "Progress.Fertig";
        job.getProgressSender().send(MsgJobProgress.finished(job.getJobId(), konfig.getParam(key), result));
    }
}
