/*
 * Wraps a copy of a cell content as a filter control. The copy is centred in the panel at its own
 * size, sizes set on the panel are forwarded to it, and clearing sets its value to null. accept
 * throws DegRTException for every object.
 */
package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.gui.interfaces.FilterComponent;
import DE.gardetro.util.degexception.DegRTException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class CellEditorFilterComponent
      extends JPanel
      implements FilterComponent
{
   private CellEditor component;
   
   public static final String RCS_REVISION =
      "$Revision: 509642 $";
   
   /**
    * Leaves the wrapped editor unset.
    */
   public CellEditorFilterComponent()
   {
   }
   
   public CellEditorFilterComponent(CellContent cellContent)
   {
      // The clone is cast to CellEditor, so the content's clone method must return a CellEditor,
      // or construction fails with a ClassCastException.
      CellEditor component = (CellEditor)cellContent.clone();
      setLayout(new GridBagLayout());
      add(component, 
            new GridBagConstraints(
                  0,
                  0,
                  1,
                  1,
                  0.0,
                  0.0,
                  GridBagConstraints.CENTER,
                  GridBagConstraints.NONE,
                  new Insets(0, 0, 0, 0),
                  0,
                  0));
      
      this.component = component;
   }
   
   public void setSize(Dimension dimension)
   {
      // The preferred size is set as well, because NONE fill in a GridBagLayout lays the child out
      // at its preferred size.
      component.setSize(dimension);
      component.setPreferredSize(dimension);
   }

   public boolean accept(Object value)
   {
      throw new DegRTException();
   }
   
   public void clearText()
   {
      // Goes through CellEditor.setValue, so the editor's own key listener is detached during the
      // write.
      component.setValue(null);
   }
}
