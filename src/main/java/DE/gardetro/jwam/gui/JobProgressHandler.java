/*
 * Drives a status text, a progress bar and a stop activator for at most one server job at a time,
 * identified by jobId. A job is attached either by begin, which creates a new id, registers for
 * progress messages filtered by that id and runs the caller's start action, or by
 * checkForUnfinishedJob, which asks the remote job manager for an unfinished job of a material.
 * While a job is attached, the context is locked except for the stop activator. Incoming
 * MsgJobProgress messages are queued on the ausfuehrer to refresh the display or, on FINISHED, to
 * call end, which detaches, unlocks and runs the doAfterFinish callback.
 */
package DE.gardetro.jwam.gui;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.Log;
import DE.gardetro.jwam.gui.interaction.IfProgressBar;
import DE.gardetro.jwam.util.CmdAusfuehrerActivate;
import DE.gardetro.util.ausfuehrer.Aktion;
import DE.gardetro.util.ausfuehrer.Ausfuehrer;
import DE.gardetro.util.ejb.EjbHelper;
import DE.gardetro.util.ejb3.persistence.IDGenerator;
import DE.gardetro.util.jobs.JobExistsException;
import DE.gardetro.util.jobs.JobMessageRecipient;
import DE.gardetro.util.jobs.JobResult;
import DE.gardetro.util.jobs.MsgJobProgress;
import DE.gardetro.util.jobs.ProgressTopicFilter;
import DE.gardetro.util.jobs.ejb.JobManagerEJB3;
import DE.gardetro.util.meldung.MeldungProzessorNG;
import DE.gardetro.util.meldung.Reaktion;
import DE.gardetro.util.messaging.Envelope;
import DE.gardetro.util.messaging.Messagebroker;
import DE.gardetro.util.messaging.MessagebrokerFactory;
import DE.gardetro.util.messaging.Recipient;

import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

import java.io.Serializable;

/**
 * The JobProgressHandler updates the progress display
 * and reacts upon messages about the state
 * of the jobs on the server.
 *
 */
public class JobProgressHandler implements Recipient, JobMessageRecipient {

    /**
     * Null means no job is attached; isJobRunning, the stop activator's enabled state and the
     * guard in cancel all derive from it. Being volatile, a write in one thread is seen by reads
     * in any other.
     */
    private volatile Long jobId;

    /**
     * Set by dispose; the actions queued in receive check it and do nothing once it is true.
     */
    private boolean disposed = false;

    /**
     * Supplies the user texts by key: Progress.Running, Progress.Start, Progress.Abbrechen and
     * Error.JobExists.
     */
    private final Konfig konfig = KonfigFactory.getKonfig("DE.gardetro.util.jobs.jobs");

    private final ExtendedIAFContext context;

    private final Ausfuehrer ausfuehrer;
    private final ifTextDisplay statusDisplay;
    private final IfProgressBar progressBar;
    private final ifActivator stopActivator;

    /**
     * Run by end with the job's result; when it is null, end skips it.
     */
    private volatile Reaktion<JobResult> doAfterFinish;

    /**
     * Looked up by getJobManagerRemote on first use and kept from then on.
     */
    private volatile JobManagerEJB3 jobManagerRemote;

    /**
     * Constructor for the default context containing
     * an aue:statusTextDisplay0, an aue:progress and an aue:stop
     * @param context
     */
    public JobProgressHandler(ExtendedIAFContext context, Ausfuehrer ausfuehrer) {
        // Looks the three widgets up in the context by interface type and name.
        this( context, ausfuehrer, 
                (ifTextDisplay) context.interactionForm(ifTextDisplay.class,"statusTextDisplay0"),
                (IfProgressBar) context.interactionForm(IfProgressBar.class,"progress"),
                (ifActivator) context.interactionForm(ifActivator.class,"stop"));
    }

    /**
     * Constructor
     * @param context the enclosing context
     * @param statusDisplay displays the status of the operation.
     * @param progressBar displays the progress of the operation.
     * @param stopActivator can be used to cancel the operation.
     */
    public JobProgressHandler(ExtendedIAFContext context,
                              Ausfuehrer ausfuehrer,
                              ifTextDisplay statusDisplay, IfProgressBar progressBar,
                              ifActivator stopActivator) {
        super();

        this.context = context;
        this.ausfuehrer = ausfuehrer;

        this.statusDisplay = statusDisplay;
        this.progressBar = progressBar;
        this.stopActivator = stopActivator;
        // The stop activator starts disabled; updateGUI enables it only while a job id is set.
        this.stopActivator.setEnabled(false);

        // Triggering the stop activator calls cancel.
        this.stopActivator.attachActivateCommand(new CmdAusfuehrerActivate(ausfuehrer, false) {
           public void ausfuehren() {
                cancel();
            } 
        });

    }

    /**
     * Prüfe, ob ein Job an diesem Material existiert
     * Dient zur Fernüberwachung von seiten des Servers
     * @param materialId ID des Materials
     * @param doAfterFinish Was wird nach Beendigung des Jobs durchgeführt
     */
    public void checkForUnfinishedJob(Serializable materialId, Reaktion<JobResult> doAfterFinish) {
        // Returns early if a job is already attached, so its id and callback are not replaced.
        if (isJobRunning()) {
            return;
        }

        // A null id means the material has no unfinished job and nothing changes.
        Long id = getJobManagerRemote().findUnfinishedJob(materialId);

        if (id == null) {
            // kein Zombie-Job gefunden
            return;
        }

        this.jobId = id;
        this.doAfterFinish = doAfterFinish;

        // A max of 0 leaves the bar empty and its percentage text blank.
        updateGUI(konfig.getParam("Progress.Running"), 0, 0);
        context.lock();
        // The exclusion comes after lock so that stop stays usable while the rest is locked.
        context.excludeFromLock(stopActivator);

        ProgressTopicFilter projectProgressFilter = new ProgressTopicFilter(jobId);
        // Checking first keeps the handler from being registered twice for the same filter.
        if (!getMessageBroker().isRegistered(this, projectProgressFilter)) {
            getMessageBroker().register(this, projectProgressFilter);
        }

        ausfuehrer.activateReloader();
    }

    /**
     * Startet einen Job, d.h. aktualisiert die GUI
     * holt sich eine JobID und führt doBegin aus.
     * Registriert sich als Messageempfänger am Job. Zeigt den Job an
     * @param doBegin Methode die aufgerufen wird um den Server zu starten
     * @param doAfterFinish Methode die aufgerufen wird, wenn der Job beendet ist
     * @return Die JobID
     */
    public Long begin(Reaktion<Long> doBegin, Reaktion<JobResult> doAfterFinish) {
        // Assertions only run with -ea; callers must not call begin while a job is attached.
        assert !isJobRunning();
        assert doBegin != null;

        this.doAfterFinish = doAfterFinish;

        // The id is created here and handed to doBegin, so the handler knows it before the job
        // starts.
        this.jobId = IDGenerator.createID();

        // Registering before doBegin runs means progress sent as soon as the job starts is not
        // missed.
        ProgressTopicFilter projectProgressFilter = new ProgressTopicFilter(jobId);
        if (!getMessageBroker().isRegistered(this, projectProgressFilter)) {
            getMessageBroker().register(this, projectProgressFilter);
        }

        try {
            doBegin.ausfuehren(jobId);
        } catch (Throwable t) {
            // The cause chain is searched, so a wrapped JobExistsException is still recognized;
            // the user then sees an error and null is returned. In both branches the id is cleared
            // and the registration undone, leaving the handler idle.
            if (containsJobExistsException(t)) {
                MeldungProzessorNG.fehler(konfig.getParam("Error.JobExists"));
                jobId = null;
                getMessageBroker().unregister(this, projectProgressFilter);
                return null;
            } else {
                jobId = null;
                getMessageBroker().unregister(this, projectProgressFilter);
                // Any other failure is rethrown wrapped in an unchecked exception.
                throw new RuntimeException(t);
            }
        }

        // The context is only locked after doBegin succeeded, so a failed start leaves it
        // unlocked.
        updateGUI(konfig.getParam("Progress.Start"), 0, 0);
        context.lock();
        context.excludeFromLock(stopActivator);

        ausfuehrer.activateReloader();

        return jobId;
    }

    /**
     * Entgegenahme von Message
     * @param env
     */
    public void receive(Envelope env) {
        // The cast expects a MsgJobProgress; any other message type throws ClassCastException.
        receive((MsgJobProgress) env.getMessage());
    }

    public void dispose() {
        // No-op without a job or when already disposed. It stops the reloader and removes the
        // registration but leaves jobId and the lock as they are.
        if (!isJobRunning() || disposed) {
            return;
        }

        ausfuehrer.deactivateReloader();

        ProgressTopicFilter projectProgressFilter = new ProgressTopicFilter(jobId);
        if (getMessageBroker().isRegistered(this, projectProgressFilter)) {
            getMessageBroker().unregister(this, projectProgressFilter);
        }

        disposed = true;
    }


    /**
     * Work is queued on ausfuehrer rather than done here. Each queued action re-checks disposed
     * when it runs, so a message handled after dispose changes nothing.
     */
    public void receive(final MsgJobProgress progressMessage) {
        Log.logger().debug("received message " + progressMessage);

        switch (progressMessage.getStatus()) {
            case INITIALIZED:
            case RUNNING:
                ausfuehrer.fuehreSpaeterAus(new Aktion() {
                    public void ausfuehren() {
                        if(!disposed) {
                        // The long counts are narrowed to int; for example, max 200 and current 50
                        // give a bar at 50 of 200 with text 25%.
                        updateGUI(progressMessage.getText(), (int)progressMessage.getAnzahlMax(), (int)progressMessage.getAnzahlIst());
                        }
                    }
                }, false);            	
                return;
            case FINISHED:
                ausfuehrer.fuehreSpaeterAus(new Aktion() {
                    public void ausfuehren() {
                        if (!disposed) {
                            end(progressMessage.getText(), progressMessage.getResult());
                        }
                    }
                }, true);               
                return;
            // All other statuses are ignored.
            default:
                return;
        }
    }

    public boolean isJobRunning() {
        return jobId != null;
    }

    private void updateGUI(final String progressText, final int maxValue, final int currentValue) {

        statusDisplay.setValue(progressText);

        progressBar.setMaxValue(maxValue);
        progressBar.setCurrentValue(currentValue);
        // The product is computed in long, so currentValue * 100 cannot overflow int, and max 0
        // yields empty text instead of a division by zero. For example, 7 of 9 gives 700 / 9 = 77,
        // shown as 77%.
        progressBar.setText(maxValue == 0 ? "" : ((currentValue * 100L) / maxValue) + "%");

        stopActivator.setEnabled(isJobRunning());
    }

    private void cancel() {
        // Guards against a stop press with no job attached.
        if (!isJobRunning()) {
            // Sollte nicht passieren
            return;
        }

        // This only requests cancellation; the handler stays attached until a FINISHED message
        // reaches end.
        getJobManagerRemote().cancel(jobId);
        statusDisplay.setValue(konfig.getParam("Progress.Abbrechen"));
    }

    private void end(final String statusText, JobResult result) {
        assert isJobRunning();

        // The filter is built while jobId is still set, since it needs the id to unregister.
        ProgressTopicFilter projectProgressFilter = new ProgressTopicFilter(jobId);
        // Cleared before updateGUI, so the stop activator is disabled there.
        jobId = null;

        ausfuehrer.deactivateReloader();
        // Undoes the stop activator's exclusion before unlocking, reversing the lock-then-exclude
        // order used when attaching.
        context.excludeFromLock(null);
        context.unlock();
        getMessageBroker().unregister(this, projectProgressFilter);

        updateGUI(statusText, 0, 0);

        // Runs last, with jobId already null and the context unlocked, so the callback may call
        // begin again.
        if (doAfterFinish != null) {
            doAfterFinish.ausfuehren(result);
        }

    }

    private Messagebroker getMessageBroker() {
    	// The default broker is fetched anew on each call.
    	return MessagebrokerFactory.getInstance().getDefaultBroker();
    }

    /**
     * Walks the cause chain recursively until it finds a JobExistsException or reaches a null
     * cause. For example, a wrapper caused by another wrapper caused by JobExistsException yields
     * true at the third level.
     */
    private boolean containsJobExistsException(Throwable t) {
        if (t instanceof JobExistsException) {
            return true;
        }

        if (t.getCause() == null) {
            return false;
        }

        return containsJobExistsException(t.getCause());
    }

    //-------------------------------------------------------------------------
    // Getter
    //-------------------------------------------------------------------------

    private JobManagerEJB3 getJobManagerRemote() {
        if (jobManagerRemote == null) {
            jobManagerRemote = (JobManagerEJB3)EjbHelper.getInstance().getRemoteEJB3SessionBean(JobManagerEJB3.class);
        }

        return jobManagerRemote;
    }

    /**
     * Package-private read access to the current id, null when no job is attached.
     */
    Long getJobId() {
        return jobId;
    }

    public static final String RCS_REVISION = "$Revision: 399459 $";
}
