// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.cell;

import java.awt.AWTEvent;
import java.awt.Component;

/** Editor of a cell; the table shows getComponent() over the cell. */
public interface JCCellEditor
{
  void initialize(AWTEvent event, JCCellInfo info, Object data);
  Component getComponent();
  Object getCellEditorValue();
  boolean stopCellEditing();
  void cancelCellEditing();
  boolean isModified();
  JCKeyModifier[] getReservedKeys();
  void addCellEditorListener(JCCellEditorListener l);
  void removeCellEditorListener(JCCellEditorListener l);
}
