package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.util.DifferenceList;

import com.klg.jclass.table.EditableTableDataModel;
import com.klg.jclass.table.data.AbstractDataSource;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Basisklasse f&uuml;r die Bereitstellung von Daten. Die Daten werden live aus einer Liste abgefragt.
 *
 */
public abstract class EditableLiveTableData extends AbstractDataSource implements EditableTableDataModel, FilterableDataModel
{
    /**
     * Starts with an empty DifferenceList, so getListe() has a list before setListe is called.
     */
    public EditableLiveTableData()
    {
        setListeImpl(new DifferenceList());
    }
    /**
     * Liefert die Anzahl der Reihen.
     * 
     * @return number of rows. 
     */
    public int getNumRows()
    {
        return getListe() != null? getListe().size(): 0;
    }
    /**
     * Liefert die Anzahl der Spalten.
     * 
     * @return number of columns. 
     */
    public int getNumColumns()
    {
        return getColumnLabel().length;
    }
    
    /**
     * Liefert den Zeilentitel.
     * 
     * @return Object. 
     */
    public Object getTableRowLabel(int row)
    {
        // The label is the zero-based index as text, e.g. "0" for the first row.
        return "" + row;
    }
    
    /**
     * Liefert Spaltentitel f&uuml;r Spalte n f&uuml;r die Tabelle.
     * 
     * @return Object. 
     */
    public Object getTableColumnLabel(int column)
    {
        String[] columnLabel = getColumnLabel();
        // A column outside the label range gives null instead of an exception.
        if(column >= 0 && column <columnLabel.length)
        {
            return  columnLabel[column];
        }
        return null;
    }
    
    /**
     * Setzt das Command, das nach beendetem Editing ausgef&uuml;hrt wird.
     */
    public void attachEditingStoppedCommand(cmdObject cmd)
    {
        Contract.require(cmd != null, this, "Command-Objekt-Referenz darf nicht null sein");
        _editingStoppedCommand = cmd;
    }
    
    /**
     * The first row fires a full reset; later rows fire an add event at the last index, e.g. the
     * third row fires fireRowsAdded(2, 1).
     */
    public void addRow(Object row)
    {
        // a shared list (IpTableBearbeiter) already ends with the row its owner appended
        if (getListe().isEmpty() || getListe().get(getListe().size() - 1) != row)
            getListe().add(row);
        if(getListe().size() == 1)
        {
            fireDataReset();
        }
        else
        {
            fireRowsAdded(getListe().size() - 1, 1);
        }
    }

     public void removeRow(Object row)
     {
		// Rows not in the list are ignored, and only the first equal entry is removed.
		int idx = getListe().indexOf(row);
		if(idx < 0 ) return;
         getListe().remove(idx);
         fireRowDeleted(idx, 1);
     }

     /**
      * Liefert ein Tabellendatum f&uuml;r eine Zelle rc.
      * 
      * @param row the row int
      * @param column the column int 
      * @return null. 
      */
     public DomainValue getDataItem  (int row, int column)
     {
         // Gives null for every cell.
         return null;
     }

     protected abstract String[] getSpaltenLabel();
     
     /**
      * Die Methode wird aus die Instanz aufgerufen, wenn das Editing
      * 	 gestoppt und verifiziert ist.
      */
     protected void editingStopped()
     {
         // Does nothing when no command is attached. Otherwise the command runs through
         // Synchronizer with this model as commander.
         if( _editingStoppedCommand != null) {
         	_editingStoppedCommand.setCommander(this);
         	Synchronizer.instance().synchronize(_editingStoppedCommand);
         }
     }
     /**
      * 	 Stellt fest, ob die die Zeile row valide ist.
      */
     protected boolean isRowValid(int row)
     {
         return true;
     }
     
     
     /**
      * Clears the cached labels, so getSpaltenLabel is asked again. Null becomes a new empty
      * ArrayList. The given list is stored, not copied, and a NullPointerException from
      * fireDataReset is swallowed.
      */
     public void setListe(List liste)
     {
         columnLabel = null;
         setListeImpl(liste);
         try
         {
            fireDataReset();
         }
         catch (NullPointerException e)
         {
             // NullPointerException aus fireDataReset wird ignoriert
         }
     }
     public List getListe()
     {
         return liste;
     }


	private void setListeImpl(List liste) {
		if( liste == null) {
         	this.liste = new ArrayList();
         }
         else {
         	this.liste = liste;
         }
	}
	
	/**
	 * Labels are fetched from getSpaltenLabel once and cached until setListe clears them.
	 */
	String[] getColumnLabel()
	{
		if( columnLabel == null ) {
			columnLabel = getSpaltenLabel();
		}
		return columnLabel;
	}
	
	
    private List liste;

    private cmdObject _editingStoppedCommand;

    private String[] columnLabel;
    
    public static final String RCS_REVISION = "$Revision: 509642 $"; //$NON-NLS-1$ 
}
