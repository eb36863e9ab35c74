// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.cell;

import java.util.ArrayList;
import java.util.List;

/** Listener list of an editor. */
public class JCCellEditorSupport
{
  private final List listeners = new ArrayList();

  public void addCellEditorListener(JCCellEditorListener l)
  {
    if (!listeners.contains(l))
    {
      listeners.add(l);
    }
  }

  public void removeCellEditorListener(JCCellEditorListener l)
  {
    listeners.remove(l);
  }

  public void fireStopEditing(JCCellEditorEvent e)
  {
    Object[] ls = listeners.toArray();
    for (int i = 0; i < ls.length; i++)
    {
      ((JCCellEditorListener) ls[i]).editingStopped(e);
    }
  }

  public void fireCancelEditing(JCCellEditorEvent e)
  {
    Object[] ls = listeners.toArray();
    for (int i = 0; i < ls.length; i++)
    {
      ((JCCellEditorListener) ls[i]).editingCanceled(e);
    }
  }
}
