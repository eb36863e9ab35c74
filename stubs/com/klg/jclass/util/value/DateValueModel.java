// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.util.value;

import java.util.Date;

/** Value model of a date field. */
public class DateValueModel extends JCValueModel
{
  public DateValueModel() {}

  public DateValueModel(Date date)
  {
    setValue(date);
  }
}
