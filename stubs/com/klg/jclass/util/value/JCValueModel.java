// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.util.value;

/** Holds the value of a field. */
public class JCValueModel
{
  private Object value;

  public Object getValue() { return value; }
  public void setValue(Object value) { this.value = value; }
}
