package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.gui.ColorConfigurator;
import DE.gardetro.jwam.gui.interaction.IfModificationIndicator;
import DE.gardetro.jwam.gui.interaction.IfSingleSelection;

import de.jwam.lang.contract.Contract;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.command.cmdSelect;
import de.jwamx.technology.iafpf.swingpf.pfJComboBox;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;

/**
 * Eine Combobox, die das Addendum von {@link IfModificationIndicator} besitzt.
 * Optional kann ein Null-Element ("Kein Element") an den Anfang der Liste
 * gesetzt werden.
 *
 * <br>
 * @see IfModificationIndicator
 *
 * $Revision: 509642 $
 *
 **/
public class PfJComboBox
	extends pfJComboBox
	implements IfSingleSelection, IfModificationIndicator {
	
	private cmdSelect _selectCommand;
	private List _liste;
	private boolean emptySelection;
	private cmdObject _selectCmdObject;
	
	
	/**
	 * Standard-Konstruktor
     */
	public PfJComboBox () {
		// setFormat and getFormat cast the renderer to SimpleListCellRenderer. Installing a
		// renderer of another type makes them throw ClassCastException.
		setRenderer(new SimpleListCellRenderer(2));
		setKeySelectionManager(((SimpleListCellRenderer)getRenderer()).getKeySelectionManager());
		// This is the background that zeigeModifizierungen restores when the selection matches the
		// reference value.
		originalHintergrund = this.getBackground();
	}
	
	public String ifName(Class ifType) {
		Contract.require(ifType != null, this, "ifType not null");
		Contract.require(ifType.isAssignableFrom(getClass()), this, 
			"this is instance of: " + ifType.getName());
		// Any interface type this box implements yields the same selection name.
		String result = getSelectionName() ;
		Contract.ensure(result != null, this, "result not null");
		return result;
	}

	/**
	 * @see IfSingleSelection#set(List)
	 */
	public void set (List liste) {
		
		// The selection is read before the list is cleared, so it can be restored if the new list
		// still holds it.
		Object o = getSelectedObject();
				
		//Liste löschen und neue Liste setzen
		removeAllItems();
		
		// The list is kept without the placeholder, so enableEmptySelection can rebuild the model
		// from it. A null list fails in addAll below.
		_liste = liste;

		ArrayList list = new ArrayList();
		if ( emptySelection ) {
			list.add(ohneString); // zuerst den "Ohne"		
		}
		list.addAll(liste);

		// A new model replaces the old one. A DefaultComboBoxModel built from a non-empty array
		// selects its first entry, which is the placeholder when empty selection is on.
		this.setModel(new DefaultComboBoxModel(list.toArray()));
		
		if (o != null) {
			select(o); // sofern etwas vorher da war, wieder setzen
		}

		zeigeModifizierungen();

	}

	/**
	 * @see IfSingleSelection#getSelectedObject()
	 */
	public Object getSelectedObject() {
		Object o = this.getModel().getSelectedItem();
		// The placeholder is reported as null, so callers never see the placeholder string. A list
		// item equal to that string also reads as null.
		if (emptySelection == true && o != null && o.equals(ohneString)) {
			return null;
		} else {
			return this.getModel().getSelectedItem();
		}
	}
    
    /**
     * Selektiert ein Objekt / einen Eintrag in der Combobox.
     * (Funktioniert nur, wenn die momentane Liste des Models das Objekt beinhaltet ...)
     * @param o
     */        
    public void select (Object o) {
    	
    	// While the selection is changed from code, the observer is unregistered and does not see
    	// the change.
    	this.unregisterObserver();

    	// Null maps to the placeholder only while empty selection is on. Otherwise null simply
    	// clears the selection.
    	if (emptySelection == true && o == null) {
	    	this.setSelectedItem(this.ohneString);
    	} else {
	    	this.setSelectedItem(o);
    	}

    	this.registerObserver();

		zeigeModifizierungen();

    }
	
	/**
	 * deselektiert alles.
	 */
	public void clearSelection() {
		
    	this.unregisterObserver();
		this.setSelectedItem(null);
    	this.registerObserver();

		zeigeModifizierungen();
		
	}

	/**
	 * setzt die Formatierung der SimpleListCellRenderer. Zum Setzen sollten die
	 * Konstanten dieser Klasse verwendet werden.
	 * @param arg0 int Formatierung
	 * @see SimpleListCellRenderer
	 */
	public void setFormat(int arg0) {
		((SimpleListCellRenderer) getRenderer()).setFormat(arg0);		
	}
	

	/**
	 * Gibt die aktuelle Formatierung zurück.
	 * @return int Formatierung
	 * @see SimpleListCellRenderer
	 */
	public int getFormat() {
		return ((SimpleListCellRenderer) getRenderer()).getFormat();
	}
	
	
	
	
	/**
	 * @see IfSingleSelection#set(Map)
	 */
	public void set(Map map) {

	}
    
    /**
     * Hängt das metasprachliche Command an.
     * @param cmd auszuführendes Command
     * @see pfJComboBox#attachSelectCommand(de.jwamx.technology.iafpf.command.cmdSelect)
     */
    public void attachSelectCommand(cmdSelect cmd) {
        Contract.require(cmd != null, this, "cmd not null");
        _selectCommand = cmd;
    }
    public void attachSelectCommand(cmdObject cmd) {
        Contract.require(cmd != null, this, "cmd not null");
        _selectCmdObject = cmd;
    }

    /**
     * Hängt das verbundene Command los.
     * @see pfJComboBox#detachSelectCommand()
     */
    public void detachSelectCommand() {
        _selectCommand = null;
        _selectCmdObject = null;
    }
    
    /** 
	 * Reagiert auf ausgewählte Items. Wird etwas selektiert, wird das
	 * metasprachliche Command ausgeführt.
     * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
     */
    public void itemStateChanged(ItemEvent e) {
        // Only the selected half of a change runs the commands. The deselect event for the
        // previous item is ignored.
        if ((e.getStateChange() & ItemEvent.SELECTED) == ItemEvent.SELECTED) // item wurde ausgewählt
        {
           if (_selectCommand != null) {
               Synchronizer s = Synchronizer.instance();
               _selectCommand.setCommander(this);
               _selectCommand.setSelectIndex(selectedIndex());
               s.synchronize(_selectCommand);
           }
           // Both command kinds may be attached at once. Each one runs, cmdSelect first.
           if (_selectCmdObject != null) {
               Synchronizer s = Synchronizer.instance();
               _selectCmdObject.setCommander(this);
               s.synchronize(_selectCmdObject);
           }
		   zeigeModifizierungen();
        }
    }

	/**
	 * Entfernt in der DefaultComboBoxModel das Null-Value-Element
	 */
	public void disableEmptySelection() {
		// The placeholder is removed from the current model in place. The stored list stays, so a
		// later enableEmptySelection rebuilds the model through set.
		if ( emptySelection == true ) {
			emptySelection = false;
			((DefaultComboBoxModel) getModel()).removeElement(ohneString);
		}
	}

	/**
	 * Füllt wieder die ursprünliche Liste (inkl. Null-Value).
	 */
	public void enableEmptySelection() {
		if ( emptySelection == false ) {
			emptySelection = true;
			// Before the first set call only the flag changes. The placeholder then appears with
			// the next set.
			if  (_liste != null) {
				this.set(_liste);
			}
		}
	}

	/***************************************************************************
	 ***************************************************************************
	 ********************     ADDENDUM für IfModificationIndicator
	 ***************************************************************************
	 **************************************************************************/
	 
	private Object referenzwert;
	private boolean modifizierungsAnzeige;
	private Color originalHintergrund;

	/**
	 * Schaltet die Anzeige von Änderungen dieser Combobox im Verhältnis zu einem
	 * Referenzwert ein bzw. aus. Weicht die Auswahl vom Referenzwert ab, wird
	 * die Farbe aus {@link ColorConfigurator#getModificationColor()} verwendet.
	 *
	 * 
	 * @see IfModificationIndicator#setModified(boolean, Object)
	 */
	public void setModified(boolean modifiziertAnzeigen, Object referenz) {
		// Switching off keeps the old reference value and does not reset the background; whatever
		// colour is showing stays.
		if (modifiziertAnzeigen == true) {
			modifizierungsAnzeige = true;
			referenzwert = referenz;
		} else {
			modifizierungsAnzeige = false;
		}

	}
    
    /**
     * Zeigt Modifikationen über die Hintergrundfarbe an, falls der Addendum eingeschaltet ist.
     */
    private void zeigeModifizierungen() {
        
        if (modifizierungsAnzeige) {
            
            //um null-Selektionen korrekt auszuwerten
            if ((getSelectedObject() == null && referenzwert != null) ||
                (getSelectedObject() != null && referenzwert == null) ||
                (getSelectedObject() != null && referenzwert != null && !getSelectedObject().equals(referenzwert)) ) {

                setBackground(ColorConfigurator.getInstance().getModificationColor());
                
            } else {
                setBackground(originalHintergrund);
            }            
                 
        }
        
    }


	/**
	 * The placeholder text is read from configuration once, when the class loads.
	 */
	private static String ohneString = 
		KonfigFactory.getKonfig("DE.gardetro.jwam.gui.PfRes").getParam("Name.Null");

	public static final String RCS_REVISION = "$Revision: 509642 $";
	
}
