package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.interaction.ifInterface;

/**
 * This interface defines methods for controlling a sorter.
 * 
 */
public interface IfSortierPanel extends ifInterface {

	/**
	 * Attaches a command to this instance.
	 * 
	 * @param command
	 *            The cmdObject to attach.
	 */
	void attachOneUpCommand(final cmdObject command);

	/**
	 * Detaches the cmdObject from this instance.
	 * 
	 */
	void detachOneUpCommand();

	/**
	 * Attaches a command to this instance.
	 * 
	 * @param command
	 *            The cmdObject to attach.
	 */
	void attachOneDownCommand(final cmdObject command);

	/**
	 * Detaches the cmdObject from this instance.
	 * 
	 */
	void detachOneDownCommand();

	/**
	 * Attaches a command to this instance.
	 * 
	 * @param command
	 *            The cmdObject to attach.
	 */
	void attachTopCommand(final cmdObject command);

	/**
	 * Detaches the cmdObject from this instance.
	 * 
	 */
	void detachTopCommand();

	/**
	 * Attaches a command to this instance.
	 * 
	 * @param command
	 *            The cmdObject to attach.
	 */
	void attachBottomCommand(final cmdObject command);

	/**
	 * Detaches the cmdObject from this instance.
	 * 
	 */
	void detachBottomCommand();

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 343137 $";

}
