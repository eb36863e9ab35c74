// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.cell;

import java.awt.Graphics;

/** Renderer that draws the cell itself into the drawing area of the cell info. */
public interface JCLightCellRenderer extends JCCellRenderer
{
  void draw(Graphics gc, JCCellInfo info, Object value, boolean selected);
}
