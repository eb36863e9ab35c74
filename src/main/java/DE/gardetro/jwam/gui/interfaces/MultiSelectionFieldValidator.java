/*
 * Decides whether a text entered in a multi-selection field is acceptable.
 */
package DE.gardetro.jwam.gui.interfaces;

public interface MultiSelectionFieldValidator
{
   /**
    * static version string
    */
   public static final String RCS_REVISION = "$Revision: 505408 $";

   public boolean isValid(String text);
}
