package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.interaction.ifInterface;

/**
 * Interface für die Slider.
 * 
 */
public interface IfSlider extends ifInterface {

	/**
	 * @return Returns the value.
	 */
	int getValue();

	/**
	 * Attaches a cmdObject to this instance.
	 * 
	 * @param command
	 *            The cmdObject to attach.
	 */
	void attachSelectCommand(final cmdObject command);

	/**
	 * Detaches the cmdObject from this instance.
	 * 
	 */
	void detachSelectCommand();

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 333852 $";

}
