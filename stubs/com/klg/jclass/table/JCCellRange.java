// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.table;

/** A block of cells; -1 is the label, Integer.MAX_VALUE runs through the end. */
public class JCCellRange
{
  public int start_row, start_column, end_row, end_column;

  public JCCellRange(int startRow, int startColumn, int endRow, int endColumn)
  {
    start_row = startRow;
    start_column = startColumn;
    end_row = endRow;
    end_column = endColumn;
  }

  public boolean inRange(int row, int column)
  {
    return Math.min(start_row, end_row) <= row && row <= Math.max(start_row, end_row)
        && Math.min(start_column, end_column) <= column && column <= Math.max(start_column, end_column);
  }
}
