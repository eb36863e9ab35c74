/*
 * Null object for IfTableModel: it gives an empty Swing table model, an empty name and a disabled
 * state, and ignores setEnabled.
 */
package DE.gardetro.jwam.gui.interaction;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class NullIfTableModel implements IfTableModel {
  
  public static final String RCS_REVISION = "$Revision: 509642 $";

  /* 
   * @see DE.gardetro.jwam.gui.interaction.IfTableModel#getModel()
   */
  public TableModel getModel()
  {
    // Builds a new DefaultTableModel with no rows or columns on each call, so changes made to one
    // returned model are not seen in the next.
    return new DefaultTableModel();
  }

  /* (non-Javadoc)
   * @see de.jwamx.technology.iafpf.interaction.ifGetName#ifName(java.lang.Class)
   */
  public String ifName(Class ifType)
  {
    return "";
  }

  /* (non-Javadoc)
   * @see de.jwamx.technology.iafpf.interaction.ifEnableDisable#isEnabled()
   */
  public boolean isEnabled()
  {
    return false;
  }

  /* (non-Javadoc)
   * @see de.jwamx.technology.iafpf.interaction.ifEnableDisable#setEnabled(boolean)
   */
  public void setEnabled(boolean enabled)
  {
  }

}
