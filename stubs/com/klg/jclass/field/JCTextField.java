// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.field;

import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text field with a validator and a value model. While the user types, valid text goes into the
 * value model at once (before the document listeners hear of the change) and invalid text is shown
 * with the invalid background. Only the validator's valid characters can be typed.
 */
public class JCTextField extends JTextField
{
  private JCValidator validator;
  private JCValueModel valueModel = new JCValueModel();
  private JCInvalidInfo invalidInfo = new JCInvalidInfo();
  private final List valueListeners = new ArrayList();
  private boolean settingText;
  private Color validBackground;

  public JCTextField()
  {
    addFocusListener(new FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        if (isValid(getText()))
        {
          show(getValue());
        }
      }
    });
  }

  protected Document createDefaultModel()
  {
    return new PlainDocument()
    {
      public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
      {
        for (int i = 0; !settingText && str != null && validator != null && i < str.length(); i++)
        {
          if (!validator.isValidChar(str.charAt(i)))
          {
            return;
          }
        }
        super.insertString(offs, str, a);
      }

      protected void fireInsertUpdate(DocumentEvent e) { textChanged(); super.fireInsertUpdate(e); }
      protected void fireRemoveUpdate(DocumentEvent e) { textChanged(); super.fireRemoveUpdate(e); }
      protected void fireChangedUpdate(DocumentEvent e) { textChanged(); super.fireChangedUpdate(e); }
    };
  }

  public JCValidator getValidator() { return validator; }

  public void setValidator(JCValidator validator)
  {
    this.validator = validator;
    show(getValue());
  }

  public void setValueModel(JCValueModel model)
  {
    valueModel = model;
    show(model.getValue());
  }
  public void setInvalidInfo(JCInvalidInfo info) { invalidInfo = info; }

  public void addValueListener(JCValueListener l) { valueListeners.add(l); }
  public Object getValue()
  {
    return valueModel.getValue();
  }

  /** Sets the value and shows it. */
  public void setValue(Object value)
  {
    change(value);
    show(value);
  }

  private void show(Object value)
  {
    settingText = true;
    try
    {
      setText(validator == null ? (value == null ? "" : value.toString()) : validator.format(value, hasFocus()));
    }
    finally
    {
      settingText = false;
    }
    mark(true);
  }

  private void textChanged()
  {
    if (settingText)
    {
      return;
    }
    try
    {
      String text = getDocument().getText(0, getDocument().getLength());
      Object v = validator == null ? text : validator.parse(text);
      change(v);
      mark(true);
    }
    catch (ParseException e)
    {
      mark(false);
    }
    catch (BadLocationException e)
    {
      throw new IllegalStateException(e.toString());
    }
  }

  private boolean isValid(String text)
  {
    try
    {
      if (validator != null)
      {
        validator.parse(text);
      }
      return true;
    }
    catch (ParseException e)
    {
      return false;
    }
  }

  private void change(Object value)
  {
    Object old = valueModel.getValue();
    if (old == null ? value == null : old.equals(value))
    {
      return;
    }
    JCValueEvent e = new JCValueEvent(this, old, value);
    Object[] ls = valueListeners.toArray();
    for (int i = 0; i < ls.length; i++) ((JCValueListener) ls[i]).valueChanging(e);
    valueModel.setValue(value);
    for (int i = 0; i < ls.length; i++) ((JCValueListener) ls[i]).valueChanged(e);
  }

  private void mark(boolean valid)
  {
    if (!valid && validBackground == null)
    {
      validBackground = getBackground();
      super.setBackground(invalidInfo.getInvalidBackground());
    }
    else if (valid && validBackground != null)
    {
      super.setBackground(validBackground);
      validBackground = null;
    }
  }

  /** While the text is marked invalid, a new background is kept for when it is valid again. */
  public void setBackground(Color c)
  {
    if (validBackground != null)
    {
      validBackground = c;
    }
    else
    {
      super.setBackground(c);
    }
  }
}
