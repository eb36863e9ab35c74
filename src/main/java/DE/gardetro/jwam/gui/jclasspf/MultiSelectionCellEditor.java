/*
 * Table-cell editor for a MultiSelectionCell that adds a modal picker and a filter.
 * doFensterOeffnen() shows a selection tool just below the editor, preloaded with the cell's items
 * and its parsed current selection, and a confirmed choice becomes the cell's value.
 * generateFilterComponent() builds a filter from the same item list.
 */
package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.tools.auswahl.MultiAuswahlMaterial;
import DE.gardetro.jwam.tools.auswahl.ToolMultiAuswaehler;

import de.jwam.handling.thing.Thing;

import java.awt.Point;
import java.util.List;

public class MultiSelectionCellEditor
  extends ComboBoxCellEditor
  implements Filterable
{
  public MultiSelectionCellEditor()
  {
    super (new MultiSelectionCell(), true);
  }
  
  public MultiSelectionCellEditor(List liste)
  {
    super (new MultiSelectionCell(), true);
    set(liste);
  }
    
  public void set(List liste)
  {
    ((MultiSelectionCell)getCellContent()).set(liste);
  }

  /**
   * Reports 0 until a list has been set.
   */
  public int elementCount()
  {
    return getCell().getListe() == null ? 0 : getCell().getListe().size();
  }  
  
  public FilterComponent generateFilterComponent()
  {
    MultiSelectionFilterComponent filter= new MultiSelectionFilterComponent(getCell());
    return filter;
  }
  
  protected void doFensterOeffnen()
  {
    ToolMultiAuswaehler tool= new ToolMultiAuswaehler(currentPosition());
    Thing material= new MultiAuswahlMaterial(getCell().getListe(), getCell().getCurrentSelection(), "Auswahl");
    Thing result= tool.modalAbarbeiten(material);
    
    // A null result leaves the cell untouched; otherwise the chosen list replaces the cell's
    // baseline before the selection is reported.
    if (result != null)
    {
      List selected= ((MultiAuswahlMaterial)result).getSelected();      
      getCell().setValue(selected);
      auswaehlenBetaetigt();
    }
  }
  
  protected void doFensterSchliessen()
  {
  }
  
  /**
   * Takes the editor's screen position and moves it down by the editor's height, so the tool opens
   * just below the cell.
   */
  private Point currentPosition()
  {
    Point position= this.getLocationOnScreen();
    position.setLocation(position.getX(), position.getY()+ this.getHeight());
    return position;
  }

  private MultiSelectionCell getCell()
  { return (MultiSelectionCell) getCellContent(); }
  
  public static final String RCS_REVISION= "$Revision: 509642 $";
}
