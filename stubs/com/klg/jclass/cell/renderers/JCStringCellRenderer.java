// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCLightCellRenderer;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import javax.swing.SwingConstants;

/** Draws the value's text in the cell's font and colours, aligned as the cell info says. */
public class JCStringCellRenderer implements JCLightCellRenderer
{
  public void draw(Graphics gc, JCCellInfo info, Object value, boolean selected)
  {
    if (value == null)
    {
      return;
    }
    String text = value.toString();
    Rectangle a = info.getDrawingArea();
    gc.setFont(info.getFont());
    gc.setColor(selected ? info.getSelectedForeground() : info.getForeground());
    FontMetrics fm = gc.getFontMetrics();
    int x = a.x + 2;
    if (info.getHorizontalAlignment() == SwingConstants.RIGHT)
    {
      x = a.x + a.width - fm.stringWidth(text) - 2;
    }
    else if (info.getHorizontalAlignment() == SwingConstants.CENTER)
    {
      x = a.x + (a.width - fm.stringWidth(text)) / 2;
    }
    gc.drawString(text, x, a.y + (a.height - fm.getHeight()) / 2 + fm.getAscent());
  }
}
