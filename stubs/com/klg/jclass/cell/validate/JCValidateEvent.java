// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.cell.validate;

/** Result of checking an edited value. */
public class JCValidateEvent extends java.util.EventObject
{
  private final Object oldValue;
  private Object value;
  private boolean valid;

  public JCValidateEvent(Object source, Object oldValue, Object value, boolean valid)
  {
    super(source);
    this.oldValue = oldValue;
    this.value = value;
    this.valid = valid;
  }
  public boolean isValid() { return valid; }
}
