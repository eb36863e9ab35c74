package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.command.cmdSelect;
import de.jwamx.technology.iafpf.interaction.ifInterface;

import java.util.List;
import java.util.Map;

/**
 * 
 * The table interface provides all methods which are needed for connecting models and commands with the singleselect
 * element.
 * A Selection is able to select one of its list items. This selection can be manipulated from the application.
 * The Selection also supports the enabling and disabling of single sections items. If the selected item is disabled,
 * the getSelectedObject-method returns null.
 * 
 */
public interface IfSingleSelection extends ifInterface {

	/**
	 * Sets the SelectionName name to the object and display it into the context label.
	 * 
	 * @param selectionName
	 *            the name of the Selection to display in the MultiObjectSelector
	 */
	void setSelectionName(final String selectionName);

	/**
	 * Returns the name of the SelectionList to display.
	 * 
	 * @return the name of the SelectionList to display.
	 */
	String getSelectionName();

	/**
	 * Returns the selection status of the Selection.
	 * 
	 * @return the selection status
	 */
	boolean isSelected();

	/**
	 * Returns the selected index of the Selection.
	 * 
	 * @return the selected index
	 */
	int selectedIndex();

	/**
	 * Returns the selected object of the Selection.
	 * 
	 * @return the selected object
	 */
	Object getSelectedObject();

	/**
	 * Sets the selection per index of the Selection.
	 * 
	 * @param index
	 *            the index to select
	 */
	void select(final int index);

	/**
	 * Sets the selection per object of the Selection.
	 * 
	 * @param sel
	 *            the object to select
	 */
	void select(final Object sel);

	/**
	 * Removes the selection from the Selection.
	 */
	void clearSelection();

	/**
	 * Enables(=reenables) a section item of the Selection.
	 * 
	 * @param index
	 *            the index of the selection item to enable
	 */
	void enable(final int index);

	/**
	 * Disables a section item of the Selection.
	 * 
	 * @param index
	 *            the index of the selection item to disable
	 */
	void disable(final int index);

	/**
	 * Assigns a new list of objects to the selector component.
	 * 
	 * @param liste
	 *            the liste to set.
	 */
	void set(final List liste);

	/**
	 * Assigns a new map of objects to the selector component.
	 * 
	 * @param map
	 *            the map to set.
	 */
	void set(final Map map);

	/**
	 * Returns the number of the selection items in the Selection.
	 * 
	 * @return the number of the selection items in the Selection
	 */
	int elementCount();

	/**
	 * Attaches the specified select command.
	 * 
	 * @param command
	 *            The command to attach.
	 */
	void attachSelectCommand(final cmdSelect command);

	/**
	 * Detaches any selectCommand added previously.
	 * 
	 */
	void detachSelectCommand();

	/**
	 * Sets a visible flag for this object.
	 * 
	 * @param visible
	 *            Sets the visibility.
	 */
	void setVisible(final boolean visible);

	/**
	 * Enables a empty selection. This means this fillin can have a value of null.
	 * 
	 */
	void enableEmptySelection();

	/**
	 * Disables a empty selection. This means this fillin cannot have a value of null.
	 * 
	 */
	void disableEmptySelection();

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 200631 $";

}
