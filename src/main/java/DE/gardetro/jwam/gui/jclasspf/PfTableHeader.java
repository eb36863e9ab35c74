/*
 * An invisible Swing component that serves a table's column header as a single-selection source.
 * As the table's select listener, it catches whole-column selections made by clicking a header,
 * stores the clicked column, and runs the attached select command through the Synchronizer with
 * itself as commander. Most list-style selection methods do nothing or return fixed values, and
 * the two empty-selection switches throw. The toCancel flag, fixed at construction, decides
 * whether the table's own selection is vetoed.
 */
package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.gui.interaction.IfSingleSelection;

import com.klg.jclass.table.JCSelectEvent;
import com.klg.jclass.table.JCSelectListener;

import de.jwam.lang.contract.Contract;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdSelect;

import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

public class PfTableHeader extends JComponent implements IfSingleSelection, JCSelectListener
{
  public static final String RCS_REVISION = "$Revision: 509642 $";

  private String selectionName = "selectionName";
  private cmdSelect selectCommand;
  private int selectedColumn;
  private boolean toCancel;
  

  public PfTableHeader()
  {
    this(false);
  }

  
  /**
   * With zuCancel true, beforeSelect cancels every select event, so the table never shows the
   * selection itself; -1 stands for no column selected yet.
   */
  public PfTableHeader(boolean zuCancel)
  {
    super();
    setVisible(false);
    setToCancel(zuCancel);
    selectedColumn = -1;
  }
  
  
  /**
   * Requires that this object is an instance of the given type. The selection name is returned
   * only when that type is IfSingleSelection or one of its supertypes.
   */
  public String ifName(Class wasMagIchSEIN)
  {
    Contract.require( wasMagIchSEIN != null, this, "ifType not null" );
    Contract.require( wasMagIchSEIN.isAssignableFrom(getClass()), this, "this is instance of: " + wasMagIchSEIN.getName() );

    String result = null;
    if(wasMagIchSEIN.isAssignableFrom(IfSingleSelection.class))
    {
      result = getSelectionName();
    }
    Contract.ensure( result != null, this, "result not null" );
    return result;
  }

  
  /**
   * True once beforeSelect has stored a column index of 0 or more; only the constructor and
   * beforeSelect assign selectedColumn.
   */
  public boolean isSelected()
  {
    return selectedIndex() >= 0;
  }

  
  public int selectedIndex()
  {
    return selectedColumn;
  }

  
  public Object getSelectedObject()
  {
    return null;
  }

  
  public void select(int i)
  {
  }

  
  public void select(Object selection)
  {
  }

  
  public void enable(int i)
  {
  }

  
  public void disable(int i)
  {
  }

  
  public int elementCount()
  {
    return 0;
  }
  
  
  public void attachSelectCommand(cmdSelect cmd)
  {
    Contract.require( cmd != null, this, "Command-Objekt-Referenz darf nicht null sein" );
    selectCommand = cmd;
  }

  
  public void detachSelectCommand()
  {
    selectCommand = null;
  }
  
  
  public void set(List enumerationData)
  {
  }

  
  public void set(Map enumerationData)
  {
  }

  
  /**
   * A header click arrives as start row -1 with end row -1 or Integer.MAX_VALUE. For example,
   * clicking the header of column 3 stores 3 and runs the command; cell selections leave
   * selectedColumn unchanged.
   */
  public void beforeSelect(JCSelectEvent selectEvent)
  {
	if (selectCommand != null) {
	  // only selections of a whole column (header click) are handled
	  if (selectEvent.getStartRow() == -1 
	      && (selectEvent.getEndRow() == -1 || selectEvent.getEndRow() == Integer.MAX_VALUE)) 
	  {
		selectedColumn = selectEvent.getStartColumn();
		// The commander is set before synchronizing so the command can read selectedIndex from
		// this header.
		selectCommand.setCommander(this);
		Synchronizer.instance().synchronize(selectCommand);
	  }
	}
	// Applied to every event, even when no command is attached or the selection is not a header
	// click.
	selectEvent.setCancelled(isToCancel());
  }

  
  public void select(JCSelectEvent selectEvent)
  {
  }

  
  public void afterSelect(JCSelectEvent selectEvent)
  {
  }

  
  public void clearSelection()
  {
  }

  
  public void disableEmptySelection()
  {
    throw new UnsupportedOperationException();  
  }

  
  public void enableEmptySelection()
  {
    throw new UnsupportedOperationException();  
  }

  
  public void setSelectionName( String selectionName )
  {
    this.selectionName = selectionName;
  }

  
  public String getSelectionName()
  {
    return selectionName;
  }
  
  
  protected void setToCancel(boolean zuCancel)
  {
    toCancel = zuCancel;
  }
  
  
  protected boolean isToCancel()
  {
    return toCancel;
  }  
}
