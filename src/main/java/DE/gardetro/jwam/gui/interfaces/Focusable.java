package DE.gardetro.jwam.gui.interfaces;

/**
 * Interface for testing the focus state of a GUI
 */
public interface Focusable
{
   /**
    * static revision string
    */
   public static final String RCS_REVISION = "$Revision: 200631 $";
   
   /**
    * Focuses the GUI
    */
   public void requestFocus();
   
   /**
    * Wether the GUI is focused or not
    * @return wether the GUI is focused or not
    */
   public boolean hasFocus();
}
