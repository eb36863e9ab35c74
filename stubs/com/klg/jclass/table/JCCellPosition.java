// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.table;

public class JCCellPosition
{
  public int row;
  public int column;

  public JCCellPosition()
  {
  }

  public JCCellPosition(int row, int column)
  {
    this.row = row;
    this.column = column;
  }
}
