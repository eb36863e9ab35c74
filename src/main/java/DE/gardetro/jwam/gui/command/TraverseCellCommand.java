package DE.gardetro.jwam.gui.command;

import de.jwamx.technology.iafpf.command.cmdObject;

/**
 * Carries one cell navigation step: the current and next table cell or list index, how the move
 * was triggered, and a cancel flag. The class only stores values, and every field keeps its last
 * value, so a reused instance still holds its previous state.
 */
public abstract class TraverseCellCommand extends cmdObject {

	/**
	 * Returns the value of the index of an modified table model.
	 * 
	 * @return the current row
	 */
	public int getCurrentRow() {
		// Defaults to 0, which cannot be told apart from a real first row.
		return this.currentRow;
	}

	/**
	 * Returns the value of the index of an modified table model.
	 * 
	 * @return the current column
	 */
	public int getCurrentColumn() {
		return this.currentColumn;
	}

	/**
	 * Returns the value of the index of an modified list model.
	 * 
	 * @return the current index
	 */
	public int getCurrentIndex() {
		// The list-model counterpart of the row and column. It is also 0 until set.
		return this.currentIndex;
	}

	/**
	 * Returns the value of the next row of an table model.
	 * 
	 * @return the next row.
	 */
	public int getNextRow() {
		return this.nextRow;
	}

	/**
	 * Returns the value of the next index of an list model.
	 * 
	 * @return the next index
	 */
	public int getNextIndex() {
		return this.nextIndex;
	}

	/**
	 * Returns the value of the next column of an table model.
	 * 
	 * @return the next column
	 */
	public int getNextColumn() {
		return this.nextColumn;
	}

	/**
	 * Flag if traverse cell should be canceled
	 * 
	 * @return true if traverse cell should be canceled false otherwise
	 */
	public boolean isCanceled() {
		// Only setCanceled writes this flag, and nothing here resets it to false.
		return canceled;
	}

	/**
	 * Returns the traverse type.
	 * 
	 * @return one of the TRAVERSE_TYPE constants
	 * @see #TRAVERSE_TYPE_UNDEFINED
	 * @see #TRAVERSE_TYPE_POINTER
	 * @see #TRAVERSE_TYPE_UP
	 * @see #TRAVERSE_TYPE_DOWN
	 * @see #TRAVERSE_TYPE_LEFT
	 * @see #TRAVERSE_TYPE_RIGHT
	 * @see #TRAVERSE_TYPE_PAGEUP
	 * @see #TRAVERSE_TYPE_PAGEDOWN
	 * @see #TRAVERSE_TYPE_HOME
	 * @see #TRAVERSE_TYPE_END
	 * @see #TRAVERSE_TYPE_TOP
	 * @see #TRAVERSE_TYPE_BOTTOM
	 * @see #TRAVERSE_TYPE_TO_CELL
	 */
	public int getTraverseType() {
		// Returns TRAVERSE_TYPE_UNDEFINED (0) until setTraverseType is called.
		return traverseType;
	}

	/**
	 * Returns the key code
	 * 
	 * @return the key code
	 */
	public int getKeyCode() {
		// Returns 0 until setKeyCode is called.
		return keyCode;
	}

	/**
	 * Sets the value of the next column of an table model.
	 * 
	 * @param nextColumn
	 *            the next column
	 */
	public void setNextColumn(final int nextColumn) {
		// Stored without any check against the model size, so negative or out-of-range columns are
		// kept as given.
		this.nextColumn = nextColumn;
	}

	/**
	 * Sets the value of the next row of an table model.
	 * 
	 * @param nextRow
	 *            the next row.
	 */
	public void setNextRow(final int nextRow) {
		this.nextRow = nextRow;
	}

	/**
	 * Sets the value of the next index of an list model.
	 * 
	 * @param nextIndex
	 *            the next index
	 */
	public void setNextIndex(final int nextIndex) {
		this.nextIndex = nextIndex;
	}

	/**
	 * Sets the value of the index of an modified table model.
	 * 
	 * @param currentColumn
	 *            the current column
	 */
	public void setCurrentColumn(final int currentColumn) {
		this.currentColumn = currentColumn;
	}

	/**
	 * Sets the value of the index of an modified table model.
	 * 
	 * @param currentRow
	 *            the current row.
	 */
	public void setCurrentRow(final int currentRow) {
		this.currentRow = currentRow;
	}

	/**
	 * Sets the value of the index of an modified list model.
	 * 
	 * @param currentIndex
	 *            the current index
	 */
	public void setCurrentIndex(final int currentIndex) {
		this.currentIndex = currentIndex;
	}

	/**
	 * Sets if the traverse cell process should be forced to cancel.
	 * 
	 * @param canceled
	 *            true if the action should be canceled false otherwise.
	 */
	public void setCanceled(final boolean canceled) {
		this.canceled = canceled;
	}

	/**
	 * Sets the traverse type.
	 * 
	 * @param traverseType
	 *            one of the TRAVERSE_TYPE constants
	 * @see #TRAVERSE_TYPE_UNDEFINED
	 * @see #TRAVERSE_TYPE_POINTER
	 * @see #TRAVERSE_TYPE_UP
	 * @see #TRAVERSE_TYPE_DOWN
	 * @see #TRAVERSE_TYPE_LEFT
	 * @see #TRAVERSE_TYPE_RIGHT
	 * @see #TRAVERSE_TYPE_PAGEUP
	 * @see #TRAVERSE_TYPE_PAGEDOWN
	 * @see #TRAVERSE_TYPE_HOME
	 * @see #TRAVERSE_TYPE_END
	 * @see #TRAVERSE_TYPE_TOP
	 * @see #TRAVERSE_TYPE_BOTTOM
	 * @see #TRAVERSE_TYPE_TO_CELL
	 */
	public void setTraverseType(final int traverseType) {
		// Any int is stored. Values outside the constants 0 to 12 are not rejected.
		this.traverseType = traverseType;
	}

	/**
	 * Sets the key code for the traverse cell action.
	 * 
	 * @param keyCode
	 *            the key code.
	 */
	public void setKeyCode(final int keyCode) {
		this.keyCode = keyCode;
	}

	@Override
	public String toString() {
		// Leaves out currentIndex and nextIndex, so list-model positions do not appear in this
		// output. Each entry ends with "; ", including the last one.
		final StringBuilder sb = new StringBuilder();
		sb.append("traverseType: ").append(getTraverseType()).append("; ");
		sb.append("currentRow: ").append(getCurrentRow()).append("; ");
		sb.append("currentColumn: ").append(getCurrentColumn()).append("; ");
		sb.append("nextRow: ").append(getNextRow()).append("; ");
		sb.append("nextColumn: ").append(getNextColumn()).append("; ");
		sb.append("keyCode: ").append(getKeyCode()).append("; ");
		sb.append("isCanceled: ").append(isCanceled()).append("; ");
		return sb.toString();
	}

	/**
	 * Value of the row of an modified table model.
	 */
	private int currentRow;

	/**
	 * Value of the column of an modified table model.
	 */
	private int currentColumn;

	/**
	 * Value of an modified list model.
	 */
	private int currentIndex;

	/**
	 * Value of the next column of an table model.
	 */
	private int nextColumn;

	/**
	 * Value of the next row of an table model.
	 */
	private int nextRow;

	/**
	 * Value of the next index of an list model.
	 */
	private int nextIndex;

	/**
	 * The traverse type of the table.
	 */
	private int traverseType = TRAVERSE_TYPE_UNDEFINED;

	/**
	 * The key code for the traverse type.
	 */
	private int keyCode;

	/**
	 * Flag, if the process should be forced to cancel.
	 */
	private boolean canceled = false;

	/**
	 * Source Code Control.
	 */
	public final static String RCS_REVISION = "$Revision: 182871 $";

	/**
	 * Constant for the undefined traverse type. The {@link #getTraverseType()} method will return this value for the
	 * {@link TraverseCellCommand} instances, that do not have a user defined value.
	 * 
	 */
	public final static int TRAVERSE_TYPE_UNDEFINED = 0;

	/**
	 * Constant for the mouse pointer user navigation.
	 */
	public final static int TRAVERSE_TYPE_POINTER = 1;

	/**
	 * Constant for the user for navigation with the direction key up.
	 */
	public final static int TRAVERSE_TYPE_UP = 2;

	/**
	 * Constant for the user for navigation with the direction key down.
	 */
	public final static int TRAVERSE_TYPE_DOWN = 3;

	/**
	 * Constant for the user for navigation with the direction key left.
	 */
	public final static int TRAVERSE_TYPE_LEFT = 4;

	/**
	 * Constant for the user for navigation with the direction key right.
	 */
	public final static int TRAVERSE_TYPE_RIGHT = 5;

	/**
	 * Constant for the user for navigation with the direction key page up.
	 */
	public final static int TRAVERSE_TYPE_PAGEUP = 6;

	/**
	 * Constant for the user for navigation with the direction key page down.
	 */
	public final static int TRAVERSE_TYPE_PAGEDOWN = 7;

	/**
	 * Constant for the user for navigation with the direction key home.
	 */
	public final static int TRAVERSE_TYPE_HOME = 8;

	/**
	 * Constant for the user for navigation with the direction key end.
	 */
	public final static int TRAVERSE_TYPE_END = 9;

	/**
	 * Constant for the user for navigation with the direction key ctrl + home.
	 */
	public final static int TRAVERSE_TYPE_TOP = 10;

	/**
	 * Constant for the user for navigation with the direction key ctrl + end.
	 */
	public final static int TRAVERSE_TYPE_BOTTOM = 11;

	/**
	 * Constant for navigation to a selected cell.
	 */
	public final static int TRAVERSE_TYPE_TO_CELL = 12;

}
