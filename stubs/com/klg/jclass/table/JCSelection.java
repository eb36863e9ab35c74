// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.table;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection model of a table: a list of cell ranges. Every change runs through beforeSelect
 * (which may cancel), select and afterSelect of the table's select listeners.
 */
public class JCSelection
{
  protected JCTable table;
  private final List ranges = new ArrayList();

  public JCSelection(JCTable table)
  {
    this.table = table;
  }

  /** mode 0 sets, 1 adds (policy 3), 2 extends; row -1 means the whole column, column -1 the whole row. */
  public void select(int mode, int row, int column)
  {
    if (table.getSelectionPolicy() == 0)
    {
      return;
    }
    if (mode == 2 && !ranges.isEmpty())
    {
      extendSelection(row, column);
      return;
    }
    JCCellRange cr = new JCCellRange(row, column, row == -1 ? Integer.MAX_VALUE : row,
                                      column == -1 ? Integer.MAX_VALUE : column);
    if (mode == 1 && table.getSelectionPolicy() == 3)
    {
      addSelection(cr);
    }
    else
    {
      setSelection(cr);
    }
  }

  public boolean setSelection(JCCellRange cr)
  {
    return change(cr, true);
  }

  public boolean addSelection(JCCellRange cr)
  {
    return change(cr, false);
  }

  public boolean addSelection(int r1, int c1, int r2, int c2)
  {
    return addSelection(new JCCellRange(r1, c1, r2, c2));
  }

  /** Moves the end of the last range to the given cell. */
  public boolean extendSelection(int row, int column)
  {
    if (ranges.isEmpty())
    {
      return setSelection(new JCCellRange(row, column, row, column));
    }
    JCCellRange last = (JCCellRange) ranges.get(ranges.size() - 1);
    JCCellRange cr = new JCCellRange(last.start_row, last.start_column, row, column);
    if (!table.fireSelect(0, cr))
    {
      return false;
    }
    ranges.set(ranges.size() - 1, cr);
    done(cr);
    return true;
  }

  public boolean isSelected(int row, int column)
  {
    for (int i = 0; i < ranges.size(); i++)
    {
      if (((JCCellRange) ranges.get(i)).inRange(row, column))
      {
        return true;
      }
    }
    return false;
  }

  /** The ranges (live list). */
  List getRanges()
  {
    return ranges;
  }

  private boolean change(JCCellRange cr, boolean replace)
  {
    if (!table.fireSelect(0, cr))
    {
      return false;
    }
    if (replace)
    {
      ranges.clear();
    }
    ranges.add(cr);
    done(cr);
    return true;
  }

  private void done(JCCellRange cr)
  {
    table.fireSelect(1, cr);
    table.fireSelect(2, cr);
    table.repaint();
  }
}
