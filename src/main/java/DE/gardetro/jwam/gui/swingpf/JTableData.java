package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.Log;

import de.jwam.lang.contract.Contract;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Implementation of a <code>javax.swing.table.TableModel</code> based on
 * a <code>java.util.List</code> of row object representing a single row on the table.
 * Columns are represented by attributes of the row object.
 */
public abstract class JTableData<E> extends AbstractTableModel implements ListTableModel<E> {

    /**
     * Leerer Konstruktor, der intern eine liste allokiert 
     *
     */
    public JTableData () {
        // Every instance starts with an empty list, so getRowCount() returns 0 instead of failing
        // before setListe() is called.
        setListe(new ArrayList<E>());
    }

    /**
     * Returns the number of rows in the list.
     * This simple implementation returns the number of elements in the collection backing
     * this <code>JTableData</code>.
     */
    public int getRowCount() {
        return getListe().size();
    }

    /**
     * Returns the number of columns in the <code>JTableData</code>.
     * This simple implementation returns the length of the array of labels representing the column
     * labels of the concrete <code>JTableData</code>.
     */
    public int getColumnCount() {
        return getColumnLabel().length;
    }

    /**
     * Return the column label for the specified column.
     * This simple implementation returns the index-th value of the array of column <code>labels</code>.
     */
    public String getColumnName(int column) {
        return getColumnLabel()[column];
    }

    /**
     * @see ListTableModel#getIndex
     */
    public int getIndex(int row) {
        // Row and list index are the same here because this model does not reorder rows. Index 2
        // is row 2.
        return row;
    }

    /**
     * @see ListTableModel#getRow(int)
     */
    public int getRow(int index) {
        return index;
    }

    /**
     * @see ListTableModel#getObject
     */
    public E getObject(int row) {
        return getListe().get(row);
    }

    /**
     * @see ListTableModel#getRow(Object)
     */
    public int getRow(E object) {
        // Returns -1 if the object is not in the list.
        return getListe().indexOf(object);
    }

    /**
     * @see ListTableModel#getRowIdentColumns
     */
    public int[] getRowIdentColumns() {
        // Column 0 alone identifies a row. Other columns may change without affecting selection.
        return new int[]{0};
    }

    /**
     * Liefert den Wert der Zelle.
     * 
     *  Anmerkung: Wenn keine Liste gesetzt ist oder die Zeile ausserhalb des Bereichs liegt --> null zurueckliefern
     */
    public Object getValueAt(int row, int column) {
        // A row outside the list returns null instead of throwing. With 3 elements, rows -1 and 3
        // both give null.
        if (row < 0 || getListe() == null || row > getListe().size() - 1) {
            return null;
        }

        return getValueAt(getObject(row), column);
    }

    public Object getValueAt(E object, int column) {
        throw new UnsupportedOperationException("getValueAt() muss im TableModel implementiert werden");
    }


    /**
     * @see javax.swing.table.TableModel#setValueAt
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        try {
            // An update event is fired only when the typed overload reports a change. A row
            // outside the list is logged, not thrown.
            if (setValueAt(aValue, getObject(rowIndex), columnIndex)) {
                fireTableCellUpdated(rowIndex, columnIndex);
            }
        } catch (IndexOutOfBoundsException e) {
            Log.logger().warn("JTableData: Zu bearbeitendes Objekt nicht gefunden. Row_Index: " + rowIndex, e);
        }
    }

    public boolean setValueAt(Object aValue, E object, int columnIndex) {
        throw new UnsupportedOperationException("setValueAt() muss im TableModel implementiert werden");
    }

    /**
     * @see ListTableModel#objectAdded
     */
    public void objectAdded (Object object) {
        // Call this only after the object is in the list. Otherwise indexOf returns -1 and the
        // insert event names row -1.
        int row = getListe().indexOf(object);
        fireTableRowsInserted (row, row);
    }
    
    /**
     * @see ListTableModel#objectRemoved
     */
    public void objectRemoved (Object object, int row) {
        // The row is the object's index before it was removed, since the object is no longer in
        // the list.
        fireTableRowsDeleted (row, row);
    }


    /**
     * Returns an array of labels which represent the columnsLabel of the
     * concrete table. The result must not <code>null</code>.
     */
    abstract protected String [] getSpaltenLabel();

    protected void resetColumns () {
        columnLabel = null;
    }
    
    /**
     * Setzt die Liste, die dem Table zugrunde liegt
     */
    public void setListe (List<E> liste) {
        Contract.requireNotNull(liste, "liste");

        // Clearing the cache makes the next getColumnLabel() call getSpaltenLabel() again.
        columnLabel = null; // Spaltenbeschriftungen werden neu ermittelt
        this.liste = liste;
        fireTableDataChanged();
    }

    /**
     * Liefert die Liste, die dem Table zugrunde liegt
     */
    public List<E> getListe () {
        return liste;
    }

    private String [] getColumnLabel () {
        // The labels are fetched once and reused until setListe() or resetColumns() clears them.
        if (columnLabel == null) {
            columnLabel = getSpaltenLabel();
        }
        return columnLabel;
    }
    
    private List<E> liste;
    private String [] columnLabel;

    /** RCS Versionsinformation */
    public static final String RCS_REVISION = "$Revision: 509642 $";
}
