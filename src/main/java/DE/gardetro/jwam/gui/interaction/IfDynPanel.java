package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.interaction.ifInterface;

import java.awt.Component;

/**
 * Delegates to {@link ifInterface}.
 * 
 */
public interface IfDynPanel extends ifInterface {

	/**
	 * Adds a panel to the proxy
	 * 
	 * @param cmp
	 *            Panel added.
	 * @param info
	 *            LayoutInfo to be used for placing the panel.
	 */
	void add(final Component cmp, final Object info);

	/**
	 * @param panelName
	 *            The panelName to set.
	 */
	void setPanelName(final String panelName);

	/**
	 * @return Returns the panelName.
	 */
	String getPanelName();

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 200631 $";

}
