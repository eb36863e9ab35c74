/*
 * A selection command that runs itself as an Aktion through an Ausfuehrer on the current thread.
 */
package DE.gardetro.jwam.util;

import DE.gardetro.util.ausfuehrer.Aktion;
import DE.gardetro.util.ausfuehrer.Ausfuehrer;

import de.jwamx.technology.iafpf.command.cmdSelect;

/**
* Fuehrt die Aktion ueber einen Ausfuehrer ohne neuen Thread aus.
* Der Parameter inNeuemThread wird nicht ausgewertet.
*/
public abstract class CmdAusfuehrerSelect extends cmdSelect implements Aktion
{
    private Ausfuehrer ausfuehrer;
    
    public CmdAusfuehrerSelect(Ausfuehrer ausfuehrer)
    {
        this(ausfuehrer, false);
    }

    /**
     * inNeuemThread is ignored: it is not stored, and doExecute always calls
     * fuehreOhneNeuenThreadAus.
     */
    public CmdAusfuehrerSelect(Ausfuehrer ausfuehrer, boolean inNeuemThread)
    {
        super();
        this.ausfuehrer = ausfuehrer;
        assert ausfuehrer != null : "ausfuehrer is not null";
    }

    public void doExecute()
    {
        ausfuehrer.fuehreOhneNeuenThreadAus(this);
    }

    public static final String RCS_REVISION      
    	= "$Revision: 509642 $";
    
    
}
