package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.interaction.ifInterface;

/**
 * This class provides a value interaction interface.
 * 
 */
public interface IfCommandedCellEditor extends ifInterface {

	/**
	 * Sets the value of the editor.
	 * 
	 * @param value
	 *            the value to set
	 */
	void setCellEditorValue(final Object value);

	/**
	 * @return the value of the editor
	 */
	Object getCellEditorValue();

	/**
	 * @param command
	 *            the cmdObject to attach
	 */
	void attachValueChangeCommand(final cmdObject command);

	/**
	 * Source Code Control.
	 */
	final static String RCS_REVISION = "$Revision: 288657 $";

}
