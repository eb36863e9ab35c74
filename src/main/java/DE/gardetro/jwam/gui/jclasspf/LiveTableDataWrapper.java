/*
 * Adapts a LiveTableData to a Swing table model and to ListTableModel. Counts, headers and cell
 * values are read straight from the wrapped data, and rows map one to one to list indices, with no
 * sorting or filtering in between. Setting a cell, or reading a value by object, throws. Changes
 * reach Swing listeners only through setListe, objectAdded or objectRemoved.
 */
package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.gui.swingpf.ListTableModel;

import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class LiveTableDataWrapper
    extends AbstractTableModel
    implements ListTableModel {

  LiveTableData tableData;

  public LiveTableDataWrapper(LiveTableData tableData) {
    this.tableData = tableData;
  }

  /**
   * Row and index are always the same number.
   */
  public int getIndex(int row) {
    return row;
  }

  public int getRow(int index) {
    return index;
  }

  public Object getObject(int row) {
    return this.tableData.getListe().get(row);
  }

  public int getRow(Object o) {
    return this.tableData.getListe().indexOf(o);
  }

  public int getColumnCount() {
    return tableData.getNumColumns();
  }

  public String getColumnName(int col) {
    return (String)tableData.getTableColumnLabel(col);
  }

  public int getRowCount() {
    return tableData.getListe().size();
  }

  public Object getValueAt(int row, int col) {
    return tableData.getTableDataItem(row, col);
  }

  public Object getValueAt(Object object, int col) {
    throw new UnsupportedOperationException();
  }

  public void setValueAt(Object aValue, int row, int col) {
    throw new UnsupportedOperationException("Methode wird von LiveTableData-Klasse nicht unterstützt!");
  }

  public void setListe(List liste) {
    this.tableData.setListe(liste);
    this.fireTableDataChanged();
  }

  public int[] getRowIdentColumns() {
    // Reports column 0 as the only row-identifying column.
    return new int[] {0};
  }

  public List getListe() {
    // The view cannot be modified, but it shows later changes to the wrapped list.
    return Collections.unmodifiableList(this.tableData.getListe());
  }

  public void objectAdded(Object o) {
    // Must be called after o is in the list, since its current index becomes the inserted row.
    int row = getListe().indexOf(o);
    fireTableRowsInserted(row ,row);
  }

  public void objectRemoved(Object o, int row) {
    // The caller passes the row because a removed object may no longer be found in the list.
    fireTableRowsDeleted(row,row);
  }

  public LiveTableData getTableData() {
    return tableData;
  }

  public static final String RCS_REVISION = "$Revision: 509642 $";

}
