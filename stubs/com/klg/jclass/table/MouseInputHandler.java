// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.table;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Mouse handling state and helpers for subclasses. This stand-in moves no rows or columns by
 * dragging and leaves resizing to the Swing table header, so drag and resize do nothing here.
 */
public class MouseInputHandler extends MouseAdapter
{
  protected JCTable table;
  protected JCCellPosition initial_cell = new JCCellPosition();
  protected int resizeRow = JCTable.NOVALUE, resizeColumn = JCTable.NOVALUE;
  protected boolean DRAGGING, SORTING, SELECTING, RESIZING, AUTOSCROLLING;
  protected CellSize resizeRowCellSize, resizeColumnCellSize;
  protected int auto_scroll_horiz, auto_scroll_vert;
  protected Timer auto_scroll_timer;

  public MouseInputHandler(JCTable table)
  {
    this.table = table;
  }

  /** The cell under a point of the table; -1 for the label row or column or outside the cells. */
  protected void getCellPosition(int x, int y, JCCellPosition cell)
  {
    JTable view = table.getView();
    cell.row = table.getCellAreaHandler().getRow(x, y);
    cell.column = view.convertColumnIndexToModel(view.columnAtPoint(SwingUtilities.convertPoint(table, x, y, view)));
  }

  protected boolean isValidCellPosition(JCCellPosition cell)
  {
    return cell.row >= -1 && cell.column >= -1 && cell.row < table.getNumRows() && cell.column < table.getNumColumns();
  }

  protected boolean isValidDragPosition(JCCellPosition cell)
  {
    return false;
  }

  protected void performDrag(JCCellPosition cell) {}
  protected void endDrag(JCCellPosition cell) {}
  protected void resizeBegin(int x, int y) {}
  protected void resizeEnd(int x, int y) {}

  /** Makes the cell the current cell (pointer traversal). */
  protected void traverse(MouseEvent e, JCCellPosition cell, boolean select)
  {
    if (cell.row >= 0 && cell.column >= 0)
    {
      table.traverseTo(0, cell.row, cell.column);
    }
  }

  protected boolean isLeftButton(int modifiers)
  {
    return (modifiers & InputEvent.BUTTON1_MASK) != 0;
  }

  protected boolean isShift(int modifiers)
  {
    return (modifiers & InputEvent.SHIFT_MASK) != 0;
  }

  protected boolean isControl(int modifiers)
  {
    return (modifiers & InputEvent.CTRL_MASK) != 0;
  }
}
