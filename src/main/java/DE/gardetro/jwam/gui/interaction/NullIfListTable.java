/*
 * Provides an IfListTable that keeps no rows, selection, filters or commands, so an interactor
 * that needs no list table can hand out this object. Attach, detach, selection, filter and sort
 * calls all do nothing. Queries describe an empty, disabled table, but with mixed conventions:
 * index getters return 0, the array and list getters return null, and both model getters build a
 * fresh NullListTableModel on every call. NullIfEditableTable extends it.
 */
package DE.gardetro.jwam.gui.interaction;

import DE.gardetro.jwam.gui.command.TraverseCellCommand;
import DE.gardetro.jwam.gui.swingpf.AutoSortedColumn;
import DE.gardetro.jwam.gui.swingpf.ListTableModel;

import de.jwamx.technology.iafpf.command.cmdObject;

import java.util.List;

/** Dummy-Implementierung für einen IfListTable in Interaktoren,
 * die das Interface nicht implementieren müssen. */
public class NullIfListTable implements IfListTable
{
  public static final String RCS_REVISION = "$Revision: 511214 $";
  private static final long serialVersionUID = 1L;

	public void attachActivateCommand(final cmdObject command)
	{
	}

	public void attachSelectCommand(final cmdObject command)
	{
	}

	public void attachSelectionLostCommand(final cmdObject command)
	{
	}

	public void attachTraverseCellCommand(final TraverseCellCommand command)
	{
	}

	public void detachActivateCommand()
	{
	}

	public void detachSelectCommand()
	{
	}

	public void detachSelectionLostCommand()
	{
	}

	public void detachTraverseCellCommand()
	{
	}

	public ListTableModel getModel()
	{
		// Creates a new NullListTableModel on each call, so repeated calls never return the same
		// instance.
		return new NullListTableModel();
	}

	public void setSelectionMode(final ListTableSelectionMode mode)
	{
	}

	public int getSelectedColumn()
	{
		return 0;
	}

	public int getSelectedIndex()
	{
		// Returns 0, which is also a valid first row index, so only isSelected, which stays false,
		// tells whether anything is selected.
		return 0;
	}

	public int[] getSelectedIndizes()
	{
		// Returns null, not an empty array, so a caller iterating the result has to check for null
		// first.
		return null;
	}

	public Object getSelectedObject()
	{
		return null;
	}

	public List getSelectedObjects()
	{
		// Returns null, unlike NullIfMultiSelection, which returns an empty list here.
		return null;
	}

	public ListTableModel getWrappedModel()
	{
		// Like getModel, returns a new empty model on every call instead of any model passed to
		// setModel.
		return new NullListTableModel();
	}

	public boolean isSelected()
	{
		return false;
	}

	public void select(int rownum)
	{
	}

	public void select(Object obj)
	{
	}

	public void selectAll() {
	}

	@Override
	public void clearSelection() {		
	}

	@Override
	public void addSelection(int rownum) {
	}

	@Override
	public void addSelection(Object obj) {
	}

	public void setListe(List liste)
	{
	}

	public void setModel(ListTableModel model)
	{
	}

	public void setColumnSortable(final int columnNum, final boolean sortable)
	{
	}

	public String ifName(final Class ifType)
	{
		return null;
	}

	public boolean isEnabled()
	{
		return false;
	}

	public void setEnabled(final boolean enable)
	{
	}

	@Override
	public void enableFilters(boolean isFiltering)
	{
	}

	@Override
	public void enableFilter(int column, boolean enable)
	{
	}

	@Override
	public void setAutoSortedColumns(int sortedColumnIndex, AutoSortedColumn... columnsToSort)
	{
	}
	
}
