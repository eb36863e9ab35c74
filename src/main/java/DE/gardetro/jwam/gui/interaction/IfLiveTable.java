package DE.gardetro.jwam.gui.interaction;

/**
 * This interface should serve as a marker interface for all tables of the application.
 * 
 */
public interface IfLiveTable {

	/**
	 * Sets the width of a column based on the manual sized column.
	 * 
	 * @param index
	 *            the Index to use for resizing
	 * @param pixelWidth
	 *            the width of the column
	 */
	void setPixelWidth(final int index, final int pixelWidth);

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 200631 $";

}
