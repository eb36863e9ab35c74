package DE.gardetro.jwam.gui.interaction;

import DE.gardetro.jwam.gui.command.TraverseCellCommand;
import DE.gardetro.jwam.gui.swingpf.AutoSortedColumn;
import DE.gardetro.jwam.gui.swingpf.ListTableModel;

import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.interaction.ifInterface;

import java.util.List;

/**
 * 
 * The table interface provides all methods which are needed for connecting models and commands with a java component.
 * 
 * 
 */
public interface IfListTable<E> extends ifInterface {

	/**
	 * Attaches the specified command to the table.
	 * 
	 * @param command
	 *            The command to attach.
	 */
	void attachActivateCommand(final cmdObject command);

	/**
	 * Detaches any activate command added previously.
	 * 
	 */
	void detachActivateCommand();

	/**
	 * Attaches the specified command to the table.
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
	 * Attaches the specified command to the table.
	 * 
	 * @param command
	 *            The command to attach.
	 */
	void attachSelectionLostCommand(final cmdObject command);

	/**
	 * Detaches any selectionLostCommand added previously.
	 * 
	 */
	void detachSelectionLostCommand();

	/**
	 * Attaches the specified command to the table.<br>
	 * <br>
	 * This method will be used for the navigation between the cells
	 * 
	 * @param command
	 *            The command to attach.
	 */
	void attachTraverseCellCommand(final TraverseCellCommand command);

	/**
	 * Detaches any traverseCellCommand added previously.
	 * 
	 */
	void detachTraverseCellCommand();

	/**
	 * Returns the current model used by the table.
	 * 
	 * @return the current model used by the table.
	 */
	ListTableModel<E> getModel();

	/**
	 * Returns the current model used by the table.
	 * 
	 * @return the current model used by the table.
	 */
	ListTableModel<E> getWrappedModel();

	/**
	 * @return the selection status
	 */
	boolean isSelected();

	/**
	 * @param mode
	 *            the selection mode
	 */
	void setSelectionMode(final ListTableSelectionMode mode);

	/**
	 * @return the selected row
	 */
	int getSelectedIndex();

	/**
	 * @return an array of the selected rows
	 */
	int[] getSelectedIndizes();

	/**
	 * @return the selected column
	 */
	int getSelectedColumn();

	/**
	 * @return the selected object
	 */
	E getSelectedObject();

	/**
	 * @return the selected objects
	 */
	List<E> getSelectedObjects();

	/**
	 * @param index
	 *            the row to set selection
	 */
	void select(final int index);

	/**
	 * @param object
	 *            the object to set selection.
	 */
	void select(final E object);

	/**
	 * Selects all rows of the list table.
	 */
	void selectAll();

	/**
	 * @param index
	 *            the row to set selection
	 */
	void addSelection(final int index);

	/**
	 * @param object
	 *            the object to set selection.
	 */
	void addSelection(final E object);

	/**
	 * clears the selection in the table.
	 */
	void clearSelection();

	/**
	 * Handles setting of the object list
	 * 
	 * @param liste
	 *            the object liste to set
	 */
	void setListe(final List<E> liste);

	/**
	 * Sets the model used by the table instance.
	 * 
	 * @param model
	 *            The model to set
	 */
	void setModel(final ListTableModel<E> model);

	/**
	 * Sets the sortable property for a column.
	 * 
	 * @param spalte
	 *            the column to set the sortabel property
	 * @param sortable
	 *            the sortable property
	 */
	void setColumnSortable(final int spalte, final boolean sortable);

	/**
	 * Enables or disables the filters.
	 * 
	 * @param enable
	 *            flag, if the filters are enabled
	 */
	void enableFilters(final boolean enable);

	/**
	 * Sets the filter enabled flag for the given column.
	 * 
	 * @param spalte
	 *            the column
	 * @param enabled
	 *            flag, if the filter of the column should be enabled
	 */
	void enableFilter(final int spalte, boolean enabled);

	/**
	 * Sets the columns that are automatically sorted when the given column is sorted. <br>
	 * For example a table shows the columns [ <i>First Name</i> , <i>Last Name</i> , <i>Birthday</i> ].<br>
	 * Now if the user clicks onto <i>Last Name</i>, he would most likely expect that the table remains sorted by
	 * <i>First Name</i>.<br>
	 * This is not the case with the default behavior of this table: After toggling the sort order by the <i>Last
	 * Name</i> the table remains sorted by <i>Birthday</i> and <i>Last Name</i>. <br>
	 * This method allows to define that any sort order by <i>First Name</i> must be refreshed in case the sort order by
	 * <i>Last Name</i> will be toggled.
	 * 
	 * <pre>
	 * setAutoSortedColumns(0, new AutoSortedColumn(1), new AutoSortedColumn(2, false));
	 * </pre>
	 * 
	 * 
	 * @param columnIndex
	 *            the index of the column to configure depending columns for.
	 * @param autoSortedColumns
	 *            columns to add to the sort order whenever the corresponding column will be toggled.
	 */
	void setAutoSortedColumns(final int columnIndex, final AutoSortedColumn... autoSortedColumns);

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 505465 $";

}
