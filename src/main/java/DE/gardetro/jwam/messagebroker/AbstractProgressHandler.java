/*
 * Shared base for progress handlers that drive a status text display, a progress bar and a stop
 * button. The status moves from FREI to IN_AKTION and then possibly to ABGEBROCHEN, with
 * subclasses setting the start and the end. The stop button's command calls abbrechen, which acts
 * only while the status is IN_AKTION. updateGUI writes the text, the bar and the percentage
 * together and enables the stop button only while IN_AKTION; the public methods and abbrechen
 * synchronize on the handler.
 */
package DE.gardetro.jwam.messagebroker;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.gui.ExtendedIAFContext;
import DE.gardetro.jwam.gui.interaction.IfProgressBar;

import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

/**
 * Klasse zur Abstimmung der Ansteuerung für die Einzelanzeigen für Status, Fortschritt und Stop.
 */
public abstract class AbstractProgressHandler
{
    public AbstractProgressHandler(ExtendedIAFContext context)
    {
        // Looks the three displays up in the context under the names statusTextDisplay0, progress
        // and stop.
        this(context,
             (ifTextDisplay)context.interactionForm(ifTextDisplay.class, "statusTextDisplay0"),
             (IfProgressBar)context.interactionForm(IfProgressBar.class, "progress"),
             (ifActivator)context.interactionForm(ifActivator.class, "stop"));
    }

    public AbstractProgressHandler(ExtendedIAFContext context,
                                   ifTextDisplay statusDisplay,
                                   IfProgressBar progressBar,
                                   ifActivator stopActivator)
    {
        this.context = context;
        this.statusDisplay = statusDisplay;
        this.progressBar = progressBar;
        this.stopActivator = stopActivator;

        // The stop button starts disabled; updateGUI enables it once a subclass has set IN_AKTION.
        stopActivator.setEnabled(false);
        stopActivator.attachActivateCommand(new cmdActivate()
          {
            public void doExecute()
            {
                abbrechen();
            }
        });
    }

    public synchronized boolean isAbbruchGewuenscht()
    {
        return getStatus() == ABGEBROCHEN;
    }

    public synchronized boolean laeuftAktion()
    {
        // A cancelled action still counts as running until a subclass resets the status to FREI.
        return getStatus() == IN_AKTION || getStatus() == ABGEBROCHEN;
    }

    public synchronized void aktualisiereText(String text)
    {
        statusDisplay.setValue(text == null ? "" : text);
    }

    public synchronized void aktualisiereFortschritt(int maxValue, int currentValue)
    {
        progressBar.setMaxValue(maxValue);
        progressBar.setCurrentValue(currentValue);
        // The multiplication is done in long so large counts do not overflow int: 30 000 000 of 40
        // 000 000 gives 3 000 000 000 / 40 000 000 = 75%. A maximum of 0 shows no text instead of
        // dividing by zero.
        progressBar.setText(maxValue == 0 ? "" : (currentValue*100L/maxValue) + "%");
    }

    //
    //  Protected
    //
    protected synchronized void abbrechen()
    {
        // Repeated stop clicks, or a click after the action has ended, change nothing.
        if(getStatus() != IN_AKTION)
        {
            return;
        }

        setStatus(ABGEBROCHEN);
        updateGUI(getKonfig().getParam("Progress.Abbrechen"), 0, 0);
    }

    protected void updateGUI(String progressText, int maxValue, int currentValue)
    {
        if(progressText != null)
        {
            statusDisplay.setValue(progressText);
        }

        progressBar.setMaxValue(maxValue);
        progressBar.setCurrentValue(currentValue);
        progressBar.setText(maxValue == 0 ? "" : (currentValue*100L/maxValue) + "%");

        // Read after abbrechen has changed the status, so the stop button is disabled once the
        // action is cancelled.
        stopActivator.setEnabled(getStatus() == IN_AKTION);
    }

    protected int getStatus()
    {
        return status;
    }

    protected void setStatus(int status)
    {
        this.status = status;
    }

    protected ifActivator getStopActivator()
    {
        return stopActivator;
    }

    protected ExtendedIAFContext getContext()
    {
        return context;
    }

    protected Konfig getKonfig()
    {
        if(konfig == null)
        {
            konfig = KonfigFactory.getKonfig("DE.gardetro.jwam.messagebroker.ProgressRes");
        }

        return konfig;
    }
    //
    //  Private
    //
    private volatile int                status = FREI;

    private Konfig                      konfig;
    private ExtendedIAFContext          context;
    private ifTextDisplay               statusDisplay;
    private IfProgressBar               progressBar;
    private ifActivator                 stopActivator;

    protected static final int          FREI = 0;
    protected static final int          IN_AKTION = 1;
    protected static final int          ABGEBROCHEN = 2;

    public static final String          RCS_REVISION = "$Revision: 509642 $";
}
