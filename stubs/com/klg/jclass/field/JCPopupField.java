// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.field;

import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * A JCTextField with a button that pops up a chooser (a date spinner with OK) for the value.
 * The field listens to its own value (valueChanging / valueChanged).
 */
public class JCPopupField extends JPanel implements JCValueListener
{
  private final JCTextField field = new JCTextField();
  private final JButton button = new JButton("...");
  private Object selectedItem;

  public JCPopupField()
  {
    super(new BorderLayout());
    add(field, BorderLayout.CENTER);
    button.setBorder(BorderFactory.createEmptyBorder());
    button.setFont(button.getFont().deriveFont(Font.PLAIN));
    add(button, BorderLayout.EAST);
    field.addValueListener(this);
    button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        showPopup();
      }
    });
  }

  private void showPopup()
  {
    Object start = getValue() != null ? getValue() : selectedItem;
    final JSpinner spinner = new JSpinner(new SpinnerDateModel(start instanceof Date ? (Date) start : new Date(), null, null, java.util.Calendar.DAY_OF_MONTH));
    spinner.setEditor(new JSpinner.DateEditor(spinner, "dd.MM.yyyy"));
    final JPopupMenu popup = new JPopupMenu();
    JButton ok = new JButton("OK");
    ok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        popup.setVisible(false);
        setValue(spinner.getValue());
      }
    });
    JPanel p = new JPanel(new BorderLayout());
    p.add(spinner, BorderLayout.CENTER);
    p.add(ok, BorderLayout.EAST);
    popup.add(p);
    popup.show(this, 0, getHeight());
  }

  public JCTextField getTextFieldEditor() { return field; }
  public void setValidator(JCValidator v) { field.setValidator(v); }
  public void setValueModel(JCValueModel m) { field.setValueModel(m); }
  public Object getValue() { return field.getValue(); }
  public void setValue(Object value) { field.setValue(value); }
  /** The item the chooser starts with when there is no value. */
  public void setSelectedItem(Object item) { selectedItem = item; }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    field.setEnabled(enabled);
    button.setEnabled(enabled);
  }

  public void valueChanging(JCValueEvent e) {}
  public void valueChanged(JCValueEvent e) {}
}
