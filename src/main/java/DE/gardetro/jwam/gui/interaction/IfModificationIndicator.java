package DE.gardetro.jwam.gui.interaction;

/**
 * This interface is used to mark an java component as modified or unmodified.
 * 
 */
public interface IfModificationIndicator {

	/**
	 * Method to mark the value component of the java component as modified or unmodified.
	 * 
	 * @param info
	 *            true if the field has been modified
	 * @param sourceContext
	 *            the Object, which was the source of the information
	 */
	void setModified(final boolean info, final Object sourceContext);

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 200631 $";

}
