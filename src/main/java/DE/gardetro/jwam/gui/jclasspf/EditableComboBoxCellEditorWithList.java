package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.domainvalue.DvEnumerable;
import DE.gardetro.jwam.domainvalue.UnknownDvHandler;

import de.jwam.lang.domainvalue.DomainValue;

import java.util.Iterator;

/**
 * editierbare Combo Box, deren Inhalt auf dem Domainwerterealm basiert.
 *
 */
// Subclass von ComboBoxCellEditorWithList und nicht von EditableComboBoxCellEditor
public class EditableComboBoxCellEditorWithList extends ComboBoxCellEditorWithList
{
    private UnknownDvHandler handler;
    /**
     * Both shorter constructors use sort order 3.
     */
    public EditableComboBoxCellEditorWithList(DomainValue.Factory factory, UnknownDvHandler handler)
    {
        super(factory, true, 3);
        this.handler = handler;
    }

    public EditableComboBoxCellEditorWithList(
        DomainValue.Factory factory,
        boolean isRequired, UnknownDvHandler handler)
    {
        super(factory, isRequired, 3);
        this.handler = handler;
    }

    public EditableComboBoxCellEditorWithList(
        DomainValue.Factory factory,
        boolean isRequired,
        int sortOrder, UnknownDvHandler handler)
    {
        super(factory, isRequired, sortOrder);
        this.handler = handler;
    }

    /**
     * Wenn das Feld nicht leer ist wird die Eingabe auf G&uuml;ltigkeit &uuml;berpr&uuml;ft,
     * bevor das CellEditing beendet wird.
     *
     * @return false, wenn die Pr&uuml;fung fehlschl&auml;gt, sonst true.
     *
     */
    public boolean stopCellEditing() {
    	// Text that matches no listed number and is at least handler.getLength() long goes to the
    	// handler. If the handler accepts it, the list is reloaded and the text kept. Otherwise
    	// the old data is restored, or the value is cleared when there is none.
    	String value = value();
        if( isWertInList(value) == false && value.length() >= handler.getLength()) {
        	if(handler.handleUnkownDv(value)) {
        		setMoeglicheWerte(handler.getCurrentList());
        		setValue(value);
        	} else if( getOldData() != null) {
        		setValue(getOldData().toString());
        	}
        	else {
        		setValue(null);
        	}
        }
        return super.stopCellEditing();
    }

    /**
     * Wenn der Benutzer keinen g&uuml;ltige Eigabe ist der CellEditor auf modifiziert gesetzt
     * @return true, wenn keine g&uuml;ltige Daten eingegeben wurden, sonst false.
     */
    public boolean isModified() {
        // Invalid input always counts as modified, whatever the superclass reports.
        if( isValid() == false ) {
            return true;
        }
        return super.isModified();
    }

    /**
     * Compares the text with each entry's getNummer().toString(); every entry must be a
     * DvEnumerable.
     */
    private boolean isWertInList(String value) {
        for( Iterator it = getMoeglicheWerte().iterator(); it.hasNext(); ) {
            if(((DvEnumerable)it.next()).getNummer().toString().equals(value)) {
                return true;
            }
        }
        return false;
    }
    public static final String RCS_REVISION = "$Revision: 509642 $"; //$NON-NLS-1$ 
}
