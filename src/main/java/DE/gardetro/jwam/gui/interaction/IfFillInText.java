package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.interaction.ifFillInText;

/**
 * Interface for the interaction with a java component
 * 
 */
public interface IfFillInText extends ifFillInText, IfModificationIndicator {

	/**
	 * Sets the visible status of the component.
	 * 
	 * @param visible
	 *            the value to set
	 */
	void setVisible(final boolean visible);

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 200631 $";

}
