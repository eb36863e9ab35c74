package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.util.ausfuehrer.Aktion;
import DE.gardetro.util.ausfuehrer.Ausfuehrer;
import DE.gardetro.util.ausfuehrer.Sperrbar;
import DE.gardetro.util.gui.ImageFactory;

import com.klg.jclass.cell.JCCellInfo;

import de.jwam.lang.contract.Contract;
import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdObject;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.border.Border;

/**
 * Zellen, die sich ueber eine ComboBox oder ein aehnliches Gui-Element editieren lassen.<br>
 * Dabei wird ein Knopf angezeigt, ueber den ein Auswahldialog geoeffnet wird. Die im Dialog
 * ausgewaehlte Auswahl wird direkt in der Zelle uebernommen.
 * <p>Aufbau:
 * <ul>
 * <li>Zelleninhalt links, Knopf rechts
 * </ul>
 * Vorgehen:
 * <ul>
 * <li>initGUI
 * <li>doFensterOeffnen / doFensterSchliessen (abstrakt)
 * </ul>
 */
public abstract class ComboBoxCellEditor extends CellEditor implements ItemSelectable, MouseListener {

	/**
	 * Aufruf des Propertiemanagers.
	 */
	protected transient Konfig konfig;

	/**
	 * Created only in initGUI, so getButton() returns null until then.
	 */
	private JButton button;

	/**
	 * Ausfuehrer des Sperrbar der das Fenster ans Sperrbar aufgibt
	 */
	protected Ausfuehrer ausfuehrer;

	/** FocusListener list */
    private List focusListeners ;

	/** FocusListener der auf schliessen des Fensters hoert, wenn das Hauptfenster den Focus erhaelt */
	private FocusListener focusListener;
    
/**
 * ComboBoxCellEditor constructor comment.
 * @param cellContent CellContent
 */
public ComboBoxCellEditor(CellContent cellContent) {
	super(cellContent);
}
/**
 * ComboBoxCellEditor constructor comment.
 * @param cellContent CellContent
 * @param pflichtFeld boolean TRUE, wenn das Feld ein Pflichtfeld ist.
 */
public ComboBoxCellEditor(CellContent cellContent, boolean pflichtFeld) {
	super(cellContent, pflichtFeld);
}
/**
 * ComboBoxCellEditor constructor comment.
 * @param pflichtFeld boolean TRUE, wenn das Feld ein Pflichtfeld ist.
 */
protected ComboBoxCellEditor(boolean pflichtFeld) {
	super(pflichtFeld);
}
/**
 * Setzt den Rahmen des Editors.
 * Hier wird auch der Rand des Knopfes gesetzt.
 * @param border javax.swing.border.Border Der neue Rahmen
 */
public void setBorder(Border border){

	super.setBorder(border);
	// The button exists only after initGUI, so this can run while it is still null.
	if(getButton() != null)
		getButton().setBorder(border);

}

/**
 * Setzt alle Komponenten auf die GUI.
 * @return die GUI-Komponente
 */
public Component getGUIComponent() {
	
	Component result;
	result = super.getGUIComponent();

	// The button is removed and added again in column 1 with anchor CENTER, fill BOTH and no
	// border. This replaces the EAST/VERTICAL placement with the one-pixel inset set in initGUI.
	remove(getButton());
	add(getButton(), 
		new GridBagConstraints(1, 0, 1, 1, 0, 1.0, 10, 1, new Insets(0, 0, 0, 0), 0, 0)); 
	getButton().setBorder(null);

	return result;

}

/**
 * Hinzufuegen einer FocusListener.
 * Der FocusListener wird fuer den kompletten Editor veranlasst.
 * @param focusListener java.awt.event.FocusListener
 */
public void addFocusListener(FocusListener focusListener) {
	
	// Besides the normal registration, the listener is kept in focusListeners. comboBoxStarten can
	// then detach it from the cell content while the window is open, and the focus handler can
	// re-attach it.
	super.addFocusListener(focusListener);

	// Listener jetzt registrieren
	focusListeners().add(focusListener);
	
} 

/**
 * Entfernen einer FocusListener.
 * Der FocusListener wird fuer den kompletten Editor veranlasst.
 * @param focusListener java.awt.event.FocusListener
 */
public void removeFocusListener(FocusListener focusListener) {

	// Also drops it from focusListeners, so it is not re-attached to the cell content later.
	super.removeFocusListener(focusListener);
	
	// Listener vom Editor entfernen
	focusListeners().remove(focusListener);
	
}

/**
 * Initialisiert den Editor.
 * Der Knopf ist nur aktiv, wenn die Zelle editierbar ist.
*/
public void initialize(AWTEvent anEvent, JCCellInfo aCellInfo, Object aValue) {
	super.initialize(anEvent, aCellInfo, aValue);

	// The button is disabled for cells that are not editable. aCellInfo must not be null.
	getButton().setEnabled(aCellInfo.isEditable());

}

/**
 * Aenderung wird nun geschrieben bzw. das Fenster geschlossen.
 */
public  boolean stopCellEditing() {

	// In both stop and cancel, the window is closed before the superclass ends editing.
	doFensterSchliessen();
	return super.stopCellEditing();

}

/**
 * Aenderung wird NICHT geschrieben bzw. das Fenster wird geschlossen.
 */
public void cancelCellEditing() {
	
	doFensterSchliessen();
	super.cancelCellEditing();
		
}

/**
 * Fuegt den angegebenen ItemListener hinzu.
 * @param aListener der hinzuzufuegende ItemListener
 */
public void addItemListener(ItemListener aListener) {

	// Stored under the key ItemListener.class, which is the key fireItemStateChanged looks for.
	Contract.requireNotNull(aListener, this, "ItemListener");
	listenerList.add(ItemListener.class, aListener);

}

/**
 * Entfernt den angegebenen ItemListener aus der Auswahl.
 * @param aListener der zu entfernende ItemListener
 */
public void removeItemListener(ItemListener aListener) {

	Contract.requireNotNull(aListener, this, "ItemListener");
	listenerList.remove(ItemListener.class, aListener);

}

/**
 *  implementiert ItemSelectable.getSelectedObjects ( )
 */
public Object[] getSelectedObjects()
{

	Object result ;
	result = null ;
	// Returns an empty array when the content is invalid or its value is null, otherwise a
	// one-element array. The result is never null.
	if ( getCellContent().isValueValid() ) {
		result = getCellContent().getValue() ;
	}
	if ( result == null ) {
		return ( new Object[0] ) ;
	}
	else {
		Object [] feld ;
		feld = new Object[1] ;
		feld[0] = result ;
		return ( feld ) ;
	}

}

/**
 * Reaktion auf einen MouseClick innerhalb des Controls.<br>
 * Ein Doppelklick oeffnet den Auswahldialog.
 * @param e MouseEvent das MouseEvent das den Aufruf ausgeloest hat.
 */
public void mouseClicked(MouseEvent e) {
	
	// Double and triple clicks open the window. Single clicks do nothing here.
	if (e.getClickCount() > 1) {
		comboBoxStarten();
	}

}

/**
 * Nichts.
 */
public void mouseEntered(MouseEvent e) { }

/**
 * Nichts.
 */
public void mouseExited(MouseEvent e) {	 }

/**
 * Nichts.
 */
public void mousePressed(MouseEvent e) {	 }

/**
 * Nichts.
 */
public void mouseReleased(MouseEvent e) {	 }

/**
 * Schliesst das geoeffnete Fenster.
 */
protected abstract void doFensterSchliessen();

/**
 * Oeffnet das Auswahlfenster.
 */
protected abstract void doFensterOeffnen();

/**
 * Button fuer das Combo-Panel.
 * Er hat die Faehigkeit, Tab- und Cursor-(Hoch/Runter)-Ereignisse auf das uebergeordnete
 * Feld weiterzuleiten. Damit lassen sich dann auch diese im Editor auswerten.
 */
protected class ComboButton extends JButton {

	/**
	 * ComboButton constructor.
	 */
	public ComboButton() {
		super();
	}

	/**
	 * Verarbeitet KeyEvents.<br>
	 * Tab und Cursor-(Hoch/Runter) werden nicht verarbeitet, sondern gehen an das
	 * uebergeordente Editor-Feld.
	 * 
	 * @param e java.awt.event.KeyEvent
	 */
	protected void processKeyEvent(KeyEvent e) {

		// Without a key input handler every key takes the normal button path. Presses and releases
		// of Tab, Up and Down go to the handler's keyPressed instead of the button, so the editor
		// can react to them. KEY_TYPED events for these keys still reach the button.
		if(getKeyInputHandler() != null)
			switch (e.getKeyCode()) {

				case KeyEvent.VK_TAB:
				case KeyEvent.VK_UP:
				case KeyEvent.VK_DOWN:
					if(e.getID() == KeyEvent.KEY_PRESSED || e.getID() == KeyEvent.KEY_RELEASED)
						getKeyInputHandler().keyPressed(e);
					else
						super.processKeyEvent(e);
					break;
				default:
					super.processKeyEvent(e);

			}
		else
			super.processKeyEvent(e);

	}

}

/**
 * Init GUI
 */
protected void initGUI() {
	
	super.initGUI();

	// =============================================
	// Erzeugen und plazieren des Knopfes
	// =============================================
	
	// Zelleninhalt zuhoeren
	getCellContent().addMouseListener(this);

	// Button rechts neben dem Zelleninhalt
	setButton(new ComboButton());
	getButton().setPreferredSize(new Dimension(15, 15));
	// A mouse click on the button does not take the focus away from where it is.
	getButton().setRequestFocusEnabled(false);
	// The icon name is read from the Button.Icon parameter of the sources registered in
	// addParamSources.
	getButton().setIcon(new ImageIcon(ImageFactory.instance().imageNotNull(getKonfig().getParam("Button.Icon"))));
	getButton().addActionListener(new ActionListener() {
		
		public void actionPerformed(ActionEvent e) {
			comboBoxStarten();
		}
		
	});
	// Column 1, right of the content, anchor EAST, fill VERTICAL, with a one-pixel top inset.
	// getGUIComponent replaces this placement.
	add(getButton(),
		new GridBagConstraints(1, 0, 1, 1, 0, 1.0, 13, 3, new Insets(1, 0, 0, 0), 0, 0)); 

	// =============================================
	// Initiieren der Variablen zum Hoeren auf Focus
	// =============================================
	focusListener = new FocusAdapter() {
		
		// Attached to the cell content by comboBoxStarten, so it runs when the content regains
		// focus while the window may be open. The finally block re-attaches the saved listeners
		// even if closing the window throws.
		public void focusGained(java.awt.event.FocusEvent p1) {

			// Listener der Zelle entfernen
			removeFocusListener(focusListener);
	
			// Combo-Selektor schliessen,falls noch noch offen!
			try {
				doFensterSchliessen();
			} finally {
				// Listener der Zellen wieder zuweisen
				Iterator it = focusListeners().iterator();
				while (it.hasNext()) {
					getCellContent().addFocusListener( (FocusListener) it.next());
				}
	
			}
	
		}
		
	};
	
	// =============================================
	// Attachen des Commands an die Zelle
	// =============================================
	getCellContent().attachComboCommand(new cmdObject() {
		
		// The cell's combo command opens the window the same way as the button and a double click.
		protected void doExecute() {
			comboBoxStarten();
		}
		
	});
	
}

/**
 * Informiert alle ItemListeners ueber eine Aenderung.
 */
protected void fireItemStateChanged(ItemEvent aItemEvent) {


	// Guaranteed to return a non-null array
	Object[] listeners = listenerList.getListenerList();
	
	// Process the listeners last to first, notifying
	// those that are interested in this event
	for (int i = listeners.length - 2 ; i>=0 ; i -= 2) {

		// The array holds pairs of class and listener, so i steps by 2 and i+1 is the listener.
		if (listeners[i]==ItemListener.class) {
			( (ItemListener) listeners[i+1]).itemStateChanged(aItemEvent);
		}

	}

}

/**
 * Liefert den Befehl, der die Auswahloperation ausloest.
 * @return der Auswahl-Befehl
 */
protected cmdActivate getAuswaehlenCommand(){
	return new cmdActivate() {
		
		public void doExecute() {
			auswaehlenBetaetigt();
		}
		
	};
}

/**
 * Schliesst das Fenster und weist den ausgewaehlten Wert der ComboBox zu.
 */
protected void auswaehlenBetaetigt() {

	if (getCellContent().isValueValid()) {
		// The event carries the new value with state DESELECTED. When the content is invalid, no
		// event is fired and the window stays open.
		fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, getCellContent().getValue(), ItemEvent.DESELECTED));
		doFensterSchliessen();
		getCellContent().focusLastPart();
	} 

}

/**
 * Oeffnet oder schliesst die Auswahlbox.<br>
 * Zunaechst muessen die Listener der Zellen von der Combocell entfernt werden,
 * denn sonst werden z.B. die Cursor-(Hoch/Runter) abgefangen und direkt an
 * die Zelle uebertragen, des haesslichen Nebeneffekt: Das Ereignis wird evtl.
 * ausgelesen und in eine neue Tabellenzelle gesprungen.<br>
 * <p>Im zweiten Schritt wird der Focus-Listener der Combobox an die Zelle gehaengt,
 * damit sich die ComboBox schliesst, wenn die Zelle den Focus erhaelt.<br> 
 * <p>Im dritten Schritt wird die Combo-Box evtl. geschlossen & geoeffnet.
 */
protected void comboBoxStarten() {

	// Listener modifizieren! (Schritt 1)
	Iterator it = focusListeners().iterator();
	while (it.hasNext()) {
		getCellContent().removeFocusListener( (FocusListener) it.next());
	}

	// Combobox Focuslistener hinzufuegen (Schritt 2)
	getCellContent().removeFocusListener(focusListener);
	getCellContent().addFocusListener(focusListener);

	// Combobox schliessen & wenn noetig oeffnen (Schritt3)
	if (getAusfuehrer() != null) {
		// With a Sperrbar ancestor, the close and reopen run through its Ausfuehrer on the current
		// thread; otherwise they run directly. In both cases the window is reopened only while the
		// editor is visible.
		getAusfuehrer().fuehreOhneNeuenThreadAus(new Aktion() {
			public void ausfuehren() {
				doFensterSchliessen();
				if (isVisible())
					doFensterOeffnen();
			}
		});

	} else {

		doFensterSchliessen();
		if (isVisible())
			doFensterOeffnen();
	}

}

/**
 *	Zusaetzliche Parameter Quellen fuer den Konfig setzen
 */
protected void addParamSources(Konfig konfig) {
	
	// Overrides must call super to keep this source registered.
	konfig.addParamSource("DE.gardetro.jwam.gui.jclasspf.ComboBoxCellEditorRes");

}

/**
 * Getter fuer den Knopf
 * @return JButton Der Knopf
 */
protected JButton getButton(){
	return button;
}
/**
 * Setter fuer den Knopf.
 * @param button Der neue Knopf
 */
private void setButton(JButton button){
	this.button = button;
}

/**
 * Attribut Ausfuehrer der das Fenster manuell ans Sperrbar gibt
 */
protected Ausfuehrer getAusfuehrer() {

	//Ausfuehrer erzeugen
	if(ausfuehrer == null) {

		//DEG-Sperrbar in der Parent-Hierarchie erfragen
		Container root;
		// Walks up the parent chain to the first Sperrbar. If there is none, null is returned and
		// the next call searches again.
		for(root = this; root != null && !(root instanceof Sperrbar); root = root.getParent());

		if(root != null)
			ausfuehrer = new Ausfuehrer( (Sperrbar) root);

	}

	return ausfuehrer;
}

/**
 * Getter fuer die Focuslistener
 * @return List Liste mit FocusListenern
 */
public List focusListeners(){

	// Created on first use, so callers never get null. The live list is returned.
	if (focusListeners == null) {
		focusListeners = new ArrayList();
	}

	return focusListeners ;
}

/**
 * Getter fuer den Konfig.
 * Erzeugt auf Wunsch Zugriff auf den Properties-Manager und setzt dessen Parameter-Quellen.
 */
public Konfig getKonfig(){
	
	// addParamSources runs only when the config is first created.
	if(konfig == null) {
		
		konfig = KonfigFactory.getKonfig();
		addParamSources(konfig);

	}

	return konfig;

}

    /**
     * This is the RCS revision.
     */
    public static final String RCS_REVISION = "$Revision: 509642 $";
}
