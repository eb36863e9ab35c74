/*
 * Describes a filter control that decides whether an object passes and that can be sized, cleared,
 * shown or hidden.
 */
package DE.gardetro.jwam.gui.interfaces;

import java.awt.Dimension;

public interface FilterComponent
{
   /**
    * static version string
    */
   public static final String RCS_REVISION = "$Revision: 200631 $";
   
   public boolean accept(Object object);
   public void setSize(Dimension size);
   public Dimension getSize();
   public void clearText();
   public boolean isVisible();
   public void setVisible(boolean visible);
}
