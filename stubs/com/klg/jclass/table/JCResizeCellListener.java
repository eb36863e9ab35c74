// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.table;

public interface JCResizeCellListener extends java.util.EventListener
{
  void beforeResizeCell(JCResizeCellEvent e);
  void resizeCell(JCResizeCellEvent e);
  void afterResizeCell(JCResizeCellEvent e);
}
