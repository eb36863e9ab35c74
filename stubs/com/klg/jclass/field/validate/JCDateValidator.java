// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.field.validate;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Date text exactly in the format or one of the edit formats (SimpleDateFormat patterns). With
 * mask input the digits alone are enough (e.g. 17122026 for dd.MM.yyyy). Default detail and case
 * policy are kept only.
 */
public class JCDateValidator extends JCValidator
{
  private String format;
  private final List editFormats = new ArrayList();
  private boolean maskInput;
  private int defaultDetail, casePolicy;

  public void setFormat(String format) { this.format = format; }
  public void addEditFormat(String format) { editFormats.add(format); }
  public void setMaskInput(boolean mask) { maskInput = mask; }
  public void setDefaultDetail(int detail) { defaultDetail = detail; }
  public void setCasePolicy(int policy) { casePolicy = policy; }

  private List patterns()
  {
    List l = new ArrayList();
    if (format != null)
    {
      l.add(format);
    }
    l.addAll(editFormats);
    if (l.isEmpty())
    {
      l.add("dd.MM.yyyy");
    }
    return l;
  }

  protected Object parseValue(String text) throws ParseException
  {
    List l = patterns();
    for (int i = 0; i < l.size(); i++)
    {
      String p = (String) l.get(i);
      Date d = parse(p, text);
      if (d == null && maskInput)
      {
        d = parse(p.replaceAll("[^A-Za-z]", ""), text.replaceAll("[^0-9]", ""));
      }
      if (d != null)
      {
        return d;
      }
    }
    throw new ParseException(text, 0);
  }

  private static Date parse(String pattern, String text)
  {
    SimpleDateFormat f = new SimpleDateFormat(pattern);
    f.setLenient(false);
    ParsePosition pos = new ParsePosition(0);
    Date d = f.parse(text, pos);
    // exact: the text must read back the same, and yyyy takes four digits
    boolean fourDigits = pattern.indexOf("yyyy") < 0 || (d != null && new SimpleDateFormat("yyyy").format(d).length() == 4);
    return d != null && fourDigits && f.format(d).equals(text) ? d : null;
  }

  public String format(Object value, boolean editing)
  {
    return value == null ? "" : new SimpleDateFormat((String) patterns().get(0)).format((Date) value);
  }
}
