/*
 * Shows the progress of a background client job in a GUI context, using a status text display, a
 * progress bar and a stop button. begin queues a new job, and checkForUnfinishedJob reattaches to
 * a job that ClientJobManager still holds for a material. Both lock the context except for the
 * stop button and register this handler with the job's progress sender. receive turns progress
 * messages into GUI updates that the Ausfuehrer runs later. A FINISHED message leads to end, which
 * unlocks the context, detaches from the sender and calls the follow-up Reaktion. dispose detaches
 * early, and queued updates are skipped after that.
 */
package DE.gardetro.jwam.gui;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.gui.interaction.IfProgressBar;
import DE.gardetro.jwam.util.CmdAusfuehrerActivate;
import DE.gardetro.util.ausfuehrer.Aktion;
import DE.gardetro.util.ausfuehrer.Ausfuehrer;
import DE.gardetro.util.jobs.AbstractClientJob;
import DE.gardetro.util.jobs.ClientJobManager;
import DE.gardetro.util.jobs.ClientJobProgressSender;
import DE.gardetro.util.jobs.JobMessageRecipient;
import DE.gardetro.util.jobs.JobResult;
import DE.gardetro.util.jobs.Log;
import DE.gardetro.util.jobs.MsgJobProgress;
import DE.gardetro.util.meldung.MeldungProzessorNG;
import DE.gardetro.util.meldung.Reaktion;

import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

import java.io.Serializable;

public class ClientJobProgressHandler implements JobMessageRecipient {

    /**
     * Looks up the three widgets in the context under the names statusTextDisplay0, progress and
     * stop.
     */
    public ClientJobProgressHandler(ExtendedIAFContext context0, Ausfuehrer ausfuehrer0) {
        this(
                context0,
                ausfuehrer0,
                (ifTextDisplay) context0.interactionForm(ifTextDisplay.class, "statusTextDisplay0"),
                (IfProgressBar) context0.interactionForm(IfProgressBar.class, "progress"),
                (ifActivator) context0.interactionForm(ifActivator.class, "stop")
        );
    }

    public ClientJobProgressHandler(ExtendedIAFContext context0, Ausfuehrer ausfuehrer0,
                                    ifTextDisplay display, IfProgressBar progressBar, ifActivator stopActivator) {
        this.context = context0;
        this.ausfuehrer = ausfuehrer0;

        this.statusDisplay = display;
        this.progressBar = progressBar;
        this.stopActivator = stopActivator;

        // The stop button starts disabled and is enabled only by updateGUI while a job is tracked.
        // Pressing it calls cancel through the Ausfuehrer command.
        stopActivator.setEnabled(false);
        stopActivator.attachActivateCommand(new CmdAusfuehrerActivate(ausfuehrer0, false) {
            public void ausfuehren() {
                ClientJobProgressHandler.this.cancel();
            }
        });

    }

    /**
     * Does nothing if a job is already tracked or if the manager has no unfinished job for this
     * material. Unlike begin, the found job is not queued again, only observed. The GUI shows
     * Progress.Running with an empty bar until the next message arrives.
     */
    public void checkForUnfinishedJob(Serializable materialId, Reaktion<JobResult> doAfterFinish) {
        if (isJobRunning()) return;
        AbstractClientJob unfinishedJobId = getJobManager().findUnfinishedJob(materialId);
        if (unfinishedJobId == null) return;
        this.job = unfinishedJobId;
        this.doAfterFinish = doAfterFinish;
        updateGUI(konfig.getParam("Progress.Running"), 0, 0);
        this.context.lock();
        this.context.excludeFromLock(stopActivator);
        setProgressSender(this.job.getProgressSender());
        this.ausfuehrer.activateReloader();
    }

    /**
     * Rejects the job with an error message when an unfinished job already exists for the same
     * material id. A job without a material id skips this check. The sender is registered before
     * queueJob, so messages sent once the job is queued reach this handler.
     */
    public void begin(AbstractClientJob job, Reaktion<JobResult> doAfterFinish) {
        assert !isJobRunning();
        if (job.getMaterialId() != null &&
                getJobManager().findUnfinishedJob(job.getMaterialId()) != null) {
            MeldungProzessorNG.fehler(konfig.getParam("Error.JobExists"));
            return;
        }
        this.job = job;
        this.doAfterFinish = doAfterFinish;
        setProgressSender(job.getProgressSender());
        updateGUI(konfig.getParam("Progress.Start"), 0, 0);
        this.context.lock();
        this.context.excludeFromLock(stopActivator);
        this.ausfuehrer.activateReloader();
        getJobManager().queueJob(job);

    }

    /**
     * Acts only while a job is tracked, and only once. It stops reloading and detaches from the
     * sender, and the disposed flag makes actions already deferred in receive skip their GUI work.
     */
    public void dispose() {
        if (!isJobRunning() || disposed) return;
        ausfuehrer.deactivateReloader();
        removeThisFromProgressSender();
        disposed = true;
    }

    /**
     * Always unregisters from the previous sender first, so this handler listens to at most one
     * sender. Passing null only detaches it.
     */
    public void setProgressSender(ClientJobProgressSender newProgressSender) {
        removeThisFromProgressSender();
        progressSender = newProgressSender;
        if (newProgressSender != null) {
            newProgressSender.addRecipient(this);
        }
    }

    private void removeThisFromProgressSender() {
        if (progressSender != null) {
            progressSender.removeRecipient(this);
        }
    }

    /**
     * GUI work is deferred through fuehreSpaeterAus, with false for progress updates and true for
     * the final message. Statuses other than INITIALIZED, RUNNING and FINISHED fall through the
     * switch and are ignored.
     */
    public void receive(final MsgJobProgress progressMessage) {
        Log.logger().debug("received message " + progressMessage);
        switch (progressMessage.getStatus()) {
            case INITIALIZED:
            case RUNNING:
                ausfuehrer.fuehreSpaeterAus(new Aktion() {
                    public void ausfuehren() {
                        if (!disposed) {
                            updateGUI(progressMessage.getText(),
                                    (int) progressMessage.getAnzahlMax(), (int) progressMessage.getAnzahlIst());
                        }
                    }
                }, false);
                break;
            case FINISHED:
                ausfuehrer.fuehreSpaeterAus(new Aktion() {
                    public void ausfuehren() {
                        if (!disposed) {
                            end(progressMessage.getText(), progressMessage.getResult());
                        }
                    }
                }, true);
                break;
        }

    }

    private void updateGUI(String progressText, int maxValue, int currentValue) {
        statusDisplay.setValue(progressText);
        progressBar.setMaxValue(maxValue);
        progressBar.setCurrentValue(currentValue);
        // The percentage uses long arithmetic, so currentValue * 100 cannot overflow int. For
        // example, 37 of 150 gives 3700 / 150 = 24%. A maxValue of 0 gives an empty text instead
        // of a division by zero.
        progressBar.setText(maxValue == 0 ? "" : currentValue * 100L / maxValue + "%");
        stopActivator.setEnabled(isJobRunning());
    }

    /**
     * Only asks the job to stop and shows Progress.Abbrechen. Unlocking and detaching happen only
     * in end, when a FINISHED message is processed.
     */
    private void cancel() {
        if (!isJobRunning()) return;
        job.cancel();
        statusDisplay.setValue(konfig.getParam("Progress.Abbrechen"));
    }

    /**
     * The order matters. job is cleared before updateGUI, so the stop button ends up disabled. The
     * follow-up Reaktion runs last, after the context has been unlocked and the sender detached.
     */
    private void end(String statusText, JobResult result) {
        assert isJobRunning();
        ausfuehrer.deactivateReloader();
        context.excludeFromLock(null);
        context.unlock();
        setProgressSender(null);
        job = null;
        updateGUI(statusText, 0, 0);
        if (doAfterFinish != null) {
            doAfterFinish.ausfuehren(result);
        }
    }

    private boolean isJobRunning() {
        return job != null;
    }

    private ClientJobManager getJobManager() {
        return ClientJobManager.getInstance();
    }


    /**
     * Set by dispose and never reset. The deferred actions in receive check it before touching the
     * GUI.
     */
    private boolean disposed = false;
    /**
     * Resolves to the name "DE.gardetro.util.jobs.jobs".
     */
    private final Konfig konfig = KonfigFactory.getKonfig(new StringBuffer().append("DE.gardetro.util").
            append(".jobs").append(".jobs").toString());
    private final ExtendedIAFContext context;
    private final Ausfuehrer ausfuehrer;
    private final ifTextDisplay statusDisplay;
    private final IfProgressBar progressBar;
    private final ifActivator stopActivator;
    /**
     * Non-null exactly while a job is tracked. isJobRunning reports this, and it gates begin,
     * cancel, end and dispose.
     */
    private volatile AbstractClientJob job;
    private volatile ClientJobProgressSender progressSender;
    private volatile Reaktion<JobResult> doAfterFinish;

    public static final String RCS_REVISION = "$Revision: 362225 $";
}
