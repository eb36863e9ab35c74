/*
 * Connects the multi-selection dialog to FpMultiAuswaehler. Each material update refills the
 * title, the possible entries and the selection from the functional part. OK passes the entries
 * marked in the panel to the functional part's ok, and the cancel button and the window's exit
 * activator share one command that calls abbrechen.
 */
package DE.gardetro.jwam.tools.auswahl;

import DE.gardetro.jwam.gui.interaction.IfMultiSelection;
import DE.gardetro.jwam.tools.IpObject;
import DE.gardetro.jwam.util.CmdAusfuehrerActivate;

import de.jwam.handling.toolconstruction.observation.EventReaction;
import de.jwam.handling.toolconstruction.observation.evtObject;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;
import de.jwamx.technology.iafpf.interaction.ifActivator;

public class IpMultiAuswaehler extends IpObject
{
	public static final String RCS_REVISION = "$Revision: 509642 $";

	public IpMultiAuswaehler(IAFContext iafContext, FpMultiAuswaehler fp)
	{
		super(iafContext,fp);
		// Commands must exist before initIAFs, which attaches them; reversing the order would
		// attach null.
		initCommands();
		initIAFs(iafContext);
		fp.materialUpdatedEvent().register(
			new EventReaction()
			{
				public void update(evtObject event)
				{
					updateGUI();
				}
			}
		);
	}

	protected void updateGUI()
	{
		getTitleDisplay().setValue(getFp().getTitle());
		ifMultiSelectionPanel.set(getFp().getPossible());
		ifMultiSelectionPanel.setSelectedObjects(getFp().getSelected());
	}

	private void initCommands()
	{
		okCommand = new CmdAusfuehrerActivate(getAusfuehrer())
			{
				public void ausfuehren()
				{
					getFp().ok(ifMultiSelectionPanel.getSelectedObjects());
				}
			};
		abbrechenCommand = new CmdAusfuehrerActivate(getAusfuehrer())
			{
				public void ausfuehren()
				{
					getFp().abbrechen();
				}
			};
	}

	private void initIAFs(IAFContext iafContext)
	{
		ifMultiSelectionPanel = (IfMultiSelection)iafContext.interactionForm(IfMultiSelection.class,"multiSelectionPanel");
		okActivator = (ifActivator)iafContext.interactionForm(ifActivator.class,"ok");
		okActivator.attachActivateCommand(okCommand);
		abbrechenActivator = (ifActivator)iafContext.interactionForm(ifActivator.class,"abbrechen");
		abbrechenActivator.attachActivateCommand(abbrechenCommand);
		ifActivator exit = (ifActivator)iafContext.interactionForm(ifActivator.class,"exit");
		// Closing the window is treated the same as pressing cancel.
		exit.attachActivateCommand(abbrechenCommand);
	}

	private FpMultiAuswaehler getFp()
	{
		return (FpMultiAuswaehler)functionalPart();
	}

	private CmdAusfuehrerActivate okCommand;
	private CmdAusfuehrerActivate abbrechenCommand;
	private ifActivator okActivator;
	private ifActivator abbrechenActivator;
	private IfMultiSelection ifMultiSelectionPanel;




}
