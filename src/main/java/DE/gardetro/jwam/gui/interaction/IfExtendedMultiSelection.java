package DE.gardetro.jwam.gui.interaction;

import java.util.List;

/**
 * Interface for multi Selection. This interface extends the ifInterface and adds some methods nedded by the
 * JAlternateListObjectSelector class.
 * 
 */
public interface IfExtendedMultiSelection extends IfMultiSelection {

	/**
	 * Sets a List of objects that support only one function: "Anzeigen".
	 * 
	 * @param value
	 *            The nonAccessableObjects to set.
	 */
	public void setNonAccessableObjects(final List value);

	/**
	 * @return Returns a list of the available objects.
	 */
	public List getAvailableObjects();

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 307081 $";

}
