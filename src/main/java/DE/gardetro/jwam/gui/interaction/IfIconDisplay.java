package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.interaction.ifInterface;

import java.net.URL;

import javax.swing.Icon;

/**
 * ifDisplay interface add additional methods for a java component/icon handling.
 * 
 */
public interface IfIconDisplay extends ifInterface {

	/**
	 * Sets the icon to display in the java component.
	 * 
	 * @param icon
	 *            the icon
	 */
	void setIcon(final Icon icon);

	/**
	 * Sets the URL to the icon to display in the java component.
	 * 
	 * @param imageUrl
	 *            the url to the icon
	 */
	void setIcon(final URL imageUrl);

	/**
	 * Sets the name of the text to display in the java component.
	 * 
	 * @param text
	 *            the name of the text
	 */
	void setTextDisplayName(final String text);

	/**
	 * Gets the name to display in the java component.
	 * 
	 * @return the name of the text
	 */
	String getTextDisplayName();

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 200631 $";

}
