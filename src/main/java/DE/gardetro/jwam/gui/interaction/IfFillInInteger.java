package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.command.cmdNumberChange;
import de.jwamx.technology.iafpf.interaction.ifInterface;

/**
 * Interface for the interaction with a java component
 * 
 */
public interface IfFillInInteger extends ifInterface {

	/**
	 * sets the value to display in the fillin component
	 * 
	 * @param value
	 *            the int value to display
	 */
	void setValue(final int value);

	/**
	 * Returns the int value of the fillin component
	 * 
	 * @return the value the int value displayed in the fillin component
	 */
	int value();

	/**
	 * Attaches a cmdNumberChange to this instance.
	 * 
	 * @param command
	 *            The cmdNumberChange to attach.
	 */
	void attachNumberChangeCommand(final cmdNumberChange command);

	/**
	 * Detaches the cmdNumberChange from this instance.
	 * 
	 */
	void detachNumberChangeCommand();

	/**
	 * Allows null values in the fill in component
	 * 
	 * @param value
	 *            <code>true</code> means to allow null values false forces the value to 0
	 */
	void setAllowNull(final boolean value);

	/**
	 * @param pattern
	 *            Pattern to use for displaying the Integer value.
	 */
	void setDisplayPattern(final String pattern);

	/**
	 * @param pattern
	 *            Pattern to use for editing the Integer value.
	 */
	void setEditPattern(final String pattern);

	/**
	 * sets the maximum integer value
	 * 
	 * @param max
	 *            the maximum integer value
	 */
	void setMax(final int max);

	/**
	 * sets the minimum integer value
	 * 
	 * @param min
	 *            the minimum integer value
	 */
	void setMin(final int min);

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 200631 $";

}
