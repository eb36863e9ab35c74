package DE.gardetro.jwam.gui.interaction;

/**
 * This interface can be implemented by List- and TreeModels to deliver styles for each row.
 * 
 */
public interface HasStyledTableCells {

	/**
	 * Gets the styleinfo for the item at the index given
	 * 
	 * @param index
	 *            index of a list item or tree row
	 * @param column
	 *            the column of the cell
	 * 
	 * @return StyleInfo instance
	 */
	StyleInfo getCellStyle(int index, int column);

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 200631 $";

}
