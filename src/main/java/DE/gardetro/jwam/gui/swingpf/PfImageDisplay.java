/*
 * A label that shows an image named by a string. setValue resolves the name to a URL through
 * ResourceLoader and hands it to setIcon(URL), which wraps it in an ImageIcon for JLabel. The text
 * display name set beforehand is what ifName reports for both the text and the icon display
 * interface.
 */
package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.gui.interaction.IfIconDisplay;
import DE.gardetro.util.ResourceLoader;

import de.jwam.lang.contract.Contract;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * <b> Use case:<label realisiert="true"/>
 * </b>
 * <br>
 *
 *
 * $Revision: 509642 $
 *
 **/
public class PfImageDisplay extends JLabel implements ifTextDisplay, IfIconDisplay {

	public String ifName(Class ifType) {
		Contract.require(ifType != null, this, "ifType not null");
		Contract.require(ifType.isAssignableFrom(getClass()), this, 
			"this is instance of: " + ifType.getName());
		String result = null;
		// Both checks yield the same name, so an ifType matching either gets the text display
		// name; one matching neither leaves null and fails the ensure below.
		if (ifType.isAssignableFrom(ifTextDisplay.class)) {
			result = getTextDisplayName();
		}
		if (ifType.isAssignableFrom(IfIconDisplay.class)) {
			result = getTextDisplayName();
		}
		Contract.ensure(result != null, this, "result not null");
		return result;
	}
	
	/**
	 * @see de.jwamx.technology.iafpf.interaction.ifTextDisplay#setTextDisplayName(String)
	 */
	public void setTextDisplayName(String name) {
		textDisplayName = name;
	}

	/**
	 * @see de.jwamx.technology.iafpf.interaction.ifTextDisplay#getTextDisplayName()
	 */
	public String getTextDisplayName() {
		return textDisplayName;
	}

	/**
	 * 
	 * @see de.jwamx.technology.iafpf.interaction.ifTextDisplay#setValue(String)
	 */
	public void setValue(String imageName) {
		Contract.requireNotNull(imageName, "imageName");
		setIcon(ResourceLoader.getResource(imageName));
	}

	/**
	 * @see IfIconDisplay#setIcon(URL)
	 */
	public void setIcon(URL url) {
		// A null URL is ignored, so the icon shown before stays.
		if (url != null) {
			this.setIcon(new ImageIcon(url));
		}
	}

	private String textDisplayName;

	public static final String RCS_REVISION = "$Revision: 509642 $";
}
