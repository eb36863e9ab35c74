// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.table;

/** A selection change; the before event can be cancelled. */
public class JCSelectEvent extends java.util.EventObject
{
  private final JCCellRange range;
  private boolean cancelled;

  public JCSelectEvent(Object source, JCCellRange range)
  {
    super(source);
    this.range = range;
  }

  public int getStartRow() { return range.start_row; }
  public int getStartColumn() { return range.start_column; }
  public int getEndRow() { return range.end_row; }
  public boolean isCancelled() { return cancelled; }
  public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
