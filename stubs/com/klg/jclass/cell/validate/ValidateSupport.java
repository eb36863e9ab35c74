// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.cell.validate;

import java.util.ArrayList;
import java.util.List;

/** Runs the validate listeners; the answer is the event's valid flag afterwards. */
public class ValidateSupport
{
  private final List listeners = new ArrayList();

  public void addValidateListener(JCValidateListener l)
  {
    listeners.add(l);
  }

  public void removeValidateListener(JCValidateListener l)
  {
    listeners.remove(l);
  }

  public boolean fireValidateEvents(JCValidateEvent e)
  {
    Object[] ls = listeners.toArray();
    for (int i = 0; i < ls.length; i++)
    {
      ((JCValidateListener) ls[i]).validate(e);
    }
    return e.isValid();
  }
}
