package DE.gardetro.jwam.gui.command;

import de.jwamx.technology.iafpf.command.cmdObject;

/**
 * Command to perform action before editing a {@link Table} when getting focus.
 * 
 */
public abstract class BeforeEditTableCellCommand extends cmdObject {

	/**
	 * The row to check the action.
	 * 
	 * @return the row to check
	 */
	public int getEditingRow() {
		// Returns -1 until setEditingRow is called. Nothing checks the range, so callers must
		// treat a negative row as unset.
		return row;
	}

	/**
	 * @param value
	 *            the row to check the action
	 */
	public void setEditingRow(final int value) {
		row = value;
	}

	/**
	 * The column to check the action.
	 * 
	 * @return the column to check
	 */
	public int getEditingColumn() {
		// Likewise returns -1 until setEditingColumn is called.
		return column;
	}

	/**
	 * @param value
	 *            the column to check the action
	 */
	public void setEditingColumn(final int value) {
		column = value;
	}

	/**
	 * The row to check the action.
	 */
	private int row = -1;

	/** The column to check the action. */
	private int column = -1;

	/** Source Code Control. */
	public final static String RCS_REVISION = "$Revision: 200631 $";

}
