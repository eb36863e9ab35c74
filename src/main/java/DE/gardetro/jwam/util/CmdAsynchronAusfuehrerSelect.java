/*
 * A selection command that hands itself, as an Aktion, to an IAsynchronAusfuehrer each time it
 * executes. Subclasses supply the work through the Aktion method.
 */
package DE.gardetro.jwam.util;

import DE.gardetro.util.ausfuehrer.Aktion;
import DE.gardetro.util.ausfuehrer.AsynchronAusfuehrer;
import DE.gardetro.util.ausfuehrer.IAsynchronAusfuehrer;

import de.jwam.lang.contract.Contract;
import de.jwamx.technology.iafpf.command.cmdSelect;

/**
* A cmdSelect that uses an asynchronous Ausfuehrer to execute its command.
*/
public abstract class CmdAsynchronAusfuehrerSelect extends cmdSelect implements Aktion
{

    /**
     * Creates a new CmdAsynchronAusfuehrerSelect
     */
    public CmdAsynchronAusfuehrerSelect(IAsynchronAusfuehrer ausfuehrer)
    {
        super();
        // A null ausfuehrer fails here, at construction, rather than at the first selection.
        Contract.requireNotNull(ausfuehrer, "ausfuehrer != null");
        this.ausfuehrer = ausfuehrer;
    }

    /**
     * Creates a new CmdAsynchronAusfuehrerSelect
     */
    @Deprecated
    public CmdAsynchronAusfuehrerSelect(AsynchronAusfuehrer ausfuehrer)
    {
		// The cast selects the non-deprecated constructor, so both constructors keep the same null
		// check.
		this((IAsynchronAusfuehrer) ausfuehrer);
    }

    public void doExecute()
    {
        ausfuehrer.fuehreAsynchronAus(this);
    }

    protected IAsynchronAusfuehrer ausfuehrer;

    public static final String RCS_REVISION      
    	= "$Revision: 509642 $";
    


}
