package DE.gardetro.jwam.gui.interaction;

import DE.gardetro.jwam.util.CmdAusfuehrerFieldChange;

import de.jwamx.technology.iafpf.interaction.ifInterface;

/**
 * Interface to JFrame/JInternalFrame.
 * 
 */
public interface IfRootComponent extends ifInterface {

	/**
	 * @param command
	 *            A command to attach
	 */
	void attachFieldChangeCommand(final CmdAusfuehrerFieldChange command);

	/**
	 * Detaches the field change command.
	 * 
	 */
	void detachFieldChangeCommand();

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 200631 $";

}
