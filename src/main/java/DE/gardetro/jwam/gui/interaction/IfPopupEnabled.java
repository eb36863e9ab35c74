package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.interaction.ifActivator;

/**
 * Delegates to ifActivator interface.
 * 
 */
public interface IfPopupEnabled {

	/**
	 * @param label
	 *            label of the newly added popup menu entry
	 * @return a ifActivator for the newly added popup menu entry
	 */
	ifActivator addPopupMenuItem(final String label);

	/**
	 * Adds a separator into the popup menu.
	 * 
	 */
	void addPopupMenuSeparator();

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 200631 $";

}
