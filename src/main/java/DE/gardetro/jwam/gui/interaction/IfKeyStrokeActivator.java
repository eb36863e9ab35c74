package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.command.cmdObject;

import javax.swing.KeyStroke;

/**
 * Interface to available additional keyboard shortcuts.
 * 
 * 
 */
public interface IfKeyStrokeActivator {

	/**
	 * @param key
	 *            the key to set
	 * @param command
	 *            the command to execute
	 */
	public void attachActivateCommand(final KeyStroke key, final cmdObject command);

	/**
	 * @param key
	 *            the key to set
	 * @param command
	 *            the command to remove
	 */
	public void detachActivateCommand(final KeyStroke key, final cmdObject command);

	/**
	 * @param key
	 *            the key to set
	 */
	public void detachActivateCommands(final KeyStroke key);

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 200631 $";

}
