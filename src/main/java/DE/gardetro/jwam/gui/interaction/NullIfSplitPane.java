/*
 * Null object for IfSplitPane: every call is accepted and does nothing, so code holding a split
 * pane can run without a real component behind it.
 */
package DE.gardetro.jwam.gui.interaction;

public class NullIfSplitPane implements IfSplitPane {
  public static final String RCS_REVISION = "$Revision: 509642 $";

  /*(non-Javadoc)
   * @see DE.gardetro.jwam.gui.interaction.IfSplitPane#setDividerLocation(double)
   */
  public void setDividerLocation(double proportionalLocation)
  {
  }

  /*(non-Javadoc)
   * @see de.jwamx.technology.iafpf.interaction.ifGetName#ifName(java.lang.Class)
   */
  public String ifName(Class ifType)
  {
    // Gives null rather than an empty string, so callers must check for null before using the
    // name.
    return null;
  }

  /*(non-Javadoc)
   * @see de.jwamx.technology.iafpf.interaction.ifEnableDisable#isEnabled()
   */
  public boolean isEnabled()
  {
    // Always reports disabled; setEnabled stores nothing, so this never changes.
    return false;
  }

  /*(non-Javadoc)
   * @see de.jwamx.technology.iafpf.interaction.ifEnableDisable#setEnabled(boolean)
   */
  public void setEnabled(boolean enabled)
  { 
  }

}
