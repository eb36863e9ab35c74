// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.cell;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

/** What renderers and editors learn about their cell; alignments are SwingConstants codes. */
public interface JCCellInfo
{
  Color getBackground();
  Color getForeground();
  Color getSelectedBackground();
  Color getSelectedForeground();
  Font getFont();
  int getHorizontalAlignment();
  int getVerticalAlignment();
  boolean isEditable();
  boolean isEnabled();
  Rectangle getDrawingArea();
  boolean getSelectAll();
}
