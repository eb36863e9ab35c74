package DE.gardetro.jwam.gui.interaction;

import DE.gardetro.jwam.util.CmdDragDrop;

/**
 * This interface adds drop functionallity to a component.
 * 
 */
public interface IfDrop {

	/**
	 * Attaches a cmdDragDrop to this instance.
	 * 
	 * @param command
	 *            The cmdDragDrop to attach.
	 */
	void attachDropOntoCommand(final CmdDragDrop command);

	/**
	 * Detaches the dropOntoCommand from this instance.
	 * 
	 */
	void detachDropOntoCommand();

	/**
	 * Attaches a cmdDragDrop to this instance.
	 * 
	 * @param command
	 *            The cmdDragDrop to attach.
	 */
	void attachDragOverEnterCommand(final CmdDragDrop command);

	/**
	 * Detaches the dragOverEnterCommand from this instance.
	 * 
	 */
	void detachDragOverEnterCommand();

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 200631 $";

}
