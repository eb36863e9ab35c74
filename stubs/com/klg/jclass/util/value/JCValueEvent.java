// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.util.value;

public class JCValueEvent extends java.util.EventObject
{
  private final Object oldValue, newValue;

  public JCValueEvent(Object source, Object oldValue, Object newValue)
  {
    super(source);
    this.oldValue = oldValue;
    this.newValue = newValue;
  }
}
