// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.table;

import java.awt.AWTEvent;

/** Start or end of an edit; the before event (type 1) can be cancelled. */
public class JCEditCellEvent extends java.util.EventObject
{
  public static final int BEFORE_EDIT_CELL = 1;
  public static final int EDIT_CELL = 2;
  public static final int AFTER_EDIT_CELL = 3;

  private final int row, column, type;
  private final AWTEvent event;
  private boolean cancelled;

  public JCEditCellEvent(Object source, int row, int column, int type, AWTEvent event)
  {
    super(source);
    this.row = row;
    this.column = column;
    this.type = type;
    this.event = event;
  }

  public int getRow() { return row; }
  public int getColumn() { return column; }
  public int getType() { return type; }
  public boolean isCancelled() { return cancelled; }
  public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
