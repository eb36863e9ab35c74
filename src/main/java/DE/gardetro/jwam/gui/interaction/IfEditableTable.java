package DE.gardetro.jwam.gui.interaction;

import DE.gardetro.jwam.gui.command.BeforeEditTableCellCommand;
import DE.gardetro.jwam.gui.command.EditingStoppedCommand;

import de.jwamx.technology.iafpf.command.cmdObject;

/**
 * ifTable interface add additional table editing commands to FX table implementation.
 * 
 */
public interface IfEditableTable<E> extends IfListTable<E> {

	/**
	 * @param command
	 *            Attaches a beforeEditTableCellCommand to this instance.
	 */
	void attachBeforeEditTableCellCommand(final BeforeEditTableCellCommand command);

	/**
	 * @param command
	 *            Attaches a cmdObject to this instance, the command will be executed if the table model was modified.
	 */
	void attachDirtyCommand(final cmdObject command);

	/**
	 * @param command
	 *            Attaches a EditingStoppedCommand to this instance.
	 */
	void attachEditingStoppedCommand(final EditingStoppedCommand command);

	/**
	 * Start editing the given cell.
	 * 
	 * @param row
	 *            the row to edit
	 * @param column
	 *            the column to edit
	 * @return flag, if the editing was started
	 */
	boolean beginEdit(final int row, final int column);

	/**
	 * Stop editing of the cell, and discard the modifications.
	 */
	void cancelEdit();

	/**
	 * Commits the changes of the active editing and ends the editing.
	 * 
	 * @return true if the modifications were successfully commited.
	 */
	boolean commitEdit();

	/**
	 * Detaches a beforeEditTableCellCommand of this instance.
	 */
	void detachBeforeEditTableCellCommand();

	/**
	 * Detaches the cmdObject that is executed if the table model was modified.
	 */
	void detachDirtyCommand();

	/**
	 * Detaches a EditingStoppedCommand of this instance.
	 */
	void detachEditingStoppedCommand();

	/**
	 * @return is the table is editable.
	 */
	boolean isEditable();

	/**
	 * @param value
	 *            true if the table should editable.
	 */
	void setEditable(final boolean value);

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 200631 $";

}
