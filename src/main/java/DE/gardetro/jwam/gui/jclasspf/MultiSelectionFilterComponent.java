/*
 * Filter panel that wraps a multi-selection field filled with a cell's items. accept() keeps only
 * the values that contain every item chosen in the field.
 */
package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.gui.swingpf.PfMultiSelectionField;

import de.jwam.lang.domainvalue.dvTuple;
import de.jwamx.technology.iafpf.swingpf.pfJPanel;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;

public class MultiSelectionFilterComponent
  extends pfJPanel
  implements FilterComponent
{
  public MultiSelectionFilterComponent(MultiSelectionCell cell)
  {
    PfMultiSelectionField component= new PfMultiSelectionField();
    
    this.add(component);

    this.component= component;
    this.component.set(cell.getListe());
    
    this.setVisible(true);
  }
  
  public boolean accept(Object value)
  {
    // Example: with A chosen, a tuple (A, B) is accepted and a tuple (B) is rejected; with nothing
    // chosen, every value passes, null included.
    Collection gesucht= component.getSelectedObjects();
    
    // Feld ist leer, also gibt es nichts auszuwählen
    if (gesucht == null || gesucht.isEmpty())
      return true;
    
    // Once a selection exists, only dvTuple values can match.
    if (value == null || !(value instanceof dvTuple))
      return false;
    
    Collection values= new ArrayList();
    
    for (int i= 0; i< ((dvTuple)value).count(); i++)
      values.add(((dvTuple)value).valueAt(i));
    
    // alle selektierten Werte befinden sich in den gefundenen
    return values.containsAll(gesucht);
  }
  
  /**
   * Sizes the inner field rather than the panel, fixing its size, preferred size and minimum size
   * alike.
   */
  public void setSize(Dimension dimension)
  {
    component.setSize(dimension);
    component.setPreferredSize(dimension);        
    component.setMinimumSize(dimension);
  }
  
  public void clearText()
  {
    component.clearSelection();
  }
  
  public boolean isVisible()
  { return isVisible; }
  
  /**
   * Stores the flag only and leaves the component's own AWT visibility unchanged, so isVisible()
   * reports this flag.
   */
  public void setVisible(boolean isVisible)
  { this.isVisible = isVisible; }
  
  private PfMultiSelectionField component;
  private boolean isVisible= true;
  public static final String RCS_REVISION = "$Revision: 509642 $";
}
