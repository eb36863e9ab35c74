package DE.gardetro.jwam.gui.interaction;

/**
 * This interface can be implemented by List- and TreeModels to deliver tooltips for each row.
 * 
 */
public interface HasToolTips {

	/**
	 * Gets the tooltip for the item at the index given
	 * 
	 * @param index
	 *            index of a list item or tree row
	 * @param column
	 *            the column of the cell
	 * 
	 * @return String - "" means no tooltip - null means take default tooltip
	 */
	String getToolTipText(int index, int column);

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 332536 $";

}
