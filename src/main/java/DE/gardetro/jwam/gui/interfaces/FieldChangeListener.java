package DE.gardetro.jwam.gui.interfaces;

import DE.gardetro.jwam.util.FieldChange;

/**
 * Field change consistency listener interface.
 */
public interface FieldChangeListener
{
   /**
    * static revision string
    */
   public static final String RCS_REVISION = "$Revision: 200631 $";

   /**
    * Report field change
    * 
    * @param fieldChange report containing changed consistent fields within a consistency rule
    */
   public void fieldChanged(FieldChange fieldChange);
}
