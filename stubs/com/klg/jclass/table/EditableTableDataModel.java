// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.table;

/** Data source that takes edited values. */
public interface EditableTableDataModel extends TableDataModel
{
  boolean setTableDataItem(Object value, int row, int column);
}
