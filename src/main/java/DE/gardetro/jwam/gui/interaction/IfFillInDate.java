package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.interaction.ifFillIn;

import java.util.Date;

/**
 * Interface fuer Datumseinabe.
 * 
 */
public interface IfFillInDate extends ifFillIn {

	/**
	 * @param value
	 *            the value to set
	 */
	void setValue(final Date value);

	/**
	 * @return the value
	 */
	Date value();

	/**
	 * @param command
	 *            the cmdObject to attach
	 */
	void attachDateChangeCommand(final cmdObject command);

	/**
	 * detach the date change command
	 */
	void detachDateChangeCommand();

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 200631 $";

}
