// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.table;

/** A column width changed by the user. */
public class JCResizeCellEvent extends java.util.EventObject
{
  private final int column, newWidth;

  public JCResizeCellEvent(Object source, int column, int newWidth)
  {
    super(source);
    this.column = column;
    this.newWidth = newWidth;
  }

  public int getColumn() { return column; }
  public int getNewColumnWidth() { return newWidth; }
}
