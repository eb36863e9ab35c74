// Stand-in for the outside table library com.klg.jclass (no registry serves it): written from the project's callers.
package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCComponentCellRenderer;

import java.awt.Component;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

/** Shows a Boolean as a check box. */
public class JCCheckBoxCellRenderer extends JCheckBox implements JCComponentCellRenderer
{
  public JCCheckBoxCellRenderer(String text)
  {
    super(text);
    setHorizontalAlignment(SwingConstants.CENTER);
  }

  public Component getRendererComponent(JCCellInfo info, Object value, boolean selected)
  {
    setSelected(Boolean.TRUE.equals(value));
    setBackground(selected ? info.getSelectedBackground() : info.getBackground());
    setForeground(selected ? info.getSelectedForeground() : info.getForeground());
    setEnabled(info.isEnabled());
    return this;
  }
}
