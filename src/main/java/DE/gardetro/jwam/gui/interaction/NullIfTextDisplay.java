/*
 * Null object for ifTextDisplay: the text and the display name are ignored, names come back as
 * empty strings, and the display always reports disabled.
 */
package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

/**
 * Null Object für {@link ifTextDisplay}.
 */
public class NullIfTextDisplay implements ifTextDisplay {
  public static final String RCS_REVISION = "$Revision: 509642 $";

  public String ifName(Class ifType)
  {
    return "";
  }

  public boolean isEnabled()
  {
    return false;
  }

  public void setEnabled(boolean enabled)
  {   
  }

  public void setTextDisplayName(String name)
  { 
  }

  public String getTextDisplayName()
  {
    // Empty even after setTextDisplayName, which stores nothing.
    return "";
  }

  public void setValue(String text)
  {
  }

}
