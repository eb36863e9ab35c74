/*
 * Editable live table that shows an EditableLiveTreeTableData as a tree. It listens to the tree
 * model, and after data changes, row additions and removals, or full expansion, updateStyle()
 * recomputes each row's tree-column editability and its level-shaded, validity-aware background.
 * Starting an edit on the tree column toggles the node instead of editing it, and rows the model
 * marks as non-editable refuse edits. Object-based methods map domain objects to rows through the
 * model's tree nodes, and getTreeModel() returns null for any other data source.
 */
package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.gui.interaction.IfTreeTable;

import com.klg.jclass.table.CellStyleModel;
import com.klg.jclass.table.JCEditCellEvent;
import com.klg.jclass.table.JCTableDataEvent;
import com.klg.jclass.table.JCTableDataListener;
import com.klg.jclass.table.TableDataModel;

import java.awt.Color;
import java.util.List;

public class PfEditableLiveTreeTable
  extends PfEditableLiveTable
  implements JCTableDataListener, IfTreeTable
{
    public PfEditableLiveTreeTable()
    {
        super(-1);
    }
    
    /**
     * Only type 1 events are handled. A cell drawn by a TreeCellRenderer turns the edit into an
     * expand/collapse toggle, and in other cells the edit is cancelled when the node's row is not
     * editable; either way the event then goes on to the base class.
     */
    protected void fireJCEditCellEvent(JCEditCellEvent event)
    {
        int column = event.getColumn();
        int row = event.getRow();
        CellStyleModel style = getCellStyle(row, column);

        // Typ 1: Beginn der Bearbeitung
        if (event.getType() == 1)
        {
            if (TreeCellRenderer.class.isAssignableFrom(style.getCellRenderer().getClass()))
            {
              getTreeModel().toggle(row);
              event.setCancelled(true);
            }
            
            else if (!getTreeModel().isZeileEditierbar(getTreeModel().getKnoten(event.getRow())))
                  event.setCancelled(true);
        }
        
        super.fireJCEditCellEvent(event);
    }
    
  public void dataChanged(JCTableDataEvent e)
    {
        updateStyle();
    }
    
    public void setDataSource(TableDataModel tableData)
    {
        // The listener is removed from the old source first, so it stops reacting to a table that
        // is no longer shown.
        if (getDataSource() != null)
            getDataSource().removeTableDataListener(this);

        super.setDataSource(tableData);

      // Only a tree model gets the listener and an immediate style pass.
      if (getTreeModel() != null)
      {
          getTreeModel().addTableDataListener(this);
            updateStyle();
        }
    }
    
  public Object getCurrentObject()
  { return getTreeModel().getKnoten(getCurrentRow()); }
    
  public void refreshObject(Object o)
  {
        TreeNodeObject treenode= getTreeModel().getTreeNodeObject(o);
        
        if (treenode != null)
            refreshRow(getTreeModel().getZeile(treenode));        
    }
            
  /**
   * zeigeObjekt() runs before the node lookup. False means the object has no node, and in that
   * case this method sets no current cell.
   */
  public boolean setCurrentCell(Object o, int column)
  {
    getTreeModel().zeigeObjekt(o);        
    TreeNodeObject treenode= getTreeModel().getTreeNodeObject(o);
    
    if (treenode != null)
    {
      setCurrentCell(getTreeModel().getZeile(treenode), column);
      return true;
    }
    return false;
  }
    
  public boolean beginEdit(Object o, int column)
  {
    // The && skips the row lookup and the edit when the object has no node.
    return setCurrentCell(o, column) && beginEdit(getTreeModel().getZeile(getTreeModel().getTreeNodeObject(o)), column);        
  }
  
  /**
   * Row 0 stands for the whole column.
   */
  public boolean isEditable(int column)
  { return isEditable(0, column); }

  public void setEditable(int column, boolean editierbar)
  { setEditable(-997, column, editierbar); }

  public void expandiereAlleKnoten()
  {
      getTreeModel().expandiereAlleKnoten();
      updateStyle();
  }
  
  public void kollabiereAlleKnoten()
  {
    getTreeModel().kollabiereAlleKnoten();
  }
  
  /**
   * The base table receives the list as the model returns it after setListe(), rather than the
   * argument itself.
   */
  public void set(List items)
  {
      getTreeModel().setListe(items);
      super.set(getTreeModel().getListe());
  }
  
    protected void validateObject(int row)
    {
      // Returns early when validation is off or the row lies outside the table, where rows are
      // counted vertically and columns horizontally.
      if (!isEnableValidation() || row < 0 || ((getOrientation() == ORIENTATION_VERTICAL) && (row >= getNumRows())) || ((getOrientation() == ORIENTATION_HORIZONTAL) && (row >= getNumColumns())))
            return;

      setBackground(row, getTreeModel().isRowValid(row) ? getBackgroundColorFuerEbene(getTreeModel().getEbene(getTreeModel().getKnoten(row))) : getUngueltigColorFuerEbene(getTreeModel().getEbene(getTreeModel().getKnoten(row))));
    }

    protected void updateStyle()
  {
    for (int row= 0; row< getNumRows(); row++)
    {
      TreeNodeObject node= getTreeModel().getTreeNodeObject(row);
      
      // The style is cloned, changed and set back, which leaves the object returned by
      // getCellStyle() unmodified.
      CellStyleModel style= (CellStyleModel) getCellStyle(row, getTreeModel().getBaumspalte()).clone();
      // Leaves have nothing to toggle, so only non-leaf tree cells are editable, and an edit start
      // on them reaches the toggle in fireJCEditCellEvent().
      style.setEditable(node.getStatus() != TreeNodeObject.STATUS_BLATT);
      setCellStyle(row, getTreeModel().getBaumspalte(), style);              
      
      Color farbe= getBackgroundColorFuerEbene(node.getEbene());
      
      if (isEnableValidation() && !getTreeModel().isRowValid(row))
        farbe= getUngueltigColorFuerEbene(node.getEbene());       
      
      setBackground(row, farbe);
    }
  }

  public void setEditierbar(boolean flag)
  {                
    // When editing is switched off, the tree column stays editable, so the edit start that toggles
    // nodes can still happen.
    super.setEditierbar(flag);
    
    if (!flag && getTreeModel() != null)
      setEditable(getTreeModel().getBaumspalte(), true);
  }
  
  public void insertNodeInto(Object newChild, Object parent)
  { getTreeModel().fuegeKnotenEin(newChild, parent); }
  
  public void removeNodeFromParent(Object node)
  { getTreeModel().removeRow(node); }
      
  public List findePfad(Object o)
  { return getTreeModel().findePfad(o); }
  
    /**
     * Removing a row shifts the row indices, so styles are recomputed for every row.
     */
    public void removeRow(Object row, int idx)
    {
      super.removeRow(row, idx);
        updateStyle();
    }

  public void addRow(Object row)
  {
        super.addRow(row);
        updateStyle();
  }  
    
  /**
   * The grey darkens by 20 per level: level 0 gives (255, 255, 255) and level 2 gives (215, 215,
   * 215). From level 13 on the value turns negative, which the Color constructor rejects.
   */
  private Color getBackgroundColorFuerEbene(int ebene)
  {
    int farbton= 255 - (ebene * 20);
    return new Color(farbton, farbton, farbton);
  }
  
  /**
   * Each channel of the invalid color is lowered by 20 per level, so an invalid color of (255,
   * 200, 200) becomes (235, 180, 180) at level 1.
   */
  private Color getUngueltigColorFuerEbene(int ebene)
  { 
    int red= getUngueltigColor().getRed();
    int green= getUngueltigColor().getGreen();
    int blue= getUngueltigColor().getBlue();
    
    return new Color(red - (ebene * 20), green - (ebene * 20), blue - (ebene * 20));
  }
  
  /**
   * Returns null when the data source is any other model type.
   */
  public EditableLiveTreeTableData getTreeModel()
  { return (EditableLiveTreeTableData.class.isAssignableFrom(getDataSource().getClass()) ? ((EditableLiveTreeTableData) getDataSource()) : null); }
  
  public static final String RCS_REVISION = "$Revision: 509642 $";
}
