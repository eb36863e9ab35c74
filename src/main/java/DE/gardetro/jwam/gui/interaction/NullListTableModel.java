/*
 * A table model that always stays empty, with zero rows and zero columns. Value and object lookups
 * return null, index and row searches return -1, and setListe and the change notifications do
 * nothing.
 */
package DE.gardetro.jwam.gui.interaction;

import DE.gardetro.jwam.gui.swingpf.ListTableModel;

import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/** Leeres ListTableModel für NullIfListTable: keine Zeilen, keine Spalten,
 * eine gesetzte Liste wird ignoriert. */
public class NullListTableModel extends AbstractTableModel implements ListTableModel
{
  public static final String RCS_REVISION = "$Revision: 1 $";
  private static final long serialVersionUID = 1L;

	public int getRowCount()
	{
		return 0;
	}

	public int getColumnCount()
	{
		return 0;
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		return null;
	}

	public void setListe(List liste)
	{
	}

	public List getListe()
	{
		// The returned list is immutable, so adding to it throws UnsupportedOperationException.
		return Collections.EMPTY_LIST;
	}

	public int getIndex(int row)
	{
		// -1 means not found; callers must check it before using it as a position.
		return -1;
	}

	public int getRow(int idx)
	{
		return -1;
	}

	public Object getObject(int row)
	{
		return null;
	}

	public int getRow(Object o)
	{
		return -1;
	}

	public int[] getRowIdentColumns()
	{
		// A new empty array is created on each call.
		return new int[0];
	}

	public Object getValueAt(Object o, int columnIndex)
	{
		return null;
	}

	public void objectAdded(Object object)
	{
	}

	public void objectRemoved(Object object, int index)
	{
	}
}
