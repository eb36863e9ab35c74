package DE.gardetro.jwam.tools.worker;

import DE.gardetro.jwam.tools.FpObject;
import DE.gardetro.util.meldung.ProgressMessage;

import de.jwam.handling.toolconstruction.observation.evtObject;
import de.jwam.handling.toolconstruction.request.RequestHandler;

import java.util.Observable;
import java.util.Observer;

/**
 * Diese Klasse ist die Basis-Klasse fuer Funktionale Teile, die als Hintergrundtask
 * ablaufen.
 * Die Oberflaeche verfuegt ueber eine Zweizeilige Anzeige fuer Fortschritt und
 * einen Start und Stop-Button.
 * Fortschritt und Statustexte werden als Observer empfangen.
 * 
 * Fuer eine konkrete Funktion des Tools muss die Methode starten() ueberschrieben 
 * werden.
 * Ueber die Methode update(ProgressMessage) kann der Fortschritt in der Anzeige 
 * aktualisiert werden.
 */
public abstract class FpWorker extends FpObject implements Observer
{
    /**
     * Begin der Ausfuehrung
     */
    abstract public void starten();

    /**
     * Abbrechen der Ausfuehrung
     */
    abstract public void abbrechen();

    /**
     * @return (String) Title of the Worker, to be displayed on its IP.
     */
    abstract public String getTitle();

    /**
     * Observer callback: a ProgressMessage updates the progress values, a String is either the end
     * marker or a status text, and any other type is ignored.
     */
    public void update(Observable osObserved, Object val)
    {
        if (val instanceof ProgressMessage)
        {
            update((ProgressMessage)val);
        }
        
        // END_PROCESS meldet das Ende, jeder andere String ist ein Statustext
        if (val instanceof String)
        {
            // Compared with equals, so any String with the content of END_PROCESS ends the
            // process, not only this constant; the marker itself is never shown as a status.
            if (val.equals(END_PROCESS)) 
            {
                getEndProcessEvent().announce();
            }
            else
            {
                displayStatus((String) val);
            }
        }
    }

    /**
     * Diese Methode kann fuer einen beliebigen ProgressMessage-Typ aufgerufen werden, Es aktualisert
     * anhand der Info in der Nachricht die Fortschrittlichen in der Oberflaeche.
     */
    public void update(ProgressMessage msg)
    {
        // Both values are set before the event is announced, so a reaction reading them sees the
        // new maximum and current value together.
        setFortschrittMax(msg.getMax());
        setFortschrittAktuell(msg.getCurrent());
        getFortschrittEvent().announce();
        // A message without text leaves the current status text unchanged.
        if (msg.getMessage()!=null)
        {
            displayStatus(msg.getMessage());
        }
    }

    protected void displayStatus(String text)
    {
        // A text equal to the current one is dropped, so repeated messages cause no extra
        // announcement; null is always set and announced.
        if (text != null && text.equals(statusText))
            return ;

        setStatusText(text);
        // The announcement holds the event object's monitor, so it does not interleave with other
        // code synchronizing on the same event.
        synchronized (getDisplayStatusEvent())
        {
            getDisplayStatusEvent().announce() ;
        }
    }

    /** This method shall be overruled if you would like to provide a help button. */
    protected void hilfeStarten() {
        
    }
    ////////////////////////////////////////////////////////////
    // Folgend die Basis-Funktionalitaet. Sie in der Regel
    // NICHT veraendern.
    ////////////////////////////////////////////////////////////
    
    private void setFortschrittMax(int wert)
    {
        fortschrittMax = wert;
    }

    protected int getFortschrittMax()
    {
        return fortschrittMax;
    }

    private void setFortschrittAktuell(int wert)
    {
        fortschrittAktuell = wert;
    }

    protected int getFortschrittAktuell()
    {
        return fortschrittAktuell;
    }

    protected void setStatusText(String text)
    {
        this.statusText = text;
    }

    public String getStatusText()
    {
        return statusText;
    }
    
    protected boolean isRunning()
    {
        return running;
    }

    protected void setRunning(boolean b)
    {
        running = b;
    }

    protected evtObject getFortschrittEvent()
    {
        // Created on first use and then always the same object, so reactions registered through
        // this getter stay attached.
        if (fortschrittEvent == null)
            fortschrittEvent = event("fortschritt");
        return fortschrittEvent;
    }

    protected evtObject getDisplayStatusEvent()
    {
        if (displayStatusEvent == null)
            displayStatusEvent = event("displayStatus");
        return displayStatusEvent;
    }
    
    protected evtObject getEndProcessEvent()
    {
        if (endProcessEvent == null)
            endProcessEvent = event("endProcess");
        return endProcessEvent;
    }


    protected evtObject getAbbrechenProtectEvent()
    {
        if (abbrechenProtectEvent == null)
            abbrechenProtectEvent = event("abbrechenProtect");
        return abbrechenProtectEvent;
    }

    /**
     * Standard-Konstruktor
     * @param reqHandler RequestHandler
     * @param fpId Identificator
     */
    public FpWorker(RequestHandler reqHandler, String fpId)
    {
        super(reqHandler, fpId);
    }

    ////////////////////////////////////////////////////////////
    // Attribute
    ////////////////////////////////////////////////////////////
    /** Maximaler Wert fuer den Fortschritt */
    private int fortschrittMax = 0;
    /** Aktuelter Wert fuer den Fortschritt */
    private int fortschrittAktuell = 0;
    private String statusText;
    private boolean running = false;

    private evtObject fortschrittEvent;
    private evtObject displayStatusEvent;
    private evtObject endProcessEvent;
    private evtObject abbrechenProtectEvent;

    /**
     * Sent as the observed value to signal the end of the process; see update(Observable, Object).
     */
    static public final String END_PROCESS = "@END@";

    
    public static final String RCS_REVISION      = "$Revision: 509642 $";


}
