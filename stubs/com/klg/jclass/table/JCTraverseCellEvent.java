// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.table;

/**
 * Move of the current cell. Types: 0 pointer, 1 down, 2 up, 3 left, 4 right, 5 page up,
 * 6 page down, 7 home, 8 end, 9 top, 10 bottom, 11 to a given cell. Listeners of traverseCell may
 * change the next cell or cancel the move.
 */
public class JCTraverseCellEvent extends java.util.EventObject
{
  private final int type, row, column;
  private int nextRow, nextColumn;
  private boolean cancelled;

  public JCTraverseCellEvent(Object source, int type, int row, int column, int nextRow, int nextColumn)
  {
    super(source);
    this.type = type;
    this.row = row;
    this.column = column;
    this.nextRow = nextRow;
    this.nextColumn = nextColumn;
  }

  public int getTraverseType() { return type; }
  public int getRow() { return row; }
  public int getColumn() { return column; }
  public int getNextRow() { return nextRow; }
  public int getNextColumn() { return nextColumn; }
  public void setNextRow(int nextRow) { this.nextRow = nextRow; }
  public void setNextColumn(int nextColumn) { this.nextColumn = nextColumn; }
  public boolean isCancelled() { return cancelled; }
  public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
