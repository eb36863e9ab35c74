/*
 * A drag-and-drop command that always runs itself as an Aktion through the given Ausfuehrer on the
 * current thread. It offers no thread option.
 */
package DE.gardetro.jwam.util;

import DE.gardetro.util.ausfuehrer.Aktion;
import DE.gardetro.util.ausfuehrer.Ausfuehrer;

public abstract class CmdAusfuehrerDragDrop extends CmdDragDrop implements Aktion
{
        
    public CmdAusfuehrerDragDrop(Ausfuehrer ausfuehrer)
    {
        super();
        this.ausfuehrer = ausfuehrer;
    }

    protected void doExecute()
    {
        ausfuehrer.fuehreOhneNeuenThreadAus(this);
    }

    private Ausfuehrer ausfuehrer;

    public static final String RCS_REVISION      
    	= "$Revision: 200822 $";
    

}
