// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.table;

/** Data source read live by the table. */
public interface TableDataModel
{
  int getNumRows();
  int getNumColumns();
  Object getTableDataItem(int row, int column);
  Object getTableColumnLabel(int column);
  void addTableDataListener(JCTableDataListener l);
  void removeTableDataListener(JCTableDataListener l);
}
