// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.field.validate;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;

/** Integer text between min and max; display and edit patterns are DecimalFormat patterns. */
public class JCIntegerValidator extends JCValidator
{
  private int min = Integer.MIN_VALUE, max = Integer.MAX_VALUE;
  private String displayPattern, editPattern;

  public void setMin(int min) { this.min = min; }
  public void setMax(int max) { this.max = max; }
  public void setDisplayPattern(String pattern) { displayPattern = pattern; }
  public void setEditPattern(String pattern) { editPattern = pattern; }

  protected Object parseValue(String text) throws ParseException
  {
    long v;
    String pattern = editPattern != null ? editPattern : displayPattern;
    if (pattern == null)
    {
      try
      {
        v = Long.parseLong(text);
      }
      catch (NumberFormatException e)
      {
        throw new ParseException(text, 0);
      }
    }
    else
    {
      ParsePosition pos = new ParsePosition(0);
      DecimalFormat f = new DecimalFormat(pattern);
      f.setParseIntegerOnly(true);
      Number n = f.parse(text, pos);
      if (n == null || pos.getIndex() != text.length())
      {
        throw new ParseException(text, pos.getIndex());
      }
      v = n.longValue();
    }
    if (v < min || v > max)
    {
      throw new ParseException(text, 0);
    }
    return new Integer((int) v);
  }

  public String format(Object value, boolean editing)
  {
    if (value == null)
    {
      return "";
    }
    String pattern = editing && editPattern != null ? editPattern : displayPattern;
    return pattern == null ? value.toString() : new DecimalFormat(pattern).format(value);
  }
}
