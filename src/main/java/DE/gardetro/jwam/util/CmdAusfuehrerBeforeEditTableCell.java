/*
 * A before-edit table cell command that runs itself as an Aktion through an Ausfuehrer, by default
 * on the current thread.
 */
package DE.gardetro.jwam.util;

import DE.gardetro.jwam.gui.command.BeforeEditTableCellCommand;
import DE.gardetro.util.ausfuehrer.Aktion;
import DE.gardetro.util.ausfuehrer.Ausfuehrer;

/**
* Gleiche Funktionalitaet wie CmdAusfuehrerFieldChange, jedoch für die
* EditTableCell cmd.
* 
*/
public abstract class CmdAusfuehrerBeforeEditTableCell extends BeforeEditTableCellCommand implements Aktion
{

    private Ausfuehrer ausfuehrer;
    private boolean inNeuemThread;


    public CmdAusfuehrerBeforeEditTableCell(Ausfuehrer ausfuehrer)
    {
        // The default is false, so the action runs without a new thread.
        this(ausfuehrer, false);
    }

    public CmdAusfuehrerBeforeEditTableCell(Ausfuehrer ausfuehrer, boolean inNeuemThread)
    {
        super();
        this.ausfuehrer = ausfuehrer;
        this.inNeuemThread = inNeuemThread;
        assert ausfuehrer != null : "ausfuehrer is not null";
    }

    CmdAusfuehrerBeforeEditTableCell()
    {
    }

    protected void doExecute()
    {
        // When inNeuemThread is true it uses fuehreAus, otherwise fuehreOhneNeuenThreadAus. The
        // constructor's assert on ausfuehrer only checks when assertions are enabled.
        if (inNeuemThread)
            ausfuehrer.fuehreAus(this);
        else
            ausfuehrer.fuehreOhneNeuenThreadAus(this);
    }


    public static final String RCS_REVISION      
    	= "$Revision: 200822 $";
    

}
