package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.interaction.ifInterface;

/**
 * Scrollpane Interface for the scrollpane event management.
 * 
 */
public interface IfScrollpane extends ifInterface {

	/**
	 * Sets the visible amount.
	 * 
	 * @param visibleAmount
	 *            the visible amount
	 */
	void setHorizontalVisibleAmount(final int visibleAmount);

	/**
	 * Sets the visible amount.
	 * 
	 * @param visibleAmount
	 *            the visible amount
	 */
	void setVerticalVisibleAmount(final int visibleAmount);

	/**
	 * Sets the web scroll mode.
	 * 
	 * @param mode
	 *            the mode
	 */
	void setWebScrollMode(final int mode);

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 343137 $";

}
