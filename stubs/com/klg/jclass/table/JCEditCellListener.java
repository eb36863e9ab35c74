// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.table;

public interface JCEditCellListener extends java.util.EventListener
{
  void beforeEditCell(JCEditCellEvent e);
  void editCell(JCEditCellEvent e);
  void afterEditCell(JCEditCellEvent e);
}
