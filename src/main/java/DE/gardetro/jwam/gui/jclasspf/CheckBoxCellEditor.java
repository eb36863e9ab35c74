/*
 * A check-box cell editor for JClass tables that handles keys only while visible, ignores null
 * borders and ignores incoming state changes. Its generateFilterComponent method always throws.
 * While initData loads a cell's state, the disableStateChangeEvent flag makes fireStateChanged
 * return early. The try/finally clears the flag again even if loading fails.
 */
package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.gui.interfaces.FilterComponent;
import DE.gardetro.jwam.gui.interfaces.Filterable;
import DE.gardetro.util.degexception.DegRTException;

import com.klg.jclass.cell.editors.JCCheckBoxCellEditor;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;

/**
 * Special JClassCellEditor implementation that suspends the Swing focus manager
 * while processing key events and suppresses state change events during initialization.
 */
public class CheckBoxCellEditor extends JCCheckBoxCellEditor
      implements Filterable
{
   public CheckBoxCellEditor()
   {
      super();
      // A thick black frame. setBorder ignores null, so a later call with null leaves this frame
      // in place.
      setBorder(BorderFactory.createLineBorder(Color.black, 2));
   }

   public void processKeyEvent(KeyEvent e)
   {
      // Keys arriving while the editor is hidden are dropped.
      if (isVisible())
      {
         // Saves the current focus manager and switches Swing's own off while the key is
         // processed, so the key is not taken for focus traversal. The saved manager is put back
         // afterwards.
         FocusManager fm = FocusManager.getCurrentManager();
         
         FocusManager.disableSwingFocusManager();
         super.processKeyEvent(e);
         
         FocusManager.setCurrentManager(fm);
      }
   }
   
   /**
    * Ignores state changes
    */
   public void stateChanged(ChangeEvent e)
   {
   }
   
   public void setBorder(Border b)
   {
      if (b != null)
      {
         super.setBorder(b);
      }
   }
   
   public FilterComponent generateFilterComponent()
   {
      throw new DegRTException("CheckBoxCellEditor.generateFilterComponent not implemented yet.");
   }

   /**
    * OVERWRITTEN: do not fire state changed while inited (setState).
    */
   protected void initData()
   {
      try
      {
         // Set before super.initData so that setting the cell's initial state notifies no
         // listeners.
         disableStateChangeEvent = true;
         super.initData();
      }
      finally
      {
         disableStateChangeEvent = false;
      }
   }
   
   /**
    * OVERWRITTEN: suppress checkbox listener calls
    */
   protected void fireStateChanged()
   {
      // Returns early while initData is running.
      if (disableStateChangeEvent)
         return;
      
      super.fireStateChanged();
   }
   
   // FIELDS
   
   private boolean disableStateChangeEvent = false;
   
   public static final String RCS_REVISION = "$Revision: 509642 $";
}
