// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.cell;

import java.awt.AWTEvent;

public class JCCellEditorEvent extends java.util.EventObject
{
  private final AWTEvent event;

  public JCCellEditorEvent(AWTEvent event)
  {
    super(event.getSource());
    this.event = event;
  }
}
