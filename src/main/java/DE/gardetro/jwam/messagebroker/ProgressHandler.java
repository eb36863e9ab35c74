/*
 * Progress handler that follows a server-side action through the message broker. begin stores the
 * caller's Abbrecher, sets IN_AKTION and registers this handler for MsgProgress messages matching
 * a ClauseProgress built on the identifier. receive then turns each message into status text and
 * bar values, and abbrechen passes a stop click on to the Abbrecher. end must follow each begin:
 * it resets the status to FREI, drops the Abbrecher, unregisters and clears the clause, after
 * which the handler can begin again.
 */
package DE.gardetro.jwam.messagebroker;

import DE.gardetro.jwam.Log;
import DE.gardetro.jwam.gui.ExtendedIAFContext;
import DE.gardetro.jwam.gui.WindowIAFContext;
import DE.gardetro.jwam.gui.interaction.IfProgressBar;
import DE.gardetro.util.degexception.DegRTException;
import DE.gardetro.util.ejb.Abbrecher;
import DE.gardetro.util.ejb.HatAbbrecher;
import DE.gardetro.util.meldung.ClauseProgress;
import DE.gardetro.util.meldung.MsgProgress;

import de.jwam.lang.contract.Contract;
import de.jwam.technology.messagebroker.MessageBroker;
import de.jwam.technology.messagebroker.MessageRecipient;
import de.jwam.technology.messagebroker.msgObject;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

/**
 * Klasse zur Abstimmung der Ansteuerung für die Einzelanzeigen für Status, Fortschritt und Stop
 * über den MessageBroker:
 * Bei Achtung auf Identificator wird über den MessageBroker der Fortschritt angezeigt, dessen <code>text</code> als Statustext genutzt wird.
 */
public class ProgressHandler
    extends AbstractProgressHandler
    implements MessageRecipient
{
    public ProgressHandler(WindowIAFContext context)
    {
        // The WindowIAFContext constructors only cast the context and delegate to the
        // ExtendedIAFContext forms.
        this((ExtendedIAFContext) context);
    }

    public ProgressHandler(ExtendedIAFContext context)
    {
        super(context);
    }

    public ProgressHandler(WindowIAFContext context,
                           ifTextDisplay statusDisplay,
                           IfProgressBar progressBar,
                           ifActivator stopActivator)
    {
        this((ExtendedIAFContext) context, statusDisplay, progressBar, stopActivator);
    }

    public ProgressHandler(ExtendedIAFContext context,
                           ifTextDisplay statusDisplay,
                           IfProgressBar progressBar,
                           ifActivator stopActivator)
    {
        super(context, statusDisplay, progressBar, stopActivator);
    }

    /** Achtung: Der Identifikator muss auf der Serverseite identisch verwendet werden! */
    public synchronized void begin(Object identificator, HatAbbrecher hatAbbrecher)
    {
        Contract.requireNotNull(identificator, "identificator");
        Contract.requireNotNull(hatAbbrecher, "hatAbbrecher");
        Contract.require(getStatus() == FREI, "ProgressHandler hat Status FREI");

        try
        {
            // Fetched before the status changes, so an exception here is rethrown as
            // DegRTException and leaves the handler FREI.
            setAbbrecher(hatAbbrecher.getAbbrecher());
        }
        catch(Exception e)
        {
            throw new DegRTException(e);
        }

        setStatus(IN_AKTION);

        abbrecher.reset();

        setClause(new ClauseProgress(identificator));

        // Checking first avoids a second registration for the same clause.
        if(!getMessageBroker().isRegistered(this, MsgProgress.class, getClause()))
        {
            getMessageBroker().register(this, MsgProgress.class, getClause());
        }

        updateGUI(getKonfig().getParam("Progress.Start"), 0, 0);

        // The stop activator is passed to the context's excludeFromLock for the length of the
        // action; end passes null again.
        getContext().excludeFromLock(getStopActivator());
    }

    public synchronized void end()
    {
        Contract.requireNotNull(getClause(), "clause");
        Contract.require(getStatus() == IN_AKTION || getStatus() == ABGEBROCHEN, "ProgressHandler hat Status IN_AKTION oder ABGEBROCHEN");

        setStatus(FREI);

        // After this, abbrechen must not reach getAbbrecher; its status check returns early
        // because the status is already FREI.
        initAbbrecher();

        if(getMessageBroker().isRegistered(this, MsgProgress.class, getClause()))
        {
            getMessageBroker().unregister(this, MsgProgress.class, getClause());
        }

        setClause(null);

        updateGUI(null, 0, 0);

        getContext().excludeFromLock(null);
    }

    /**
     * The status check and the display update run under the handler's lock, so messages arriving
     * after a cancel or after end() are ignored.
     */
    public void receive(msgObject message)
    {
        Contract.requireNotNull(message, "message");

        synchronized(this)
        {
            if(getStatus() != IN_AKTION)
            {
                return;
            }

            MsgProgress pm = (MsgProgress) message;

            Log.logger().info("" + pm + "" + pm.getText() + "" + (int) pm.getAnzahlMax() + "" + (int) pm.getAnzahlIst());

            // The counts are scaled down to fit an int for the progress bar (streams over 2 GB).
            long teiler = pm.getAnzahlMax() / Integer.MAX_VALUE + 1;
            // For a maximum of 5 000 000 000 the divisor is 5 000 000 000 / 2 147 483 647 + 1 = 3,
            // giving a bar maximum of 1 666 666 666. Any maximum up to Integer.MAX_VALUE gives the
            // divisor 1 and leaves the counts unchanged.
            updateGUI(pm.getText(), (int) (pm.getAnzahlMax() / teiler), (int) (pm.getAnzahlIst() / teiler));
        }
    }

    //
    //  Protected
    //
    protected synchronized void abbrechen()
    {
        // Unlike the base version, this also tells the server-side action to stop through the
        // Abbrecher before the display shows the cancel text.
        if(getStatus() != IN_AKTION)
        {
            return;
        }

        setStatus(ABGEBROCHEN);

        getAbbrecher().abbrechen();

        updateGUI(getKonfig().getParam("Progress.Abbrechen"), 0, 0);
    }

    //
    //  Private
    //
    private void initAbbrecher()
    {
        abbrecher = null;
    }

    private void setAbbrecher(Abbrecher abbrecher)
    {
        Contract.requireNotNull(abbrecher, "abbrecher");

        this.abbrecher = abbrecher;
    }

    private Abbrecher getAbbrecher()
    {
        // Fails when called outside a begin/end pair, because end sets the Abbrecher to null.
        Contract.ensureNotNull(abbrecher, "abbrecher");

        return abbrecher;
    }

    private ClauseProgress getClause()
    {
        return clause;
    }

    private void setClause(ClauseProgress clause)
    {
        this.clause = clause;
    }

    protected MessageBroker getMessageBroker()
    {
        if(messageBroker == null)
        {
            // Fetched lazily from the shared manager, which caches its adapter, so each handler
            // ends up with the same adapter.
            messageBroker = MessageBrokerManager.getInstance().getMessageBroker();
        }

        return messageBroker;
    }
    //
    //  Private
    //
    private ClauseProgress              clause;
    private Abbrecher                   abbrecher;
    private MessageBroker               messageBroker;

    public static final String          RCS_REVISION = "$Revision: 509642 $";
}
