// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.field.validate;

import java.text.ParseException;

/** Turns field text into a value and back. */
public abstract class JCValidator
{
  private boolean allowNull = true;
  private String validChars;

  public void setAllowNull(boolean allowNull) { this.allowNull = allowNull; }
  /** Only these characters may be typed (null: any). */
  public void setValidChars(String chars) { validChars = chars; }

  public boolean isValidChar(char c)
  {
    return validChars == null || validChars.indexOf(c) >= 0;
  }

  /** The value of the text; blank text gives null when null is allowed. */
  public Object parse(String text) throws ParseException
  {
    if (text == null || text.trim().length() == 0)
    {
      if (allowNull)
      {
        return null;
      }
      throw new ParseException("empty", 0);
    }
    return parseValue(text.trim());
  }

  protected abstract Object parseValue(String text) throws ParseException;

  /** Text for a value; editing tells whether the field has the focus. */
  public abstract String format(Object value, boolean editing);
}
