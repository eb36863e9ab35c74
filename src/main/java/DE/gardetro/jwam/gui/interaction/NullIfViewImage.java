/*
 * Null object for ifViewImage: images and names are ignored, name getters give null, and the view
 * always reports disabled.
 */
package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.interaction.ifViewImage;

import java.awt.Image;

public class NullIfViewImage implements ifViewImage {
  public static final String RCS_REVISION = "$Revision: 509642 $";

  public void setInteractionImageName(String name)
  {
  }

  public String getViewImageName()
  {
    // Null, not an empty string; callers must check before using it.
    return null;
  }

  public void setValue(Image image)
  {

  }

  public String ifName(Class ifType)
  {
    return null;
  }

  public void setEnabled(boolean enabled)
  { 
  }

  public boolean isEnabled()
  {
    return false;
  }

}
