package DE.gardetro.jwam.util;

import DE.gardetro.util.ausfuehrer.Ausfuehrbar;
import DE.gardetro.util.ausfuehrer.Ausfuehrer;

import de.jwamx.technology.iafpf.command.cmdActivate;

/**
* Fuehrt die Aktion ueber einen Ausfuehrer aus. Somit kann der Programmierer
* selbst waehlen, ob seine Aktion im gleichen Thread oder in einem neuen
* Thread im Ausfuehrer ausgefuehrt werden soll.
*/
public abstract class CmdAusfuehrerActivate extends cmdActivate implements Ausfuehrbar
{

    private Ausfuehrer ausfuehrer;
    private boolean inNeuemThread;

    public CmdAusfuehrerActivate(Ausfuehrer ausfuehrer)
    {
        // Unlike the other Ausfuehrer commands, this one defaults to a new thread.
        this(ausfuehrer, true);
    }

    public CmdAusfuehrerActivate(Ausfuehrer ausfuehrer, boolean inNeuemThread)
    {
        super();
        this.ausfuehrer = ausfuehrer;
        this.inNeuemThread = inNeuemThread;
        // Checked only when assertions are enabled; otherwise a null ausfuehrer fails only in
        // doExecute.
        assert ausfuehrer != null : "ausfuehrer is not null";
    }

    CmdAusfuehrerActivate()
    {
    }

    public void doExecute()
    {
        if (inNeuemThread)
            ausfuehrer.fuehreInNeuemThreadAus(this);
        else
            ausfuehrer.fuehreOhneNeuenThreadAus(this);
    }

    /**
     * Default hooks: preparation returns true and the follow-up does nothing; subclasses override
     * them as needed.
     */
    public boolean ausfuehrenVorbereiten()
    {
        return true;
    }

    public void ausfuehrenNachbereiten(){}

    public static final String RCS_REVISION = "$Revision: 509642 $";

}
