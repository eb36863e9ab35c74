package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.gui.swingpf.ListTableModel;

import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/** Wrapper um EditableLiveTableData-Objekte, damit die Modell/View-Logik nachgeholt werden kann. 
 
 */ 

public class EditableLiveTableDataWrapper extends AbstractTableModel implements ListTableModel<Object>{

    /** Erzeugt einen Wrapper mit einer Liveweitergabetabelle die als Wrapper dient. 
     * @param lTableData Liveweitergabetabelle. 
     */ 
    public EditableLiveTableDataWrapper(EditableLiveTableData lTableData) {
        // The wrapped model is shared. Rows added or removed on it directly fire only its own
        // events, not this model's TableModelEvents.
        data =lTableData;    
    }

    /** Liefert den Spaltennamen der i-ten Spalte. 
     * @param column Angabe des Spaltenindex welcher den Spaltennamen liefern soll. 
     * @return Spaltenname. 
     */ 
    public String getColumnName(int column) {
        // The labels must be Strings or the cast throws. A column out of range gives null.
        return (String) data.getTableColumnLabel(column);
    }

    /** Siehe{@link javax.swing.table.TableModel#getColumnCount()}. 
     * @see javax.swing.table.TableModel#getColumnCount()
     * @return column count of the table
     */ 
    public int getColumnCount() {        
        return data.getNumColumns();
    }

    /** Siehe{@link javax.swing.table.TableModel#getRowCount()}. 
     * @see javax.swing.table.TableModel#getRowCount()
     * @return row count of the table
     */ 
    public int getRowCount() {
        return data.getNumRows();
    }

    /** Siehe{@link javax.swing.table.TableModel#getValueAt(int,int)}. 
     * @see javax.swing.table.TableModel#getValueAt(int,int)
     * @param rowIndex the row index
     * @param columnIndex the column index
     * @return Object. 
     */ 
    public Object getValueAt(int rowIndex, int columnIndex) {
        return data.getTableDataItem(rowIndex, columnIndex);
    }

	/* (non-Javadoc)
	 * @see DE.gardetro.jwam.gui.swingpf.ListTableModel#getIndex(int)
	 */
	public int getIndex(int row) {
		// Rows and list indices are identical; this model does no sorting or filtering.
		return row;
	}

	/* (non-Javadoc)
	 * @see DE.gardetro.jwam.gui.swingpf.ListTableModel#getListe()
	 */
	public List<Object> getListe() {
		// Read-only view. Changes must go through setListe or the wrapped model.
		return Collections.unmodifiableList(data.getListe());
	}

	/* (non-Javadoc)
	 * @see DE.gardetro.jwam.gui.swingpf.ListTableModel#getObject(int)
	 */
	public Object getObject(int row) {
		// A row outside the list throws IndexOutOfBoundsException.
		return data.getListe().get(row);
	}

	/* (non-Javadoc)
	 * @see DE.gardetro.jwam.gui.swingpf.ListTableModel#getRow(int)
	 */
	public int getRow(int index) {
		return index;
	}

	/* (non-Javadoc)
	 * @see DE.gardetro.jwam.gui.swingpf.ListTableModel#getRow(java.lang.Object)
	 */
	public int getRow(Object o) {
		// Gives -1 when the object is not in the list.
		return data.getListe().indexOf(o);
	}

	/* (non-Javadoc)
	 * @see DE.gardetro.jwam.gui.swingpf.ListTableModel#getRowIdentColumns()
	 */
	public int[] getRowIdentColumns() {
		// This model has no row-identifying columns; every call throws.
		throw new UnsupportedOperationException();
	}
	
	/* (non-Javadoc)
	 * @see DE.gardetro.jwam.gui.swingpf.ListTableModel#getValueAt(java.lang.Object, int)
	 */
	public Object getValueAt(Object object, int column) {
		// An object not in the list is passed on as row -1.
		return data.getDataItem(data.getListe().indexOf(object), column);
	}

	/* (non-Javadoc)
	 * @see DE.gardetro.jwam.gui.swingpf.ListTableModel#objectAdded(java.lang.Object)
	 */
	public void objectAdded(Object o) {
		// The object must already be in the list; otherwise the row is -1.
		int row = getListe().indexOf(o);
		fireTableRowsInserted(row, row);
	}

	/* (non-Javadoc)
	 * @see DE.gardetro.jwam.gui.swingpf.ListTableModel#objectRemoved(java.lang.Object, int)
	 */
	public void objectRemoved(Object o, int row) {
		// The caller supplies the row because the object is no longer in the list.
		fireTableRowsDeleted(row, row);
	}

	/* (non-Javadoc)
	 * @see DE.gardetro.jwam.gui.swingpf.ListTableModel#setListe(java.util.List)
	 */
	public void setListe(List<Object> liste) {
		// Resets the wrapped model first, then tells the Swing listeners that the whole table
		// changed.
		data.setListe(liste);
		fireTableDataChanged();
	}
	
    /** Liveweitergabetabelle der die Daten entnommen werden
     * sollen, um sie in der Tabelle darzustellen. */ 
    private EditableLiveTableData data;
    public static final String RCS_REVISION = "$Revision: 509642 $"; //$NON-NLS-1$ 
}
