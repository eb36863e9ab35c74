package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.interaction.ifActivator;

/**
 * Delegates to {@link ifActivator} interface.
 * 
 */
public interface IfActivator extends ifActivator {

	/**
	 * Sets the 'berechtigt' property.
	 * 
	 * @param value
	 *            if <code>true</code> the active property of the component can turned on.<br>
	 *            if <code>false</code> the active property of the component cannot turned on.
	 */
	void setBerechtigt(final boolean value);

	/**
	 * @param value
	 *            if <code>true</code> the component is visible.<br>
	 *            if <code>false</code> the component is not visible.
	 */
	void setVisible(final boolean value);

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 200631 $";

}
