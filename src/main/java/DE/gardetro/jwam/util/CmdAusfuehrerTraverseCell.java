/*
 * Abstract traverse-cell command that is also an Aktion: doExecute hands the command itself to the
 * Ausfuehrer given at construction, choosing fuehreAus or fuehreOhneNeuenThreadAus by the flag
 * fixed in the constructor.
 */
package DE.gardetro.jwam.util;

import DE.gardetro.jwam.gui.command.TraverseCellCommand;
import DE.gardetro.util.ausfuehrer.Aktion;
import DE.gardetro.util.ausfuehrer.Ausfuehrer;

public abstract class CmdAusfuehrerTraverseCell extends TraverseCellCommand implements Aktion 
{

	private Ausfuehrer ausfuehrer;
	private boolean inNeuemThread;  
	public static final String RCS_REVISION = "$Revision: 509642 $";

	public CmdAusfuehrerTraverseCell(Ausfuehrer inAusfuehrer, boolean inNeuerThread) 
	{
		this.ausfuehrer = inAusfuehrer;
		this.inNeuemThread = inNeuerThread;
		// The assertion only runs when assertions are enabled, and only after both fields are
		// already set.
		assert inAusfuehrer != null : "ausfuehrer is not null";
	}

	public void doExecute() 
	{
		if (inNeuemThread) 
		{
			ausfuehrer.fuehreAus(this);
		} 
		else 
		{
			ausfuehrer.fuehreOhneNeuenThreadAus(this);
		}
	}

}
