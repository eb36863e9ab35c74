package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.interaction.ifInterface;

/**
 * Interface for splitpanes.
 * 
 */
public interface IfSplitPane extends ifInterface {

	/**
	 * Sets the divider position relative to the splitpanes width (fraction values only!)
	 * 
	 * @param value
	 *            the value to set
	 */
	void setDividerLocation(final double value);

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 200631 $";

}
