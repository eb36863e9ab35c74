package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.domainvalue.DvEnumerable;
import DE.gardetro.jwam.gui.ColorConfigurator;
import DE.gardetro.jwam.gui.interaction.IfModificationIndicator;
import DE.gardetro.jwam.gui.interaction.IfSingleSelection;
import DE.gardetro.util.KeyComparator;
import DE.gardetro.util.KeyIntfc;
import DE.gardetro.util.degexception.DegRTException;

import de.jwam.lang.contract.Contract;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.command.cmdSelect;
import de.jwamx.technology.iafpf.interaction.ifActivator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Ein [[KeyIntfc]]-Objekte verwaltende Combobox.
 * Die Objekte k√∂nnen gesucht werden, indem
 * der Nummernwert eines Objektes in ein TextField
 * eingegeben wird.
 * 
*/

public class PfKeySelection extends JPanel implements IfSingleSelection, ifActivator, IfModificationIndicator {

	// ------------------------------------------------------
	// Association handling
	// ------------------------------------------------------

	private String selectionName;

	/**
	 * ifType must be a type this object implements. The first branch that matches decides the
	 * name, and a name that is still null breaks the contract.
	 */
	public String ifName( Class ifType ) {
		Contract.require( ifType != null, this, "ifType not null" );
		Contract.require(ifType.isAssignableFrom(this.getClass()), 
				this, "this is instance of: " + ifType.getName());
		String result = null;
		if (ifType.isAssignableFrom(IfSingleSelection.class)) {
			result = getSelectionName();
		}
		else if (ifType.isAssignableFrom(ifActivator.class)) {
			result = getActivatorName();
		}
		else if (ifType.isAssignableFrom(IfModificationIndicator.class)) {
			result = getSelectionName();
		}
		Contract.ensure(result != null, this, "result not null");
		return result;
	}

	public void setSelectionName(String rname) {
		selectionName = rname;
	}

	public String getSelectionName() {
		return selectionName;
	}

	private cmdObject selectCommand;

	private String activatorName = "";
	private cmdObject actionCommand;
	private List selList;
	private HashMap selMap;
	private JComboBox comboBox;
	private JTextField textField;
	private boolean observerRegistered = false;
	private Object ungueltigenWert = null;
	private static final int DEFAULT_COL_TEXTFIELD = 4;
	private Object referenzwert;
	private boolean modifizierungsAnzeige;
	private Color originalHintergrund;

	/**
	 * Document that keeps only digits, so the field can only hold a whole number or nothing.
	 */
	public class WholeNumberDocument extends PlainDocument {

		/**
		 * Insert whole numbers into the Textfield.
		 * Other characters are ignored.
		*/

		public void insertString( int offs, String text, AttributeSet attributes ) throws BadLocationException {

			// Each character that is not a digit is dropped with one beep, and j counts the digits
			// kept; "12a3" inserts "123" after one beep.
			char[] source = text.toCharArray();
			char[] result = new char[source.length];
			int j = 0;

			for ( int i = 0; i < result.length; i++ ) {
				if ( Character.isDigit(source[i]) ) {
					result[j++] = source[i];
				}
				else {
					getToolkit().beep();
				}
			}
																					  
			super.insertString( offs, new String(result, 0, j), attributes );

		}

	}

	/**
	 * Standardkonstruktor.
	 * Die Combobox wird leer initialisiert.
	 * Im Gegensatz, zum Konstruktor PfKeySelection(DvEnumerable.Factory)','
	 * m√ºssen Elemente √ºber die Methode 'set(java.util.List)'
	 * der Auswahl hinzugef√ºgt werden.
	*/

	public PfKeySelection() {
		initGui();
		set( new ArrayList() );
		getTextField().setDocument( new WholeNumberDocument() );
		registerObserver();
		// Taken before any modification colour is applied, so zeigeModifizierungen can restore the
		// combo box background.
		originalHintergrund = getComboBox().getBackground();
		
		// Enter in the text field fires the activate command, if one is attached.
		getTextField().addKeyListener( new KeyAdapter() {
			public void keyPressed( KeyEvent e ) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					activate();
				}
			}
		});
	}

	/**
	 * L√§d eine Kollektion von Schl√ºsselobjekten (erzeugt √ºber eine Fabrik)
	 * in die Combobox.
	*/

	public PfKeySelection( DvEnumerable.Factory dvFactory, int sortierArt ) {
		this();
		setSortierArt( sortierArt );
		set( dvFactory );
	}

	/**
	 * Selektiert nichts
	*/

	public void clearSelection() {
		// Observers are removed so that emptying the field does not run textFeldGeaendert and fire
		// the select command. This always leaves the observer registered, even when the caller had
		// removed it.
		synchronized(this) {
			
			this.unregisterObserver();
			setTextFieldValue(null);			
			this.registerObserver();
	
			zeigeModifizierungen();
		}
	}

	/**
	 * Bestimmt das selektierte Objekt der Auswahl.
	*/

	public synchronized Object getSelectedObject() {
		// If the combo box has no selection but the field holds text, the field holds a number
		// with no matching element, and the configured invalid value is returned. That value may
		// be null.
		Object result =  getObjectByIndex( getComboBox().getSelectedIndex() ) ;

		if ( result == null && getTextField().getText() != null && !getTextField().getText().equals("") ) {
			result = getUngueltigenWert();
		}

		return result;

	}

	///
	// Maps werden nicht unterst√ºtzt, die Methode hat keine Wirkung.
	///

	public void set( java.util.Map map ) {

	}

	/**
	 * Der Parameter 'dvFactory' enth√§lt die m√∂glichen Auswahlelemente.
	*/

	public void set( DvEnumerable.Factory dvFactory ) {

		synchronized(this) {
		
			unregisterObserver();
	
			// The factory delivers the list already ordered by sortierArt. Model and selList share
			// that order, so a combo box index is also a selList index.
			List list = dvFactory.valueSet( getSortierArt() );
			getComboBox().setModel( new DefaultComboBoxModel(list.toArray()) );
			setSelList( list );
			setSelMap( list2HashMap( list ) );
			clearSelection();
			registerObserver();

		}

	}

	/**
	 * Die Auswahlelemente werden als 'java.util.List' √ºbergeben.
	*/

	public void set( java.util.List list ) {

		synchronized(this) {
			unregisterObserver();

			if ( list == null ) {
				list = new ArrayList();
			}
			// sortedList sorts the given list in place and returns it, so selList gets the same
			// order as the model and indices stay aligned.
			getComboBox().setModel( new DefaultComboBoxModel(sortedList(list).toArray() ) );
			setSelList( list );
			setSelMap( list2HashMap( list ) );

			clearSelection();
			registerObserver();
			zeigeModifizierungen();
		}

	}

	/** 
	 * Setzt die Art (siehe DE.gardetro.jwam.domainvalue.DisplayInfo) der Darstellung.
	*/
	
	public void setFormat( int format ) {
		((SimpleListCellRenderer)getComboBox().getRenderer()).setFormat( format );
	}

	/** 
	 * Setzt den KeySelectionManager, der zur Suche ben√∂tigt wird, wenn direkt aus
	 * dem Auswahlfeld heraus (also <b>nicht</b> durch die Eingabe in das TextField) ein
	 * Element erwitscht wird. Bei Formatarten, die auch Nummern beeinhalten:
	 * ([[GlConstants]].NAME_NUMMER_NICHT_FORMATIERT,
	 *                [[GlConstants]].NAME_NUMMER_FORMATIERT,
	 * wird versucht, √ºber die Zahleneingabe zu Suchen.
	*/
	
	public void setKeySelectionManager( JComboBox.KeySelectionManager keyMngr ) {
		((SimpleListCellRenderer)getComboBox().getRenderer()).setKeySelectionManager( keyMngr );
	}

	/**
	 * Bestimmt die Art (siehe DE.gardetro.jwam.domainvalue.DisplayInfo) der Darstellung.
	*/

	public int getFormat() {
		return ((SimpleListCellRenderer)getComboBox().getRenderer()).getFormat();
	}

	/** 
	 * Bestimmt den KeySelectionManager,
	 *  der zur Suche ben√∂tigt wird, wenn direkt aus
	 * dem Auswahlfeld heraus (also <b>nicht</b> durch die Eingabe in das TextField) ein
	 * Element erwitscht wird. Bei Formatarten, die auch Nummern beeinhalten:
	 * ([[GlConstants]].NAME_NUMMER_NICHT_FORMATIERT,</br>
	 *                [[GlConstants]].NAME_NUMMER_FORMATIERT)</br>
	 * wird versucht, √ºber die Zahleneingabe zu Suchen.
	*/

	public JComboBox.KeySelectionManager getKeySelectionManager() {
		return ((SimpleListCellRenderer)getComboBox().getRenderer()).getKeySelectionManager();
	}

	///
	// Hier handelt es sich nicht um eine Lisstbox, sondern um eine 
	// Auswahlbox ===>Also auch nicht addItem, removeItem etc.
	///

	public void add( String item ) {
		throw new DegRTException( "add() darf nicht aufgerufen werden" );
	}

	public void disable( int index ) {

	}

	public void enable( int index ) {

	}

	public boolean isSelected() {
		return comboBox.getSelectedIndex() != -1;
	}

	/**
	 * No selection gives Integer.MAX_VALUE instead of -1.
	 */
	public int selectedIndex() {
		int index = getComboBox().getSelectedIndex();

		if ( index < 0 ) {
			index = Integer.MAX_VALUE;
		}

		return index;
	}

	/**
	 * Liefert den Namen des selektierten Elementes.
	*/

	public String selectedItem() {
		KeyIntfc keyIntfc = (KeyIntfc) getSelectedObject();
		return keyIntfc == null ? "" : keyIntfc.getName();
	}
	
	
	public synchronized void setSelectedObject( Object o ) {

		synchronized(this) {

			unregisterObserver();

			// Observers are already removed here, so setting the text below does not fire the
			// select command.
			Contract.require( o == null || o instanceof KeyIntfc , "Parameter mu\u00df vom Typ KeyIntfc oder null sein" );

			KeyIntfc keyIntfc = (KeyIntfc) o;

			// The match is by number. indexOf then uses equals, so an object with a known number
			// that is not equal to the listed one leaves the combo box with no selection.
			if ( existsObject(keyIntfc) ) {
				getTextField().setForeground( Color.black );
				// das FocusListener darf das setzen des Textes nicht interpretieren
				// und wiederum eine neue Intelligenz alarmieren.
				// Z.B. ist es ja m√∂glich gleich darauf die Auswahl in der ComboBox zu verwerfen
				// (setSelectedIndex(-1)) und damit ein clearSelection() folgen kann,
				// das die Felder leeren w√ºrde!

				setTextFieldValue( keyIntfc.getNummer() );
				getComboBox().setSelectedIndex( getSelList().indexOf(keyIntfc) );

			}
			else {	// Entweder ist das Objekt nicht vorhanden oder null
				// A null or unknown object empties the field, which is then shown in red.
				clearSelection();
				getTextField().setForeground( Color.red );
			}

			registerObserver();
			zeigeModifizierungen();

		}

	}

	/**
	 * Nicht aufrufen!
	*/

	public void setVisibleRows( int visibleRows ) {
		throw new DegRTException( "setVisibleRows() darf nicht aufgerufen werden" );
	}

	/**
	 *  Dieses Kommando wird beim Selektieren eines Objektes ausgel√∂st
	*/

	public synchronized void attachSelectCommand( cmdSelect cmd ) {
		Contract.requireNotNull(cmd, this, "cmd");
		this.selectCommand = cmd;
	}

	public synchronized void detachSelectCommand( ) {
		this.selectCommand = null;
	}

	public void attachActivateCommand( cmdActivate cmd ) {
		Contract.requireNotNull( cmd, this, "cmd" );
		this.actionCommand = cmd;
	}

	public void attachActivateCommand( cmdObject cmd ) {
		Contract.requireNotNull( cmd, this, "cmd" );
		this.actionCommand = cmd;
	}

	public void detachActivateCommand( ) {
		this.actionCommand = null;

	}

	public void disableElement( int index ) {
		throw new DegRTException( "disableElement() darf nicht aufgerufen werden" );
	}

	/**
	 * Anzahl der Elemente in der Auswahlliste.
	*/

	public synchronized int elementCount() {
		return getSelList().size();
	}

	public synchronized void setEnabled( boolean b ) {
		// Keeps the current red or black text colour while the field is disabled.
		getTextField().setDisabledTextColor( getTextField().getForeground() );

		getTextField().setEnabled( b );
		getTextField().setEditable( b );
		getComboBox().setEnabled( b );
	}
	
	public void setColumnsTextField( int col ) {
		getTextField().setColumns( col );
	}

	public int getColumnsTextField() {
		return getTextField().getColumns();
	}

	/**
	 * Ohne Wirkung.
	*/

	public void setColumnsComboBox( int col ) {
	}

	public void enableElement( int index ) {
		throw new DegRTException( "enableElement() darf nicht aufgerufen werden" );
	}

	/**
	 * Anzahl der Elemente in der Combobox.
	 */

	public int elementCountPicklist() {
		return getComboBox().getItemCount();
	}

	/**
	 *  Ein bestimmtes Element ausw√§hlen
	 *  <P>
	 *  
	 *  @param index der Index des gew√ºnschten Elementes, Indezierung
	 *  beginnt mit 0!
	 *  
	*/

	public void select( int index ) {
		select( getObjectByIndex(index) );
	}

	public void select( Object o ) {
		setSelectedObject( o );
		zeigeModifizierungen();
	}

	/**
	 * Setzt Fokus in den Combobox Editier-Bereich/ TextField
	*/

	public void requestFocus( ) {
		getTextField().requestFocus();
	}

	public void setSortierArt( int sortierArt ) {
		this.sortierArt = sortierArt;
	}

	
	public int getSortierArt() {
		return sortierArt;
	}

	
	protected java.util.List sortedList( java.util.List list ) {
		// Sortierart 3: keine Sortierung
		if ( sortierArt == 3 ) {
			return list;
		}

		 Collections.sort( list, new KeyComparator(sortierArt) );
		return list;

	}	

	private int sortierArt = 0;
		
	public void disableEmptySelection() {
		throw new UnsupportedOperationException();
	}

	public void enableEmptySelection() {
		throw new UnsupportedOperationException();
	}
	

	protected void registerObserver( ) {

		if ( !observerRegistered )	{
			getComboBox().addActionListener( observer );
			getTextField().addFocusListener( observer );
			getTextField().getDocument().addDocumentListener( observer );
			observerRegistered = true;
		}
	}
	
	protected void unregisterObserver( ) {
		
		if ( observerRegistered ){
			getComboBox().removeActionListener( observer );
			getTextField().removeFocusListener( observer );
			getTextField().getDocument().removeDocumentListener( observer );
			observerRegistered = false;
		}
	}
	

	private void initGui() {

		setLayout( new BorderLayout() );

		setTextField( new JTextField() );
		setColumnsTextField( DEFAULT_COL_TEXTFIELD );
		add( getTextField(), BorderLayout.WEST );
		getTextField().addFocusListener( new FocusAdapter() {
			public void focusGained( FocusEvent e ) {
				getTextField().selectAll();
			}
		});

		setComboBox( new JComboBox() );
		getComboBox().setRenderer( new SimpleListCellRenderer() );
		getComboBox().setKeySelectionManager( ((SimpleListCellRenderer)getComboBox().getRenderer()).getKeySelectionManager() );
		getComboBox().setEditable( false );
		add( getComboBox(), BorderLayout.CENTER );


	}

	/**
	 * Keys are the Long numbers. With duplicate numbers the later element wins in the map, while
	 * the list keeps both.
	 */
	private Map list2HashMap( java.util.List list ) {

		HashMap map = new HashMap();

		Iterator iter = list.iterator();
		KeyIntfc keyIntfc = null;

		while (iter.hasNext() )  {
			keyIntfc = (KeyIntfc)iter.next();
			map.put( keyIntfc.getNummer(), keyIntfc );
		}

		return map;

	}

	private Object getObjectByIndex( int index ) {

		if ( index >= 0 && index < elementCount() ) {
			return ( getSelList().get(index) );
		}
		else {
			return null;
		}
	}

	/**
	 * Liefert den KeyIntfc-Wert zu einer bestimmten Nummer.
	*/
	
	public Object getObjectByNumber( Integer number ) {

		if ( number == null ) {
			return null;
		}

		// The map keys are Long, and an Integer key never equals a Long, so the number is
		// converted first.
		return getSelMap().get( new Long(number.longValue()) );
	}

	private boolean existsObject( KeyIntfc keyIntfc ) {

		if ( keyIntfc == null ) {
			return false;
		}

		return getSelMap().containsKey( keyIntfc.getNummer() );

	}

	/**
	 * Nothing happens without an attached command. The commander is set to this before the command
	 * is passed to the Synchronizer.
	 */
	public void fireSelectCommand( ) {
		if ( selectCommand != null ) {
			selectCommand.setCommander( this );
			Synchronizer.instance().synchronize( selectCommand );
		}
	}

	private void activate() {

		if ( actionCommand != null ) {
			actionCommand.setCommander( this );
			Synchronizer.instance().synchronize( actionCommand );
		}

	}

	/** 
	 * Wird bei der Eingabe in die ComboBox ausgel√∂st.
	*/
	
	public void selectionInComboBox( ) {

		// Z.B. beim Aufklappen der Combobox, w√ºrde die Nummer 1 mal zuviel ausgesetzt!
		if ( getComboBox().getSelectedIndex() >= getSelList().size() || getComboBox().getSelectedIndex() == -1 ) {
			return;
		}

		final KeyIntfc keyIntfc = (KeyIntfc) getSelList().get( getComboBox().getSelectedIndex() );
		final Long nummer = keyIntfc.getNummer();

		if ( nummer.toString().equals(getTextField().getText()) ) {
			return; // Keine Ver√§nderung
		}

		// Man mu√ü close_popup verstehen, um diesen L√∂sungsansatz der Zeile in einem Thread-Event zu bearbeiten zu verstehen:
		// Das Schlie√üen der Box bewirkt ein erneutes Aktivieren von selectionInComboBox

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setTextFieldValue( nummer );
			}
		});

	}

	/**
	 * Aktion wird ausgel√∂st, wenn im TextField eine nummer eingegeben wird.
	 * Dies stellt einen Selectionwechsel dar!
	*/

	public void textFeldGeaendert( ) {

		KeyIntfc keyIntfc;
		
		// More digits than fit in an Integer, such as "99999999999", raise NumberFormatException
		// and count as an unknown number. setText on a filled field first removes the old text, so
		// this also runs once with empty text.
		try {
			if ( getTextField().getText() != null && !getTextField().getText().equals("") ) {
				keyIntfc = (KeyIntfc) getObjectByNumber( new Integer(getTextField().getText()) );
			}
			else {
				keyIntfc = null;
			}
		}
		catch ( NumberFormatException nfe ) {
			keyIntfc = null;
		}

		// unbekannte Nummer eingegeben
		if ( keyIntfc == null ) {

			// The select command is fired only when an existing selection is lost, not on each
			// further unknown digit.
			boolean ausgewaehltWar = getComboBox().getSelectedIndex() > -1;

			clearComboBoxSelection();

			getTextField().setForeground( Color.red );

			// Sonst z.B. beim Editieren der PjId keine √Ñnderung, wenn in der
			// Auswahlliste bereits etwas ausgew√§hlt ist.
			if ( ausgewaehltWar ) {
				fireSelectCommand();
			}

		}
		else {
			// Eine Schl√ºsselnummer wurde eingegeben.
			// Selektion derComboBox entsprechend vornehmen.
			// Dies f√ºhrt zur Aktion selectionInComboBox()
			getComboBox().setSelectedIndex( getSelList().indexOf(keyIntfc) );

			getTextField().setForeground( Color.black );
	
			fireSelectCommand();		
		}

	}
	
	public void setTextFieldValue( Long nummer ) {

		// A null number also clears the combo box selection, and a non-null number turns the text
		// black.
		if ( nummer == null ) {
			getTextField().setText( "" );
			clearComboBoxSelection();
		}
		else {
			getTextField().setForeground( Color.black );
			getTextField().setText( nummer.toString() );
		}

	}

	/** 
	 * Die Auswahl in der Box wird aufgehoben.
	*/

	public void clearComboBoxSelection( ) {
		getComboBox().setSelectedItem( null );
	}


	/**
   * Wird gesetzt, wenn man im H√∂heren Kontext weiss, dass der Benutzer hiernach eine Modifizierung durchf√ºhrt.
	*/

	public void setModified( boolean flag, Object referenz ) {

		// With false, the flag only stops further colouring. Backgrounds already set are left as
		// they are.
		if ( flag ) {
			modifizierungsAnzeige = true;
			referenzwert = referenz;
		}
		else {
			// Wenn man im nachhinein feststellt, dass in diesem Fenster nun nicht gearbeitet wird,
			// dann braucht man den Hintergrund nicht mehr einzuf√§rben.
			modifizierungsAnzeige = false;
		}

		zeigeModifizierungen();

	}

	/**
   * Setzt den Hintergrund des TextFields und der ComboBox,
	 * entsprechend ob sich etwas ge√§ndert hat oder nicht
	*/

	private void zeigeModifizierungen( ) {
		// The colour changes only while a modification indicator is set. It marks any difference
		// between the selection and the reference value, including null against non-null.
		if ( modifizierungsAnzeige ) {
			// null-sicherer Vergleich mit dem Referenzwert
			if ( getSelectedObject() == null && referenzwert != null || getSelectedObject() != null && referenzwert == null ||
					(getSelectedObject() != null && referenzwert != null && !getSelectedObject().equals(referenzwert)) ) {
				getTextField().setBackground( ColorConfigurator.getInstance().getModificationColor() );
				getComboBox().setBackground( ColorConfigurator.getInstance().getModificationColor() );							
			} else  {
				getTextField().setBackground( Color.WHITE );
				getComboBox().setBackground( originalHintergrund );
			}
		}
	}

	public void setActivatorName( String name ) {
		activatorName = name;
	}

	public String getActivatorName() {
		return activatorName;
	}

	/**
	 * Wert, den getSelectedObject() liefert, wenn im TextField eine Nummer
	 * ohne passendes Element steht.
	*/
	
	public void setUngueltigenWert( Object ungueltigenWert ) {
		this.ungueltigenWert = ungueltigenWert;
	}

	public Object getUngueltigenWert() {
		return ungueltigenWert;
	}

	private void setComboBox( JComboBox comboBox ) {
		this.comboBox = comboBox;
	}

	public JComboBox getComboBox() {
		return comboBox;
	}

	private void setTextField( JTextField textField ) {
		this.textField = textField;
	}

	public JTextField getTextField() {
		return textField;
	}

	private void setSelList( List selList ) {
		this.selList = selList;
	}

	public List getSelList() {
		return selList;
	}

	private void setSelMap( Map selMap ) {
		this.selMap = (HashMap) selMap;
	}

	private Map getSelMap() {
		return selMap;
	}

	private Observer observer = new Observer();

	public class Observer extends FocusAdapter implements ActionListener, DocumentListener {

		public void actionPerformed( ActionEvent event ) {
			selectionInComboBox();
			zeigeModifizierungen();
		}


		public void insertUpdate( DocumentEvent event ) {
			textFeldGeaendert();
			zeigeModifizierungen();
		}
		
		public void removeUpdate( DocumentEvent event ) {
			textFeldGeaendert();
			zeigeModifizierungen();
		}
		
		public void changedUpdate( DocumentEvent event ) {}

		//
		// Wird ausgel√∂st,wenn man z.B. aus dem TextFeld wieder raustabbt.
		//
		
		public void focusLost( FocusEvent event ) {

			KeyIntfc keyIntfc;

			try {
				if ( getTextField().getText() == null ) {
					return;
				}
				keyIntfc = (KeyIntfc) getObjectByNumber( new Integer(getTextField().getText()) );
			}
			catch ( NumberFormatException nfe ) {
				keyIntfc = null;
			}

			if ( keyIntfc == null &&
					 getUngueltigenWert() == null ) {
				getTextField().setText( "" );
			}

		}


	}

	public static final String RCS_REVISION = "$Revision: 509642 $";

}
