package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.allg.Konfig;
import DE.gardetro.jwam.domainvalue.DvEnumerable;
import DE.gardetro.jwam.gui.swingpf.PfJList;
import DE.gardetro.util.BenanntesObject;
import DE.gardetro.util.degexception.DegRTException;
import DE.gardetro.util.gui.ImageFactory;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * Zellen-Editor, der eine vorgegebene List anhand der Bezeichnung der Werte anzeigt.<br>
 * Oeffnet einen Namensauswahl-Dialog, der die Auswahl des Wertes unterstuetzt.<br><br>
 * Parametrisierung:<br>
 *   <ul>
 * 	 <li>moeglicheWerte: Eine Liste der potentiell moeglichen Werte, die vorkommen soll oder
 *   <li>factory        : Objekt, das die Zelle akzeptiert. Muss die Factory-Schnittstelle implementieren.
 *   </ul>
 *   <p>Achtung: Die Parameter schliessen sich gegenseitig aus!
 */
public class ComboBoxCellEditorWithList extends ComboBoxCellEditor implements Filterable{

	/**
	 * Liste der moeglichen Items
	 */
	private List<BenanntesObject> moeglicheWerte;

	/**
	 * Das Fenster, das die Werte anzeigt.
	 */
	private JFrame frame;
	
	/**
	 * Listenanzeige des moeglichen Wertes.
	 */
	private PfJList list;

	/**
	 * Art der intitialen Sortierung.
	 */
	private int sortierArt;
	
	/**
	 * Wahr, wenn die eigene im Editor verwaltete Liste benutzt wird.
	 */
	private boolean eigeneListe;

	 /**
	  * Wahr, wenn andere Werte gueltig sind.
	  */
	private boolean andererWertGueltig;

/*--------------------------------------------------------------------------
 *
 * Konstanten fuer die Berechnung der Groesse der Combo-Box
 *
 *--------------------------------------------------------------------------*/

// Vertikale Spannweite im Combobox-Header belegt.
private static final int COMBOBOX_MARGIN_VERTICAL = 31;

// Breite Scrollbar
private static final int COMBOBOX_SCROLLBAR_MEASURE = 16;

// Minimale Breite der ComboboxWidth
private static final int COMBOBOX_MIN_WIDTH =160;

// Maximale Breite der ComboboxWidth
private static final int COMBOBOX_MAX_WIDTH =500;

// Hoechste Anzahl der sichtbaren Eintraege
private static final int COMBOBOX_MAX_VISIBLE_ROWS = 10;

// Horizontale Spannweite, die der Balken fuer die Textelemente belegt.
private static final int COMBOBOX_MARGIN_HORIZONTAL =56;

/**
 * This is the RCS revision.
 */
public static final String RCS_REVISION = "$Revision: 256770 $";
/**
 * ComboBoxCellEditorWithList constructor comment.
 * @param factory Factory fuer das Objekt, das die Zelle belegen soll.
 */
public ComboBoxCellEditorWithList(DomainValue.Factory factory){
	// Sort kind 3 is passed on unchanged to the factory's valueSet.
	this(factory, true, 3);
}
/**
 * ComboBoxCellEditorWithList constructor comment.
 * @param factory Factory fuer das Objekt, das die Zelle belegen soll.
 * @param pflichtFeld boolean TRUE, wenn das Feld ein Pflichtfeld ist.
 */
public ComboBoxCellEditorWithList(DomainValue.Factory factory, boolean pflichtFeld){
	this(factory, pflichtFeld, 3);
}
/**
 * ComboBoxCellEditorWithList constructor comment.
 * @param factory Factory fuer das Objekt, das die Zelle belegen soll.
 * @param pflichtFeld boolean TRUE, wenn das Feld ein Pflichtfeld ist.
 * @param sortierArt int Art der initialen Sortierung
 */
public ComboBoxCellEditorWithList(DomainValue.Factory factory, boolean pflichtFeld, int sortierArt){

	// Order matters. The sort kind must be set before setMoeglicheWerteAusFactory reads it, and
	// the cell content must exist before initGUI attaches listeners and the combo command to it.
	super(pflichtFeld);
	setSortierArt(sortierArt);
	setCellContent(new DomainValueCellFuerList(factory));
	initGUI();
	setMoeglicheWerteAusFactory(factory);

}
 /**
  * @see FilterComponent
  * @return the filter component
  */
public FilterComponent generateFilterComponent(){
	throw new DegRTException("ComboBoxCellEditorWithList.generateFilterComponent not implemented yet.");
}
/**
 * Methode zum Oeffnen des Fensters.
 */
protected void doFensterOeffnen(){
	
	// Kontrakt der notwendigen Bedingungen
	Contract.requireNotNull(getMoeglicheWerte(), this, "getMoeglicheWerte");
	// =======================================================================
	//	Attribute der Instanz setzen
	// =======================================================================

	// Liste anzeigen. Vorhandenen Wert auswaehlen.
	list = new PfJList();
	// A single click activates an entry, which runs the select command attached below.
	list.setActivateClickCount(1);
	list.set(getMoeglicheWerte());
	// The current text is looked up trimmed. idx is -1 when no entry matches.
	int idx = getItemIndex(getDomainValueCell().getValueAsString().trim());
	list.setSelectedIndex(idx);

	// Ermitteln der Hoehe und Breite des Frame
	Dimension frameSize = calcBestDimension();

	// Das Frame selbst
	frame = new JFrame();
	frame.getContentPane().setLayout(new BorderLayout());
	frame.setSize(frameSize);

	// Titel aus den Resourcen setzen
	frame.setTitle(getKonfig().getParam("CellComboBox.Titel"));

	// DEG-Icon
	frame.setIconImage(ImageFactory.instance().imageNotNull(getKonfig().getParam("Image.DEGIcon")));
	// Closing through the title bar disposes the frame, the same as doFensterSchliessen.
	frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

	// Inhalts-Panel der Liste sein Scrollpane geben
	javax.swing.JScrollPane scrollPane = new JScrollPane();
	scrollPane.getViewport().add(list, null);
	frame.getContentPane().add(scrollPane, BorderLayout.CENTER);

	// Einfachklick selektiert Item

	list.attachActivateCommand(getAuswaehlenCommand());

	// Das Frame ist nur sichtbar, wenn auch die Zelle angezeigt wird.
	if (isShowing()) {
		
		//Position bestimmen & anzeigen
		frame.setLocation(getFrameLocation((int) frameSize.getWidth(), (int) frameSize.getHeight()));
		// Reached only while the cell is showing, which getLocationOnScreen in getFrameLocation
		// requires. The list is scrolled to the preselected entry after the frame is shown.
		frame.show();
		list.ensureIndexIsVisible(idx);
		
	}
	
}
/**
 * Das Fenster wird geschlossen.
*/
protected void doFensterSchliessen(){
	
	// Does nothing when no window was opened. The reference is kept after dispose, so a later call
	// disposes the same frame again.
	if (frame != null) {
		frame.dispose();
	}

}
/**
 * Methode, um die Auswahl zu bearbeiten und das Fenster zu schliessen.
 */
protected void auswaehlenBetaetigt(){


	Object selectedObject = null;

	// Nothing happens without an open list or a selected entry. Otherwise the value is written to
	// the cell before the superclass fires the event and closes the window.
	if(list != null)
		selectedObject = list.getSelectedObject();

	if(selectedObject != null) {

		// Wert des Feldes besetzen
		getCellContent().setValue(selectedObject);
		super.auswaehlenBetaetigt();
		
	}

}
/**
 *	Zusaetzliche Parameter Quellen fuer den Konfig setzen
 */
protected void addParamSources(Konfig konfig) {
	super.addParamSources(konfig);
	konfig.addParamSource("DE.gardetro.jwam.gui.PfRes");
}
/**
 * Die Liste wird durchsucht. Geliefert wird der Index des Wertes, den die Factory aus dem
 * uebergebenen String erzeugt, oder sonst des ersten Eintrags, dessen Text dem String
 * entspricht; -1, wenn kein Eintrag passt.
 *
 * @param item java.lang.String
 */
protected int getItemIndex(String item){

	// Asks the factory first. Only a string it accepts is converted and looked up with indexOf,
	// which relies on the values' equals. After that, entries are compared by toString; with no
	// list the result is -1.
	Object value = getFactory().isValid(item) ? getFactory().value(item) : null;
	int idx;

	// Wert gegen List pruefen. 
	if(value != null) {

		idx = getMoeglicheWerte().indexOf(value);
		if(idx >= 0) return idx;

	}

	// Den Eintrag zum gesuchten Item ermitteln.
	if(getMoeglicheWerte() != null) for(int i = 0; i < getMoeglicheWerte().size(); i++)
		if(getMoeglicheWerte().get(i).toString().equals(item)) return i;

	return -1;

}
/**
 * Ermittelt die Position des Fensters anhand der Position der Combobox und der Bildschirmgroesse.
 * Liegt unterhalb und rechts bzw. unterhalb und links von der Combox
 * @param breite int Breite des Fensters.
 * @param hoehe int Hoehe des Fensters.
 */
private Point getFrameLocation(int breite, int hoehe){

	// Position der Zelle ermitteln. Position ist jedoch unterhalb!
	Point p = getLocationOnScreen();
	// Starts at the cell's lower-left corner on screen.
	p.setLocation(p.getX(), p.getY() + ( int ) getSize().getHeight());

	// Passt das Fenster noch auf den Bildschirm?
	if(p.getX() + breite > java.awt.Toolkit.getDefaultToolkit().getScreenSize().getWidth())
		p.setLocation(java.awt.Toolkit.getDefaultToolkit().getScreenSize().getWidth() - breite, p.getY());
	// A frame running past the right edge is moved left to end at the edge. One running past the
	// bottom is moved up so that its bottom is 24 pixels above the edge. Example: screen
	// 1280x1024, frame 300x250 and cell corner (1100, 900) give (980, 750).
	if(p.getY() + hoehe > java.awt.Toolkit.getDefaultToolkit().getScreenSize().getHeight())
		p.setLocation(p.getX(), java.awt.Toolkit.getDefaultToolkit().getScreenSize().getHeight() - hoehe - 24);
		
	return p;

}
/**
* Berechnet die Groesse des Inhaltspanels der ComboBox.
* Grundlage: minimale Breite, das Maximum aller Stringbreiten und Margin vom Inhalt links/rechts
* Grundlage: Anzahl der darzustellenden Zeilen - maximal aber 10
* Beide Parameter werden entsprechend dem Fontmetriks ermittelt.
 */
private Dimension calcBestDimension() {
	// Ueber alle moeglichen Werte iterieren und entsprechend deren Name
	// entsprechend dem FontMetrics 
	List<BenanntesObject> values = getMoeglicheWerte();
	
	// Die maximale Laenge ist die Laenge des Stringinhalts
	int contentLength = calcMaxLength(values);

	// Ermittlung der minimalen Breite 
	int comboboxWidth = calcComboboxWidth(values.size(), contentLength);

	// Combobox Hoehe
	int comboboxHeight = calcComboboxHeight(values.size(), comboboxWidth, contentLength);

	return new Dimension(comboboxWidth, comboboxHeight);

}
/**
 * Liefert die Breite der Combobox unter Beachtung der minimalen und maximalen Breite.
 */
private int calcComboboxWidth(int valueCount, int contentLength)
{
    // Text width plus 56, at most 500 and at least 160, plus 16 when there are more than 10
    // values. Example: text width 80 and 12 values give 136, raised to 160, then 176.
    int comboboxWidth = Math.min(contentLength
				 + COMBOBOX_MARGIN_HORIZONTAL,
				 COMBOBOX_MAX_WIDTH);

    comboboxWidth = Math.max(comboboxWidth, COMBOBOX_MIN_WIDTH);
    if(valueCount > COMBOBOX_MAX_VISIBLE_ROWS) comboboxWidth += COMBOBOX_SCROLLBAR_MEASURE;

    return comboboxWidth;

}
/**
 * Berechnet die Gesamthoehe der Combobox entsprechend des aktuellen Fonts der
 * Basiszelle.
 */
private int calcComboboxHeight(int valueCount, int comboboxWidth, int contentLength)
{
    // Row height is the font height times 1.13, rounded. Example: font height 15 gives 17; with 12
    // values the height is 31+17 + 17*10 = 218.
    int fontHeight = (int) Math.round(getFontMetrics(getFont()).getHeight() * 1.13);
    int comboboxHeaderHeight = COMBOBOX_MARGIN_VERTICAL + fontHeight;
    // Extra height for a horizontal scrollbar is added only when the longest name is wider than
    // the capped width.
    int comboboxScrollbarHeight = (comboboxWidth < contentLength) ? COMBOBOX_SCROLLBAR_MEASURE : 0;
    int comboboxBodyHeight = fontHeight*Math.min(valueCount, COMBOBOX_MAX_VISIBLE_ROWS);

    return comboboxHeaderHeight + comboboxBodyHeight + comboboxScrollbarHeight;
}
/**
 * Ermittelt die groesste Anzeigebreite der Namen aller Werte.
 *
 * @return int
 * @param values java.util.List
 */
private int calcMaxLength(List<BenanntesObject> values) {
	
		// Anzeigebreite des Listeneintrags ermitteln
		FontMetrics fm = getFontMetrics(getFont());
		// An empty list gives 0 here, so the width falls back to the 160 minimum and the body
		// height to 0.
		int comboBoxWidth = 0;
		for(Iterator<BenanntesObject> it = values.iterator(); it.hasNext();) {
			int stringSize = fm.stringWidth(it.next().getName());
			comboBoxWidth = Math.max(stringSize, comboBoxWidth);
		}
	
		return comboBoxWidth;
	}
/**
 * Initiiert die anzuzeigenden Werte der Auswahlbox.<br>
 * Es wird nur die Referenz gespeichert, d.h. eine Veraenderung von 'moeglicheWerte' hat
 * auch eine Wirkung auf die Zelle.<br>
 * @param moeglicheWerte java.util.List Liste der moeglichen Werte
 */
public void setMoeglicheWerte(List moeglicheWerte){
	// Marks the list as the editor's own. DomainValueCellFuerList then accepts only its entries
	// unless other values are allowed.
	this.eigeneListe = true;
	this.moeglicheWerte = moeglicheWerte;
}

/**
 * Getter der Moeglichen Werte
 * @return java.util.List Liste der moeglichen Werte
 */
public List<BenanntesObject> getMoeglicheWerte(){
	return moeglicheWerte;
}
/**
 * Getter der Factory.<br>
 * @return DomainValue.Factory
 */
public DomainValue.Factory getFactory(){
	return getDomainValueCell().getFactory();
}
/**
 * Setter der Factory.<br>
 * Die moeglichen Werte werden aus der neuen Factory uebernommen, die DomainValueCell speichert sie.
 * @param factory DomainValue.Factory
 */
public void setFactory(DomainValue.Factory factory){
	// The contract on factory is checked before the cell's factory is replaced.
	setMoeglicheWerteAusFactory(factory);
	getDomainValueCell().setFactory(factory);
}
/**
 * Mit dieser Methode koennen fuer die Anzeige moegliche Werte gesetzt werden. Realisiert das
 * Objekt 'factory' DvEnumerable.Factory, werden dessen Werte in der eingestellten Sortierart
 * uebernommen.<br>
  */
public void setMoeglicheWerteAusFactory(DomainValue.Factory factory){

	Contract.requireNotNull(factory, this, "factory");
	// eigeneListe is always cleared. A factory that is not a DvEnumerable.Factory leaves the
	// previous list in place, possibly null, and with a null list doFensterOeffnen fails its
	// contract.
	this.eigeneListe = false;

	// DvEnumerable ermoeglicht das eigentliche Besetzen der Liste.
	if(factory instanceof DvEnumerable.Factory) {
		moeglicheWerte = ( ( DvEnumerable.Factory ) factory ).valueSet(getSortierArt());
	}

}
/**
 * Die Varialbe notiert im Objekt die Sortierart. Falls DvEnumerable
 * @param sortierArt int
 */
public void setSortierArt(int sortierArt) {
	// Read only when the list is taken from a factory. Changing it does not resort the current
	// list.
	this.sortierArt = sortierArt;
}

/**
 * Liefert die Sortierart.
 * @return die Sortierart
 */
public int getSortierArt(){
	return sortierArt;
}

/**
 * Content
 */
protected DomainValueCell getDomainValueCell() {
	// The cast holds only while the content is the DomainValueCell installed by the constructor.
	return (DomainValueCell) getCellContent();
}

/**
 * Wahr, wenn andere Werte gueltig sind.
 * @return Wahr, wenn andere Werte gueltig sind
 */
public boolean isAndererWertGueltig() {
	return andererWertGueltig;
}

/**
 * Setzt die Option "Andere Werte sind gueltig".
 * @param andererWertGueltig boolean Flag, ob andere Werte gueltig sind
 */
public void setAndererWertGueltig(boolean andererWertGueltig) {
	this.andererWertGueltig = andererWertGueltig;
}


/**
 * Besondere Domain-Value-Zelle fuer das Listenfeld.<br>
 * Bei eigener Liste und ohne gueltige andere Werte sind nur Eintraege der Liste gueltig.
 */
class DomainValueCellFuerList extends DomainValueCell {

	public DomainValueCellFuerList(DomainValue.Factory factory) {
		super(factory);
	}

	public boolean isValueValid() {

		boolean result = super.isValueValid();
		
		// Applies only to an own list with other values disallowed: a null text stays valid, and
		// any other text must match an entry.
		if(result && eigeneListe && !isAndererWertGueltig())
			result = getValueAsString() == null || getValue() != null;

		return result;
		
	}

	public Object getValue() {
		
		if(!eigeneListe || isAndererWertGueltig())
			return super.getValue();

		// Tries the trimmed text, then its upper-case form, so upper-case entries also match
		// lower-case input.
		int index = getItemIndex(getText().trim());
		if(index < 0) index = getItemIndex(getText().trim().toUpperCase());
		return (index >= 0) ? getMoeglicheWerte().get(index) : null;

	}

	/**
	 * Erstellt ein clone.
	 */
	public Object clone() {
		
		// Only the factory is carried over to the new cell.
		DomainValueCellFuerList cell = new DomainValueCellFuerList(getFactory());
		return cell;

	}

}

}
