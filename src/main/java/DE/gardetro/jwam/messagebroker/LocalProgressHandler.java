package DE.gardetro.jwam.messagebroker;

import DE.gardetro.jwam.gui.ExtendedIAFContext;
import DE.gardetro.jwam.gui.interaction.IfProgressBar;

import de.jwam.lang.contract.Contract;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

/**
 * Klasse zur Abstimmung der Ansteuerung für die Einzelanzeigen für Status, Fortschritt und Stop
 * zur Übergabe an Dialogmethoden. Die Statusmeldungen der übergebenen Komponenten werden ohne Berücksichtigung
 * des MessageBrokers direkt zur anzeige gebracht.
  */
public class LocalProgressHandler
    extends AbstractProgressHandler
{
    public LocalProgressHandler(ExtendedIAFContext context)
    {
        super(context);
    }

    public LocalProgressHandler(ExtendedIAFContext context,
                                ifTextDisplay statusDisplay,
                                IfProgressBar progressBar,
                                ifActivator stopActivator)
    {
        super(context, statusDisplay, progressBar, stopActivator);
    }

    /**
     * Requires FREI. It marks the action running and exempts the stop activator from the context
     * lock so it stays usable.
     */
    public synchronized void begin()
    {
        Contract.require(getStatus() == FREI, "ProgressHandler hat Status FREI");

        setStatus(IN_AKTION);

        updateGUI(getKonfig().getParam("Progress.Start"), 0, 0);

        getContext().excludeFromLock(getStopActivator());
    }

    /**
     * Accepts a running or a cancelled action. The null text keeps the last status message, and
     * null lifts the lock exemption.
     */
    public synchronized void end()
    {
        Contract.require(getStatus() == IN_AKTION || getStatus() == ABGEBROCHEN, "ProgressHandler hat Status IN_AKTION oder ABGEBROCHEN");

        setStatus(FREI);

        updateGUI(null, 0, 0);

        getContext().excludeFromLock(null);
    }

    public static final String          RCS_REVISION = "$Revision: 453690 $";
}
