package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.interaction.ifInterface;

import java.awt.Point;
import java.net.URL;

/**
 * ifContainer interface add additional methods for adding and removing icons (interaction icon objects) for a java
 * component handling.
 * 
 */
public interface IfIconContainer extends ifInterface {

	/**
	 * sets the icon for the container background
	 * 
	 * @param image
	 *            the url of the image
	 */
	void setBackgroundImage(final URL image);

	/**
	 * adds a new icon to the container.
	 * 
	 * @param name
	 *            the name of the icon
	 * @param text
	 *            the text of the icon
	 * @param point
	 *            the position of the icon.
	 * @param image
	 *            the url to the icon image
	 * @return ifInterface the interface for the new icon
	 */
	ifInterface addNewIcon(final String name, final String text, final Point point, final URL image);

	/**
	 * removes all icon components with the given name.
	 * 
	 * @param name
	 *            the name of the icon to remove.
	 */
	void removeIcon(final String name);

	/**
	 * updates all icon components with the given name.
	 * 
	 * @param name
	 *            the name of the icon to update.
	 * @param text
	 *            the text of the icon
	 * @param image
	 *            the url to the icon image
	 */
	void updateIcon(final String name, final String text, final URL image);

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 200631 $";

}
