/*
 * Connects an FpWorker to its screen. The constructor binds the starten, exit, optional abbrechen
 * and hilfe buttons and the two progress displays, wires each button to a command, and subscribes
 * to the worker's progress, status and abort-protection events. Pressing starten disables that
 * button and runs the worker's starten() on a new thread, while abort and help go through the
 * inherited Ausfuehrer. Worker events may arrive on that background thread, so all three reactions
 * hand their widget updates to the Swing event thread.
 */
package DE.gardetro.jwam.tools.worker;

import DE.gardetro.jwam.gui.interaction.NullIfActivator;
import DE.gardetro.jwam.tools.IpObject;
import DE.gardetro.util.ausfuehrer.Aktion;
import DE.gardetro.util.degexception.DegRTException;

import de.jwam.handling.toolconstruction.observation.EventReaction;
import de.jwam.handling.toolconstruction.observation.evtObject;
import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

import javax.swing.SwingUtilities;

/**
 * Interaktions-Teil zu einem FpWorker.
 * Die Oberflaeche verfuegt ueber eine Zweizeilige Anzeige fuer Fortschritt und
 * einen Start und Stop-Button.
 * Der Worker wird beim Starten in einem eigenen Thread ausgefuehrt.
 */
public class IpWorker extends IpObject
{
    /**
     * Any exception during setup is rethrown wrapped in DegRTException.
     */
    public IpWorker(IAFContext iafsContext, FpWorker fp)
    {
        super(iafsContext, fp);
        try
        {
            // initIAFs must run first, because initCommands and the title line use the fields it
            // fills.
            initIAFs(iafsContext);
            initCommands();
            getTitleDisplay().setValue(fp.getTitle());

            // Events
            fp.getFortschrittEvent().register(new EventReaction()
                {
                    public void update(evtObject e)
                    {
                        reactOnFortschritt();
                    }
                });
            
            fp.getDisplayStatusEvent().register(new EventReaction()
                {
                    public void update(evtObject e)
                    {
                        reactOnDisplayStatus();
                    }
                });

            // When the worker announces abbrechenProtect, the abbrechen button is disabled through
            // reactOnAbbrechenProtect.
            fp.getAbbrechenProtectEvent().register(new EventReaction()
                {
                    public void update(evtObject e)
                    {
                        reactOnAbbrechenProtect();
                    }
                });

        }
        catch (Exception e)
        {
            throw new DegRTException(e);
        }
    }

    ////////////////////////////////////////////////////////////
    // Basisfunktionalitaet
    ////////////////////////////////////////////////////////////
    protected void initIAFs(IAFContext context)
    {
        startenActivator = (ifActivator)context.interactionForm(ifActivator.class, "starten");
        exitActivator = (ifActivator) context.interactionForm(ifActivator.class, "exit");
        // The abbrechen form is optional. Without it, a NullIfActivator fills the field, so it is
        // never null and initCommands and reactOnAbbrechenProtect can use it without a check.
        if (context.hasInteractionForm(ifActivator.class, "abbrechen"))
            abbrechenActivator = (ifActivator) context.interactionForm(ifActivator.class, "abbrechen");
        else
            abbrechenActivator = new NullIfActivator();
        hilfeActivator = (ifActivator)context.interactionForm(ifActivator.class, "hilfe");
        fortschrittAktuell = (ifTextDisplay)context.interactionForm(ifTextDisplay.class, "aktuell");
        fortschrittMax = (ifTextDisplay)context.interactionForm(ifTextDisplay.class, "insgesamt");
    }

    protected void initCommands()
    {
        // Wenn 'Starten' betaetigt wird, gleich zum Fp machen
        startenActivator.attachActivateCommand(new cmdActivate()
        {
            public void doExecute()
            {
                startenBetaetigt();
            }
        });

        // The exit button triggers the same abort as abbrechen, so either one asks the worker to
        // stop.
        exitActivator.attachActivateCommand(new cmdActivate()
        {
            public void doExecute()
            {
                abbrechenBetaetigt();
            }
        });

        abbrechenActivator.attachActivateCommand(new cmdActivate()
        {
            public void doExecute()
            {
                abbrechenBetaetigt();
            }
        });
        
        // Wenn 'Hilfe' betaetigt wird, gleich zum Fp machen
        hilfeActivator.attachActivateCommand(new cmdActivate()
        {
            public void doExecute()
            {
                hilfeBetaetigt();
            }
        });
    }

    ////////////////////////////////////////////////////////////
    // Commands
    ////////////////////////////////////////////////////////////
    public void startenBetaetigt()
    {
        // This disables starten before the thread exists, so this button cannot start a parallel
        // run.
        startVorbereiten();

        // Tool in eigenem Thread starten
        Thread t = new Thread()
        {
            public void run()
            {
                // running is true only while starten() runs, and the finally block resets it
                // whether starten returns or throws. The rethrown DegRTException ends only this
                // thread, because startenBetaetigt has already returned to its caller.
                try
                {
                    ((FpWorker)functionalPart()).setRunning(true);
                    ((FpWorker)functionalPart()).starten();
                }
                catch(Exception e)
                {
                    throw new DegRTException(e);
                }
                finally
                {
                    ((FpWorker)functionalPart()).setRunning(false);
                }
            }
        };
        // This returns at once, and progress reaches the screen only through the worker's events.
        t.start();
    }

    public void abbrechenBetaetigt()
    {
        // abbrechen() is handed to the inherited Ausfuehrer rather than called directly, so it
        // does not run on the thread started by startenBetaetigt.
        getAusfuehrer().fuehreAus(new Aktion()
        {
            public void ausfuehren()
            {
                ((FpWorker)functionalPart()).abbrechen();
            }
        });
    }
    
    public void hilfeBetaetigt()
    {
        getAusfuehrer().fuehreAus(new Aktion()
        {
            public void ausfuehren()
            {
                ((FpWorker)functionalPart()).hilfeStarten();
            }
        });
    }

    ////////////////////////////////////////////////////////////
    // EventReactions
    ////////////////////////////////////////////////////////////
    public void reactOnFortschritt()
    {
        // Both values are read from the worker when the Runnable runs on the event thread. Quick
        // successive announcements can therefore show only the latest numbers; for example,
        // announcements for 3 of 10 and 4 of 10 may both display 4 and 10.
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    FpWorker fp = (FpWorker)functionalPart();
                    fortschrittAktuell.setValue(String.valueOf(fp.getFortschrittAktuell()));
                    fortschrittMax.setValue(String.valueOf(fp.getFortschrittMax()));
                }
            });
    }

    public void reactOnDisplayStatus()
    {
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    getStatusDisplay(0).setValue(((FpWorker)functionalPart()).getStatusText());
                }
            });
    }

    public void reactOnAbbrechenProtect()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // Like the other reactions, this runs on the event thread because the announcement
                // may come from the worker thread.
                abbrechenActivator.setEnabled(false);
            }
        });
    }

    ////////////////////////////////////////////////////////////
    // Hilfsmethoden.
    ////////////////////////////////////////////////////////////
    protected void startVorbereiten()
    {
        // Subclasses can override this to prepare more before the thread starts. It runs on the
        // caller's thread.
        startenActivator.setEnabled(false);
    }
    
    ////////////////////////////////////////////////////////////
    // Attribute
    ////////////////////////////////////////////////////////////
    private ifActivator abbrechenActivator;
    private ifActivator exitActivator;
    private ifActivator startenActivator;
    private ifActivator hilfeActivator;
    private ifTextDisplay fortschrittAktuell;
    private ifTextDisplay fortschrittMax;
    
    public static final String RCS_REVISION      = "$Revision: 509642 $";


}
