package DE.gardetro.jwam.gui.interfaces;

import DE.gardetro.jwam.gui.interaction.TraverseCellEvent;

import java.util.EventListener;

/**
 * Listener interface for traversing JTable cells.
 */
public interface TraverseCellListener extends EventListener
{
   /**
    * static revison string
    */
   public static final String RCS_REVISION = "$Revision: 88475 $";

   /**
    * @param event traverse cell event
    */
   public void traverseCell(TraverseCellEvent event);
}
