// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorEvent;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCCellTextEditor;
import com.klg.jclass.cell.JCKeyModifier;
import com.klg.jclass.cell.validate.JCValidateEvent;
import com.klg.jclass.cell.validate.ValidateSupport;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import javax.swing.BorderFactory;
import javax.swing.JTextField;

/** Text field editor: Enter stops, Esc cancels; the value is the text. */
public class JCStringCellEditor extends JTextField implements JCCellEditor, JCCellTextEditor, KeyListener
{
  /** The value the edit started with. */
  protected Object data;
  protected JCCellEditorSupport support = new JCCellEditorSupport();
  protected ValidateSupport validateSupport = new ValidateSupport();

  public JCStringCellEditor()
  {
    setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
    addKeyListener(this);
  }

  public void initialize(AWTEvent event, JCCellInfo info, Object value)
  {
    data = value;
    setText(value == null ? "" : value.toString());
    setFont(info.getFont());
    setBackground(info.getBackground());
    setForeground(info.getForeground());
    setHorizontalAlignment(info.getHorizontalAlignment());
    if (info.getSelectAll() || event instanceof KeyEvent)
    {
      selectAll();
    }
  }

  public Component getComponent() { return this; }
  public Object getCellEditorValue() { return getText(); }

  public boolean stopCellEditing()
  {
    return fireValidated(new JCValidateEvent(this, data, getText(), true));
  }

  /** Asks the validate listeners; true lets the edit end. */
  protected boolean fireValidated(JCValidateEvent e)
  {
    return validateSupport.fireValidateEvents(e);
  }

  public void cancelCellEditing()
  {
    setText(data == null ? "" : data.toString());
  }

  public boolean isModified()
  {
    return !getText().equals(data == null ? "" : data.toString());
  }

  public JCKeyModifier[] getReservedKeys()
  {
    return new JCKeyModifier[] {new JCKeyModifier(KeyEvent.VK_LEFT), new JCKeyModifier(KeyEvent.VK_RIGHT)};
  }

  public void addCellEditorListener(JCCellEditorListener l) { support.addCellEditorListener(l); }
  public void removeCellEditorListener(JCCellEditorListener l) { support.removeCellEditorListener(l); }
  public void keyPressed(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
    {
      support.fireStopEditing(new JCCellEditorEvent(e));
    }
    else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
    {
      support.fireCancelEditing(new JCCellEditorEvent(e));
    }
  }

  public void keyTyped(KeyEvent e) {}
  public void keyReleased(KeyEvent e) {}
}
