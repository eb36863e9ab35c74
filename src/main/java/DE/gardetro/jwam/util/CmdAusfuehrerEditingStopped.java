package DE.gardetro.jwam.util;

import DE.gardetro.jwam.gui.command.EditingStoppedCommand;
import DE.gardetro.util.ausfuehrer.Aktion;
import DE.gardetro.util.ausfuehrer.Ausfuehrer;

/**
* Fuehrt die Aktion ueber einen Ausfuehrer aus. Somit kann der Programmierer
* selbst waehlen, ob seine Aktion im gleichen Thread oder in einem neuen
* Thread im Ausfuehrer ausgefuehrt werden soll.
*/
public abstract class CmdAusfuehrerEditingStopped extends EditingStoppedCommand implements Aktion
{

    private Ausfuehrer ausfuehrer;
    private boolean inNeuemThread;


    public CmdAusfuehrerEditingStopped(Ausfuehrer ausfuehrer)
    {
        // Defaults to running in the calling thread.
        this(ausfuehrer, false);
    }

    public CmdAusfuehrerEditingStopped(Ausfuehrer ausfuehrer, boolean inNeuemThread)
    {
        super();
        this.ausfuehrer = ausfuehrer;
        this.inNeuemThread = inNeuemThread;
        // Checked only when assertions are enabled.
        assert ausfuehrer != null : "ausfuehrer is not null";
    }

    CmdAusfuehrerEditingStopped()
    {
    }

    protected void doExecute()
    {
        // The new-thread case uses fuehreAus, not fuehreInNeuemThreadAus.
        if (inNeuemThread)
            ausfuehrer.fuehreAus(this);
        else
            ausfuehrer.fuehreOhneNeuenThreadAus(this);
    }


    public static final String RCS_REVISION      
    	= "$Revision: 200822 $";
    

}
