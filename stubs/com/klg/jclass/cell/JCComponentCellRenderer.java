// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.cell;

import java.awt.Component;

/** Renderer that hands the table a component to draw the cell. */
public interface JCComponentCellRenderer extends JCCellRenderer
{
  Component getRendererComponent(JCCellInfo info, Object value, boolean selected);
}
