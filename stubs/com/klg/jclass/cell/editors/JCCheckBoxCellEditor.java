// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorEvent;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCCellEditorSupport;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCKeyModifier;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Check box editor for Boolean cells; a click that starts the edit toggles it, a change stops the edit. */
public class JCCheckBoxCellEditor extends JCheckBox implements JCCellEditor, ChangeListener
{
  /** The value the edit started with. */
  protected Object data;
  protected JCCellEditorSupport support = new JCCellEditorSupport();
  private boolean initialized;

  public JCCheckBoxCellEditor()
  {
    setHorizontalAlignment(SwingConstants.CENTER);
    getModel().addChangeListener(this);
  }

  public void initialize(AWTEvent event, JCCellInfo info, Object value)
  {
    data = value;
    initialized = false;
    setBackground(info.getBackground());
    initData();
    initialized = true;
    if (event instanceof MouseEvent)
    {
      setSelected(!isSelected());
    }
  }

  /** Shows the start value. */
  protected void initData()
  {
    setSelected(Boolean.TRUE.equals(data));
  }

  /** A user change (after initialisation) stops the edit. */
  public void stateChanged(ChangeEvent e)
  {
    if (initialized && isModified())
    {
      support.fireStopEditing(new JCCellEditorEvent(new KeyEvent(this, KeyEvent.KEY_PRESSED, 0, 0, 0, KeyEvent.CHAR_UNDEFINED)));
    }
  }

  public Component getComponent() { return this; }
  public Object getCellEditorValue() { return Boolean.valueOf(isSelected()); }
  public boolean stopCellEditing() { return true; }
  public void cancelCellEditing() { initData(); }
  public boolean isModified() { return isSelected() != Boolean.TRUE.equals(data); }
  public JCKeyModifier[] getReservedKeys() { return new JCKeyModifier[0]; }
  public void addCellEditorListener(JCCellEditorListener l) { support.addCellEditorListener(l); }
  public void removeCellEditorListener(JCCellEditorListener l) { support.removeCellEditorListener(l); }
}
