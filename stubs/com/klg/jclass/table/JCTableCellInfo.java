// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellInfo;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import javax.swing.SwingConstants;

/** Cell information the table fills for the cell being drawn or edited. */
public class JCTableCellInfo implements JCCellInfo
{
  JCTable table;
  int row, column;
  final Rectangle area = new Rectangle();

  public JCTableCellInfo()
  {
  }

  void setCell(JCTable table, int row, int column, int width, int height)
  {
    this.table = table;
    this.row = row;
    this.column = column;
    area.setBounds(0, 0, width, height);
  }
  public Color getBackground() { return table.getCellStyle(row, column).getBackground(); }
  public Color getForeground() { return table.getView().getForeground(); }
  public Color getSelectedBackground() { return table.getSelectedBackground(); }
  public Color getSelectedForeground() { return table.getSelectedForeground(); }
  public Font getFont() { return table.getView().getFont(); }
  public int getHorizontalAlignment() { return SwingConstants.LEFT; }
  public int getVerticalAlignment() { return SwingConstants.CENTER; }
  public boolean isEditable() { return table.isEditable(row, column); }
  public boolean isEnabled() { return table.isEnabled(); }
  public Rectangle getDrawingArea() { return area; }
  public boolean getSelectAll() { return false; }
}
