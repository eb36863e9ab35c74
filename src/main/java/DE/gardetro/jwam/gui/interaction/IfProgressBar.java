package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.interaction.ifInterface;

/**
 * Interface fuer ProgressBars.
 * 
 */
public interface IfProgressBar extends ifInterface {

	/**
	 * Sets the progress bar Text for feedback.
	 * 
	 * @param value
	 *            The Wert to set.
	 */
	public void setText(final String value);

	/**
	 * Sets the progress bar maximal value.
	 * 
	 * @param value
	 *            The Wert to set.
	 */
	public void setMaxValue(final int value);

	/**
	 * Sets the progress bar current position.
	 * 
	 * @param value
	 *            The Wert to set.
	 */
	public void setCurrentValue(final int value);

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 200631 $";

}
