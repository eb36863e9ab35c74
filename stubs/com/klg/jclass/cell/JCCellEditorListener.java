// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.cell;

/** The table listens to its editor: stop commits, cancel drops the edit. */
public interface JCCellEditorListener extends java.util.EventListener
{
  void editingStopped(JCCellEditorEvent e);
  void editingCanceled(JCCellEditorEvent e);
}
