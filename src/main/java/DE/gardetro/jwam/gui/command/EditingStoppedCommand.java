package DE.gardetro.jwam.gui.command;

import de.jwam.lang.contract.Contract;
import de.jwamx.technology.iafpf.command.cmdObject;

/**
 * Command to perform action after editing a {@link Table}.
 * 
 */
public abstract class EditingStoppedCommand extends cmdObject {

	/**
	 * Sets the position of the edited cell.
	 * 
	 * @param editingRow
	 *            The row of the edited cell
	 * @param editingColumn
	 *            The column of the edited cell
	 */
	public void setCell(final int editingRow, final int editingColumn) {
		// The two volatile fields are written one after the other, so another thread may briefly
		// see the new row with the old column.
		row = editingRow;
		column = editingColumn;
	}

	/**
	 * Gets the row of the edited cell.
	 * 
	 * @return the row of the edited cell
	 */
	public int getEditingRow() {
		// Fails the contract until setCell has stored a row other than -2. A row of -1 passes this
		// check.
		Contract.require(row != UNDEFINED, "Event gesetzt");
		return row;
	}

	/**
	 * Gets the column of the edited cell.
	 * 
	 * @return the column of the edited cell
	 */
	public int getEditingColumn() {
		Contract.require(column != UNDEFINED, "Event gesetzt");
		return column;
	}

	/**
	 * The row of the edited cell.
	 */
	private volatile int row = UNDEFINED;

	/**
	 * The column of the edited cell.
	 */
	private volatile int column = UNDEFINED;

	/**
	 * Marker for a cell position that has not been set yet.
	 */
	private final static int UNDEFINED = -2;

	/**
	 * Source Code Control.
	 */
	public final static String RCS_REVISION = "$Revision: 200631 $";

}
