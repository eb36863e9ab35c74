package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.interaction.ifInterface;

import java.util.List;

/**
 * Interface for multi Selection. This interface extends the ifInterface and adds some methods nedded by the
 * JListObjectSelector class.
 * 
 */
public interface IfMultiSelection extends ifInterface {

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
	 * Returns the selected objects of the Selection.
	 * 
	 * @return the selected objects
	 */
	List getSelectedObjects();

	/**
	 * Sets the selected objects of the Selection.
	 * 
	 * @param selection
	 *            the objects to select
	 */
	void setSelectedObjects(final List selection);

	/**
	 * Removes the selection from the Selection.
	 * 
	 */
	void clearSelection();

	/**
	 * Assigns a new list of objects to the selector component.
	 * 
	 * @param liste
	 *            the liste to set.
	 */
	void set(final List liste);

	/**
	 * Attaches the specified command to the table. The command will be called with no method invocation.
	 * 
	 * @param command
	 *            The command to attach.
	 */
	void attachSelectCommand(final cmdObject command);

	/**
	 * Detaches any selectCommand added previously.
	 * 
	 */
	void detachSelectCommand();

	/**
	 * Attaches the specified command to the table. The command will be called with no method invocation.
	 * 
	 * @param command
	 *            The command to attach.
	 */
	void attachSelectCompletedCommand(final cmdObject command);

	/**
	 * Detaches any selectCompletedCommand added previously.
	 * 
	 */
	void detachSelectCompletedCommand();

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 200631 $";

}
