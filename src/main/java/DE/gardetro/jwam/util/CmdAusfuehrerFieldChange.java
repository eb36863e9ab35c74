/*
 * A field change command that runs itself through an Ausfuehrer, either on a new thread or on the
 * current one. It can also carry a FieldChange object set by its caller.
 */
package DE.gardetro.jwam.util;

import DE.gardetro.util.ausfuehrer.Ausfuehrbar;
import DE.gardetro.util.ausfuehrer.Ausfuehrer;

import de.jwamx.technology.iafpf.command.cmdObject;

/**
* Gleiche Funktionalitaet wie CmdAusfuehrerActivate, jedoch
* für die FieldChange cmd.
*/
public abstract class CmdAusfuehrerFieldChange extends cmdObject implements Ausfuehrbar
{

    private Ausfuehrer ausfuehrer;
    private boolean inNeuemThread;
    private FieldChange changeObj;


    public CmdAusfuehrerFieldChange(Ausfuehrer ausfuehrer)
    {
        // The default is the current thread, unlike CmdAusfuehrerActivate, whose one-argument
        // constructor uses a new thread.
        this(ausfuehrer, false);
    }

    public CmdAusfuehrerFieldChange(Ausfuehrer ausfuehrer, boolean inNeuemThread)
    {
        super();
        this.ausfuehrer = ausfuehrer;
        this.inNeuemThread = inNeuemThread;
        assert ausfuehrer != null : "ausfuehrer is not null";
    }

    public void doExecute()
    {
        if (inNeuemThread)
            ausfuehrer.fuehreInNeuemThreadAus(this);
        else
            ausfuehrer.fuehreOhneNeuenThreadAus(this);
    }

    public boolean ausfuehrenVorbereiten()
    {
        return true;
    }

    public void ausfuehrenNachbereiten(){}

    public static final String RCS_REVISION      
    	= "$Revision: 509642 $";


		/**
		 * changeObj stays null until setChangeObj is called, and nothing in this class reads it.
		 */
		public FieldChange getChangeObj()
		{
			return changeObj;
		}
		public void setChangeObj(FieldChange changeObj)
		{
			this.changeObj = changeObj;
		}
}
