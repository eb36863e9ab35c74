// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.table;

/** Sent before a cell is drawn. */
public class JCCellDisplayEvent extends java.util.EventObject
{
  private final int row, column;
  private final Object data;

  public JCCellDisplayEvent(Object source, int row, int column, Object data)
  {
    super(source);
    this.row = row;
    this.column = column;
    this.data = data;
  }

  public int getRow() { return row; }
  public int getColumn() { return column; }
}
