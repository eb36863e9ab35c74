package DE.gardetro.jwam.gui.interaction;

import DE.gardetro.jwam.util.CmdDragDrop;

import de.jwamx.technology.iafpf.interaction.ifInterface;

/**
 * This interface adds drag functionallity to a component.
 * 
 */
public interface IfDrag extends ifInterface {

	/**
	 * Attaches a cmdDragDrop to this instance.
	 * 
	 * @param command
	 *            The cmdDragDrop to attach.
	 */
	void attachStartDragCommand(final CmdDragDrop command);

	/**
	 * Detaches the startDragCommand from this instance.
	 * 
	 */
	void detachStartDragCommand();

	/**
	 * Attaches a cmdDragDrop to this instance.
	 * 
	 * @param command
	 *            The cmdDragDrop to attach.
	 */
	void attachCancelDragCommand(final CmdDragDrop command);

	/**
	 * Detaches the cancelDragCommand from this instance.
	 * 
	 */
	void detachCancelDragCommand();

	/**
	 * Attaches a cmdDragDrop to this instance.
	 * 
	 * @param command
	 *            The cmdDragDrop to attach.
	 */
	void attachDropFromCommand(final CmdDragDrop command);

	/**
	 * Detaches the dropFromCommand from this instance.
	 * 
	 */
	void detachDropFromCommand();

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 343137 $";

}
