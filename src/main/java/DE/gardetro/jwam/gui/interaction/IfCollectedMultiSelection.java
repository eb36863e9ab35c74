package DE.gardetro.jwam.gui.interaction;

import DE.gardetro.jwam.gui.interfaces.CollectedMultiSelectionSearch;
import DE.gardetro.jwam.gui.interfaces.MultiSelectionFieldValidator;

/**
 * Delegates to {@link IfMultiSelection} interface.
 * 
 */
public interface IfCollectedMultiSelection extends IfMultiSelection {

	/**
	 * @param sucher
	 *            The CollectedMultiSelectionSearch to set.
	 */
	public void setSucher(final CollectedMultiSelectionSearch sucher);

	/**
	 * @param validator
	 *            The MultiSelectionFieldValidator to set.
	 */
	public void setValidator(final MultiSelectionFieldValidator validator);

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 505408 $";

}
