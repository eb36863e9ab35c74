// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellRenderer;

import java.awt.Color;

/** Look and behaviour of a cell; the table hands out the live object. */
public class CellStyleModel implements Cloneable
{
  private Color background = Color.white;
  private boolean editable = true;
  private boolean traversable = true;
  private JCCellEditor cellEditor;
  private JCCellRenderer cellRenderer;

  public Color getBackground() { return background; }
  public void setBackground(Color background) { this.background = background; }
  public boolean isEditable() { return editable; }
  public void setEditable(boolean editable) { this.editable = editable; }
  public boolean isTraversable() { return traversable; }
  public void setTraversable(boolean traversable) { this.traversable = traversable; }
  public JCCellEditor getCellEditor() { return cellEditor; }
  public void setCellEditor(JCCellEditor cellEditor) { this.cellEditor = cellEditor; }
  public JCCellRenderer getCellRenderer() { return cellRenderer; }
  public void setCellRenderer(JCCellRenderer cellRenderer) { this.cellRenderer = cellRenderer; }

  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new IllegalStateException(e.toString());
    }
  }
}
