package DE.gardetro.jwam.gui.interaction;

/**
 * Interface for delivering Labels (e.g. for JTables constructed with super header rows).
 * 
 */
public interface HasRowLabel {

	/**
	 * Gets the labels for the first row
	 * 
	 * @param index
	 *            index of the row to get the label for
	 * 
	 * @return Object to create the label from.
	 */
	Object getTableRowLabel(int index);

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 333214 $";

}
