package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.gui.interfaces.FilterComponent;
import DE.gardetro.jwam.gui.interfaces.Filterable;
import DE.gardetro.jwam.gui.swingpf.PfJButton;
import DE.gardetro.util.degexception.DegRTException;

import com.klg.jclass.table.JCResizeCellEvent;
import com.klg.jclass.table.JCResizeCellListener;
import com.klg.jclass.table.JCTableDataEvent;
import com.klg.jclass.table.JCTableDataListener;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwamx.technology.iafpf.swingpf.pfJPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * @pf.Component
 * @pf.Documentation.Short (L ) Filterleiste fuer PfLiveTable
 * @pf.Documentation.Long
 * Filtermodus:
 * <br>Mit dem button Anwenden wird der Filter auf alle in der Tabelle vorhandenen Daten
 *     angewendet. Durch Zuruecksetzen wird die Liste mit Daten wieder in den Urspungszustand
 *     gesetzt. 
 */
public class TableFilterComponent extends pfJPanel implements JCResizeCellListener, JCTableDataListener {
  /* Ausrichtung der Buttons */
  public static final int VERTICAL_ORIENTATION   = 1;
  public static final int HORIZONTAL_ORIENTATION = 2;
  
 /**
   * Versionsinformation im CVS-Format.
   */
  public static final String RCS_REVISION = "$Revision: 509642 $";

  private int cellHeight = 21;

  private PfJButton anwendenButton;
  private PfJButton zuruecksetzenButton;
  private PfJButton showButton;
  private FilterableDataModel dataModel;
  private FilterComponent[] filterComponents;
  private Konfig konfig;

  /* Kopie der Tabelleninhalte ohne Filter */
  private List completeTableContent;

  /* Verwaltet Tabelleninhalt gefiltert*/
  private List filteredTableContent;

  /* Verwaltet Tabelleninhalt gefiltert (Kopie)*/
  private List filteredTableContentCopy;

  private boolean filterActive        = false;
  private boolean isFilterAction      = false;
  private boolean activatingFilter    = false;
  
  private PfEditableLiveTable table;
  
  
/**
 * Konstruktor
 * @pf.Documentation (L )
 * Wird ein Konstruktor ohne boolean (Sichtbarkeit) benutzt, ist die Filterleiste zunaechst
 * nicht sichtbar und muss ggf. ueber den ShowButton angezeigt werden.
 * @param aFilterables Array aus Feldereditoren, die ueber {@link Filterable#generateFilterComponent} die Filterfelder zum Filtern aus liefern
 * @param aTable Tabelle
 */
  public TableFilterComponent(Filterable[] aFilterables, PfEditableLiveTable aTable) {
	  // Without the visibility flag the filter bar starts hidden.
	  this(aFilterables,aTable,false);
  }
	  
/**
 * Konstruktor
 * @pf.Documentation (L )
 * @param aFilterables Array aus Feldereditoren, die ueber {@link Filterable#generateFilterComponent} die Filterfelder zum Filtern aus liefern
 * @param aTable Tabelle
 * @param visible Sichtbarkeit der Filterleiste, die ueber den {@link #showButton} toggelbar ist
 */
public TableFilterComponent(Filterable[] aFilterables, PfEditableLiveTable aTable, boolean visible) {
	// Anforderungen ueberpruefen
	Contract.requireNotNull(aFilterables, "editors");
	Contract.requireNotNull(aTable, "table");
  // Order matters: init creates filterComponents before initFields sizes them, and all buttons
  // must exist before setComponentVisibility touches them. Any failure, including a data source
  // that is not a FilterableDataModel, is rethrown as DegRTException.
  try {
	table = aTable;
    init(aFilterables);
    initFields();
    initShowButton();
    initAnwendenButton();
    initZuruecksetzenButton();
    
    setComponentVisibility(visible);
  }catch (Exception e){
    throw new DegRTException(e);
  }

}
  /**
   * Initialisiert die Darstellung der Felder der Komponente
   */
  private void initFields() {
    // Assumes the table still has as many columns as when init sized filterComponents.
    for (int i = 0; i < table.getNumColumns(); i++) {
      if(filterComponents[i] != null)
        filterComponents[i].setSize(new Dimension(table.getColumnPixelWidth(i), cellHeight));
    }
    dataModel = (FilterableDataModel)table.getDataSource();
  }

  public void beforeResizeCell(JCResizeCellEvent event) {
  }

  public void afterResizeCell(JCResizeCellEvent event) {
    updateGUI();
  }

  private void updateGUI() {
    if(table != null) {
      table.updateUI();
    }
    doLayout();
  }

  public void resizeCell(JCResizeCellEvent event) {
    int columnNumber = event.getColumn();
  
    // Events for columns outside the filter array are ignored.
    if(columnNumber >= filterComponents.length || columnNumber < 0)
      return;
    if(filterComponents[columnNumber] != null) {
      
      // The panel grows or shrinks by the column's width change. For example, a 300 px panel whose
      // column goes from 80 to 100 px becomes 320 px. Columns without a filter component leave the
      // panel width unchanged.
      int actualWidth = filterComponents[columnNumber].getSize().width;
      
      filterComponents[columnNumber].setSize(new Dimension(event.getNewColumnWidth(),cellHeight));
      
      int newWidth = getWidth() + (event.getNewColumnWidth() - actualWidth) ;
      
      setNewSize(newWidth,getHeight());
    }
  }

/**
 * @pf.Designer.Fake
 */
public JPanel getButtonPanel(int aOrientation) {
    JPanel buttonFeld = new JPanel(new GridBagLayout());
    buttonFeld.setLayout(new GridBagLayout());

    final Insets insets = new Insets(0, 0, 0, 0);
    //  Button "Anwenden" mit den gleichen Ausrichtungen fuer beide Orientationen.
    buttonFeld.add(anwendenButton, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
    if (aOrientation == HORIZONTAL_ORIENTATION){
      // Button "Zurueck setzen"
      buttonFeld.add(zuruecksetzenButton, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
      // Button "Anzeigen / Verbergen"
      buttonFeld.add(showButton, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
    }else{
      // Button "Zurueck setzen"
      buttonFeld.add(zuruecksetzenButton, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
      // Button "Anzeigen / Verbergen"
      buttonFeld.add(showButton, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
    }

    return buttonFeld;
  }
  public PfJButton getAnwendenButton() {
    return anwendenButton;
  }

  public PfJButton getZuruecksetzenButton() {
    return zuruecksetzenButton;
  }

  public PfJButton getShowButton() {
    return showButton;
  }

  public void dataChanged(JCTableDataEvent event) {
	// Rows only need tracking while a filter is shown. Events caused by applyFilter or
	// removeFilter themselves are skipped through isFilterAction.
	if (!filterActive){
		return;
	}
    if (!isFilterAction){  
	    // Kommandos: 3 = Zeile hinzugefuegt, 4 = Zeile entfernt, 14 = Daten geleert
	    if (event.getCommand() == 3) {
	      // An added row is mirrored into the unfiltered snapshot and into the copy, so it
	      // survives removeFilter.
	      addToCompleteList(filteredTableContent.get(event.getRow()));
	      addToCopyList(filteredTableContent.get(event.getRow()));
	    }
	    else if (event.getCommand() == 4) {
	      // The removed object is looked up in the copy, which still holds the row at this index.
	      // Removing it from the copy at the same index keeps the copy aligned with the table.
	      removeFromCompleteList(filteredTableContentCopy.get(event.getRow()));
	      filteredTableContentCopy.remove(event.getRow());
	    }
	    else if (event.getCommand() == 14) {
	      // Clearing the data ends filtering and takes a fresh snapshot from the data model.
	      filterActive=false;
	      zuruecksetzenButton.setEnabled(filterActive);
	      setFilteredListToNull();
	      setCompleteListToNull();
          setCompleteTableContent();
	    }
    }
  }
  private void addToCopyList(Object aObject){
    Contract.requireNotNull(aObject, "Object");
    filteredTableContentCopy.add(aObject);
    Contract.ensure(filteredTableContentCopy.contains(aObject), "Object in List");
  }

  private void setCompleteListToNull(){
   completeTableContent = null;
  }
  
  private void setFilteredListToNull(){
    filteredTableContent = null;
    filteredTableContentCopy = null;
  }
  
  private void removeFromCompleteList(Object aObjectToRemove){
    // List.remove(Object) drops only the first equal element.
    completeTableContent.remove(aObjectToRemove);	
  }

  private void addToCompleteList(Object aObjectToAdd){
    completeTableContent.add(aObjectToAdd);	
  }

  /**
   * Size, minimum and preferred size are all set so the layout manager keeps this size.
   */
  public void setNewSize(int anX,int aY){
    Dimension newDimension = new Dimension(anX , aY);

    setSize(newDimension);
    setMinimumSize(newDimension);
    setPreferredSize(newDimension);

    updateGUI();
  }

/**
 * Initialisiert den ShowButton und setzt dessen Doks
 */
  private void initShowButton() {
	showButton = new PfJButton();
	// The text follows the current visibility; setComponentVisibility sets it again afterwards.
	showButton.setText(isVisible() ? getKonfig().getParam("ShowButton.Text.Verbergen") 
								   : getKonfig().getParam("ShowButton.Text.Anzeigen"));
	showButton.setToolTipText(getKonfig().getParam("ShowButton.ToolTipText"));
	showButton.setActivatorName("filterAnzeigen");    
	
    showButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        setComponentVisibility();
      }});
  }

  private void setComponentVisibility(){
    setComponentVisibility(!isVisible());
  }
  
  private void setComponentVisibility(boolean aVisibility){
    // aktiven Filter vor dem Umschalten entfernen
    if(filterActive){
      removeFilter();
    }
    
    setVisible(aVisibility);
    anwendenButton.setVisible(isVisible());
    zuruecksetzenButton.setVisible(isVisible());
    showButton.setText(aVisibility ? getKonfig().getParam("ShowButton.Text.Verbergen") : getKonfig().getParam("ShowButton.Text.Anzeigen"));

    // Before the table has a width, no size can be derived, so only visibility and text change.
    if(table == null || table.getSize().width == 0){
      return;
    }

    // The width is the sum of the column widths plus 20 px. For example, columns of 100 and 150 px
    // give a size of 270 x 30.
    setNewSize(getTableSizeFromColumns() + 20,30);

    updateGUI();
  }
  
  /**
   * Gibt die Breite der Tabelle in Pixeln aus
   * @return breite Tabelle
   */
  private int getTableSizeFromColumns(){
    int newWidth = 0;
    
    for(int i = 0 ; i < table.getNumColumns(); i++){
      newWidth += table.getColumnPixelWidth(i);   
    }
    return newWidth;
  }

  /**
   * Initialisiert den Zuruecksetzen-Button und regiert auf einen Klick
   * mit removeFilter()
   */
private void initZuruecksetzenButton() {
    zuruecksetzenButton = new PfJButton();
	zuruecksetzenButton.setText(getKonfig().getParam("ZuruecksetzenButton.Text"));
	zuruecksetzenButton.setActivatorName("zuruecksetzenFilter");
	zuruecksetzenButton.setToolTipText(getKonfig().getParam("ZuruecksetzenButton.ToolTipText"));
	// Enabled only while a filter is active.
	zuruecksetzenButton.setEnabled(false);
	zuruecksetzenButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
    	removeFilter();
      }
    });
  }
  
  /** Initialisiert den Anwenden-Button und regiert auf einen Klick 
  	*	mit applyFilter() 
  	*/
   private void initAnwendenButton() {
     anwendenButton = new PfJButton();
	 anwendenButton.setText(getKonfig().getParam("AnwendenButtton.Text"));
	 anwendenButton.setActivatorName("anwendenFilter");
	 anwendenButton.setToolTipText(getKonfig().getParam("AnwendenButton.ToolTipText"));
	 
     anwendenButton.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
    	  applyFilter();
       }});
   }

  private void applyFilter() {
    // Suppresses dataChanged bookkeeping for the list changes this method makes itself.
    isFilterAction = true;
    
    // Without an active filter a new snapshot of the unfiltered data is taken; while a filter is
    // active, later applications reuse the snapshot.
    if(!filterActive) {
      setCompleteListToNull();
    }
    setCompleteTableContent();
    
    setTableToEditMode();
    activatingFilter = true;
    
    // Rows are read by index from dataModel and from completeTableContent together. The full list
    // must be back in the model so each filter is evaluated against all rows, not against the
    // previous result.
    if(filterActive) {
      dataModel.setListe(completeTableContent);
    }
    
    // With no rows the flags are reset and the table is left unchanged.
    if(!existierenZuFilterndeDaten()){
    	activatingFilter = false;
    	isFilterAction = false;
    	return;
    }
    
    filteredTableContent = new ArrayList(completeTableContent.size());
    int numRows = completeTableContent.size();
    int numColumns = dataModel.getNumColumns();

    /* Transferiert Daten in HilfsListe: */
    for(int currentRow = 0; currentRow < numRows; currentRow++) {
      // A row is kept only if every column with a filter component accepts its value. Columns
      // without a filter are ignored, and the first rejection ends the check.
      boolean belongsToFilteredData = true;
      for(int currentColumn=0; currentColumn < numColumns; currentColumn++) {
        if(filterComponents[currentColumn] != null) {
          DomainValue value = dataModel.getDataItem(currentRow, currentColumn);
    
          if(!filterComponents[currentColumn].accept(value)) {
            belongsToFilteredData = false;
            break;
          }
        }
      }
      if(belongsToFilteredData) {
        /* Daten fuer Anwendung akzeptabel */
        addToFilteredList(completeTableContent.get(currentRow));
      }
    }

    table.setListe(filteredTableContent);
    
    /* aktualisiere Tabelle */
    table.selectFirstAndSendCommand(filteredTableContent);
   
    // The copy lets dataChanged find the object at a removed row's index.
    copyFilteredList();
    
    // The flags are released only after the table holds the filtered list.
    zuruecksetzenButton.setEnabled(true);
    activatingFilter = false;
    filterActive = true;
    isFilterAction = false;
  }
  private void copyFilteredList(){
      // An existing copy is reused and refilled.
      if(filteredTableContentCopy != null){
         filteredTableContentCopy.clear();
         filteredTableContentCopy.addAll(filteredTableContent);
         }else{
           filteredTableContentCopy = new  ArrayList(filteredTableContent);
         }  	
  }

  private void addToFilteredList(Object obj){
    filteredTableContent.add(obj); 	
  }
  
/**
 * Setzt die Tabelle in den Editiermodus, falls sie editierbar ist
 * und Zeilen enthaelt.
 */  
  private void setTableToEditMode(){
    // Editing starts at row 0, column 1, and only if there is at least one row.
    if(table.isEditierbar() &&  table.getDataSource().getNumRows() >= 1){
      table.beginEdit(0,1);
    }
  }

  private void setCompleteTableContent(){
    // No snapshot is taken while a filter is being activated.
    if(activatingFilter){
      return;
    }
    
    if(completeTableContent == null){
      // The elements are copied into a new list, so later changes to the model's list do not alter
      // the snapshot.
      completeTableContent = new ArrayList(dataModel.getListe().size());
      completeTableContent.addAll(dataModel.getListe());
    }
  }
  
  private boolean existierenZuFilterndeDaten(){
	return completeTableContent != null && completeTableContent.size() >= 1;
  }
  
  private void removeFilter(){
    if(!filterActive) {
      return;
    }
    isFilterAction = true;
    // The table gets the full list, including rows added or removed while filtered; the next
    // applyFilter takes a new snapshot.
    table.setListe(completeTableContent);
    table.selectFirstAndSendCommand(completeTableContent);
    for(int i = 0 ; i < filterComponents.length; i++) {
      FilterComponent filterComponent =  filterComponents[i];
      if(filterComponent != null)
        filterComponent.clearText();
    }
    filteredTableContent = null;
    setCompleteListToNull();
    zuruecksetzenButton.setEnabled(false);
    filterActive = false;
    isFilterAction = false;
  }
    
    /**
     * Erzeugt die Filterfelder ueber die Feldereditoren der Tabellenspalten.
     * Falls keine Filtermoeglichkeit besteht, wird ein Dummy-Panel in die Filterleiste eingefuegt, so dass
     * auch in der Filterzeile ein GUI-Objekt fuer die Spalte dargestellt wird.
     * @param editors Liste der Feldereditoren, die ein gui-Objekt liefern
     */
    private void init(Filterable[] editors) {
  	Contract.requireNotNull(editors, "editors");
  	  
  	/* Erzeuge GUI-Objekte ueber die Feldereditoren */ 
  	filterComponents = new FilterComponent[table.getNumColumns()];
  	setLayout(new GridBagLayout());
  	
    final Insets insets = new Insets(0, 0, 0, 0);
    double k = 0;
    for (int i = 0 ; i < table.getNumColumns(); i++){
      Filterable editor = editors[i];
      
      // filterComponents[i] is assigned before isLastComponent(i) reads it.
      filterComponents[i] = (editor == null) ? null : editor.generateFilterComponent();
       
      // Once set to 1, the horizontal weight stays 1 for every following column, so the trailing
      // columns absorb the extra width. For example, with filters only in columns 0 and 1 of 4,
      // columns 2 and 3 get weight 1.
      if (isLastComponent(i)){
        k = 1;
      }

      if(filterComponents[i] != null) {
        add((Component)filterComponents[i],new GridBagConstraints(i,0,1,1,k,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
      }else{
        // A placeholder panel keeps the grid column occupied when there is no filter.
        add(new JPanel(),new GridBagConstraints(i,0,1,1,k,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
      }
    }
  }

  /**
   * True for the last index, or when no component exists from i to the end.
   */
  private boolean isLastComponent(int i){
    if(filterComponents.length - i == 1){
      return true;
    }else if(filterComponents.length - i > 1){
      for(int j = i ; j < filterComponents.length; j++){
        if(filterComponents[j] != null)
          return false;
      }
    }
    return true;
  }

  /**
   * The resource configuration is loaded once, on first use.
   */
  private Konfig getKonfig(){
    if(konfig == null){
  	  String presentationLogicName = "DE.gardetro.jwam.gui.jclasspf.TableFilterRes";
      konfig = KonfigFactory.getKonfig(presentationLogicName);
    }
    return konfig;
  }
}
