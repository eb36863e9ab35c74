/*
 * Validator that accepts every input, for places where a multi-selection field needs no check.
 */
package DE.gardetro.jwam.gui.interaction;

import DE.gardetro.jwam.gui.interfaces.MultiSelectionFieldValidator;

public class NullMultiSelectionFieldValidator implements MultiSelectionFieldValidator
{
  public NullMultiSelectionFieldValidator()
  {
    super();    
  }
  
  public static final String RCS_REVISION = "$Revision: 505408 $";

  /**
   * @see DE.gardetro.jwam.gui.interfaces.MultiSelectionFieldValidator#isValid(java.lang.String)
   */
  public boolean isValid(String text)
  {
    // Returns true for any text, including null or an empty string, because the argument is never
    // read.
    return true;
  }
}
