// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.cell.validate;

/** Runs the validate listeners (the project registers none); the answer is the event's valid flag. */
public class ValidateSupport
{
  public boolean fireValidateEvents(JCValidateEvent e)
  {
    return e.isValid();
  }
}
