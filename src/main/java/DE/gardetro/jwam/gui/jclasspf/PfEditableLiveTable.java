/*
 * Wraps the JClass LiveTable as an editable table or list whose rows (vertical orientation) or
 * columns (horizontal orientation) each show one object of the list held by an
 * EditableLiveTableData data source. Cell changes, focus loss and key presses are turned into
 * framework commands (traverse, select, dirty, editing-stopped), which are passed to Synchronizer.
 * setMultiAuswahlModus(boolean) switches between an editing single-selection mode and a read-only
 * multi-selection list mode by swapping the selection model, listeners and key handler.
 * validateObject colours each object by validity and modification, and gepruefteObjekte records
 * which indices were already coloured so that hidden ones are coloured on first display.
 * listeInBearbeitung is raised around programmatic list and cell changes so that traverseCell
 * sends no traverse command for them.
 */
package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.gui.ColorConfigurator;
import DE.gardetro.jwam.gui.command.TraverseCellCommand;
import DE.gardetro.jwam.gui.interaction.IfModificationIndicator;
import DE.gardetro.jwam.gui.interaction.IfMultiSelection;
import DE.gardetro.jwam.gui.interaction.IfSingleSelection;
import DE.gardetro.jwam.gui.interaction.IfTable;
import DE.gardetro.jwam.gui.interaction.IfTableModel;
import DE.gardetro.jwam.util.FieldChange;
import DE.gardetro.jwam.util.Vergleichbar;
import DE.gardetro.util.degexception.ExceptionManager;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.editors.JCCheckBoxCellEditor;
import com.klg.jclass.table.CellStyleModel;
import com.klg.jclass.table.JCCellDisplayEvent;
import com.klg.jclass.table.JCCellDisplayListener;
import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.JCEditCellEvent;
import com.klg.jclass.table.JCEditCellListener;
import com.klg.jclass.table.JCSelection;
import com.klg.jclass.table.JCTable;
import com.klg.jclass.table.JCTraverseCellEvent;
import com.klg.jclass.table.JCTraverseCellListener;
import com.klg.jclass.table.KeyInputHandler;
import com.klg.jclass.table.beans.LiveTable;

import de.jwam.lang.contract.Contract;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.command.cmdSelect;
import de.jwamx.technology.iafpf.util.Tooltip;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableModel;

/**
  Eine PfEditableLiveTable stellt den Wrapper dar für die JClass-Komponente LiveTable und implementiert alle dafür notwendigen Schnittstellen.
*/
public class PfEditableLiveTable extends LiveTable
  implements IfTable, IfSingleSelection, IfMultiSelection, JCEditCellListener, JCTraverseCellListener, JCCellDisplayListener,
  KeyListener, IfModificationIndicator, IfTableModel
{
	public static final String RCS_REVISION = "$Revision: 393292 $";

	
	/**
	 * Most branches compare only against ORIENTATION_VERTICAL, so any other value is handled as
	 * horizontal there; validateObject is the one place that checks both constants explicitly.
	 */
	public static final int ORIENTATION_VERTICAL = -1;
	public static final int ORIENTATION_HORIZONTAL = -2;
	/**
	 * Lookup table filled on the first call to getTraverseType and shared by all instances.
	 */
	private static int[] jcTraverse2degTraverse;

  /**
   * Konstruiert eine leere Live-Tabelle.
   */
  public PfEditableLiveTable()
  {
    // Delegates to the orientation constructor, so a default table indexes objects by row.
    this(ORIENTATION_VERTICAL);
  }

 	/**
  	* Konstruiert eine leere Live-Tabelle.
   	* @param tableOrientation Darstellungsart (ORIENTATION_VERTICAL oder ORIENTATION_HORIZONTAL) */
	public PfEditableLiveTable(int tableOrientation)
	{
		initTable(tableOrientation);
	}

	/** initialisiert den Table */
	protected void initTable(int tableOrientation)
	{
		// The orientation is set first because later steps here, such as setSingleAuswahlModus
		// through selectedIndex, read it.
		setOrientation(tableOrientation);
		setPopupMenuEnabled(false);
		setVisibleRows(4);
		// Resets editierbarkeitBestimmtBis to -1 and marks every existing row read-only, so a new
		// table starts non-editable until setEditierbar(true) or setEnabled(true).
		setEditierbar(false);

		getCellAreaHandler().setTableCellInfo(new TableCellInfo(true));
		setCellBorderWidth(1);
  	setPixelWidth(-997, -999);
  	setPixelHeight(-997, -999);
  	setCharHeight(-997, 1);
  	setCharWidth(-997, 12);
  	setRowLabelDisplay(false);
  	setColumnLabelDisplay(true);
  	setResizeEven(false);
  	setSelectIncludeLabels(false);

  	// The header is both added as a child component and registered for selection events, so it
  	// follows selection changes in the table.
  	add(getTableHeader());
  	addSelectListener(getTableHeader());
  	addTraverseCellListener(this);
  	// multiAuswahlModus is still false here, so this installs the single-selection listeners and
  	// handler; warEditierbar is false, so editability stays off.
  	setSingleAuswahlModus();
	}

	/** Stellt die Liste auf den erweiterten Auswahlmodus ein. */
	protected void setMultiAuswahlModus()
	{
  	// The boolean setter has already set multiAuswahlModus to true before calling this method, so
  	// this cancelEdit returns at once; the actual cancel happens in that setter.
  	cancelEdit();
  	// The current index is read before the selection model is replaced, so the same object can be
  	// selected again at the end; in multi mode that select is deferred via invokeLater.
  	int selIndex = selectedIndex();
  	// Remembers editability so setSingleAuswahlModus can restore it when the list mode ends.
  	warEditierbar = isEditierbar();
  	setEditierbar(false);

  	setSelectionModel(new ListSelection(this));
  	setSelectionPolicy(3);
  	setFocusIndicator(0);
  	setAllowResizeBy(2);
  	// Without the edit and display listeners, traverseCell, editCell and cellDisplay no longer
  	// run, so neither commands nor lazy validation come from this table while in list mode.
  	removeEditCellListener(this);
  	removeCellDisplayListener(this);
  	addTraverseCellListener(getListTraverseCellListener());
  	// Starts tracking key codes and Shift/Ctrl state, which ListTraverseCellListener reads after
  	// each traversal.
  	registerObserver();

  	keyHandler = getListKeyInputHandler();

  	getTableHeader().setToCancel(false);
  	select(selIndex);
	}

	/** Stellt die Liste auf den Einzelauswahlmodus ein. */
	protected void setSingleAuswahlModus()
	{
  	int selIndex = selectedIndex();
  	// Replaces the ListSelection with the library default only when a selection model already
  	// exists.
  	if (getSelectionModel() != null)
  	{
    	createDefaultSelectionModel();
  	}
  	setSelectionPolicy(2);
  	setFocusIndicator(2);
  	setAllowResizeBy(4);
  	unregisterObserver();
  	removeTraverseCellListener(getListTraverseCellListener());
  	addEditCellListener(this);
  	addCellDisplayListener(this);

  	// Enter and Tab now commit the edit and move on through EnterKeyInputHandler instead of the
  	// list key handler.
  	keyHandler = getEnterKeyInputHandler();
  	getTableHeader().setToCancel(true);
  	// Restores the editability saved by setMultiAuswahlModus(); if the list mode was never
  	// entered, warEditierbar is false and nothing changes.
  	if (warEditierbar)
  	{
    	setEditierbar(true);
  	}
  	select(selIndex);
	}

	/**
	 * The quiet flag keeps the key listener registered at most once: it is removed only if added,
	 * and added only if absent; quiet starts true, so the first registerObserver call adds it.
	 */
	protected void unregisterObserver()
	{
  	if (!quiet)
  	{
    	removeKeyListener(this);
    	quiet = true;
  	}
	}

	protected void registerObserver()
	{
  	if (quiet)
  	{
    	addKeyListener(this);
    	quiet = false;
  	}
	}

	/** Implementierung von KeyListener*/
	public void keyTyped(KeyEvent e)
	{
	}

	/** Implementierung von KeyListener*/
	public void keyPressed(KeyEvent e)
	{
  	// keyPressed stores the key and modifiers for ListTraverseCellListener.afterTraverseCell,
  	// which clears keyCode after use; keyReleased updates only the modifiers.
  	keyCode = e.getKeyCode();
  	shiftDown = e.isShiftDown();
  	controlDown = e.isControlDown();
	}

	/** Implementierung von KeyListener*/
	public void keyReleased(KeyEvent e)
	{
  	shiftDown = e.isShiftDown();
  	controlDown = e.isControlDown();
	}

	/**
	 * Liefert die Liste der selektierten Objekte.
	 * @return List mit Java-Objekten.
	 */
	public List getSelectedObjects()
	{
  	// A new list is built on every call, so callers may change it without touching the table.
  	final List result = new ArrayList();
  	if (getSelectedCells() != null)
  	{
    	Iterator it = getSelectedCells().iterator();
    	while (it.hasNext())
    	{
      	JCCellRange r = (JCCellRange) it.next();
      	int start = r.start_row;
      	int end = r.end_row;
      	// A range can arrive with start_row above end_row; swapping lets the loop always run
      	// upwards. Row indices are used whatever the orientation.
      	if (r.start_row > r.end_row)
      	{
        	start = r.end_row;
        	end = r.start_row;
      	}
      	for (int i = start; i <= end; i++)
      	{
        	Object selObject = ((EditableLiveTableData)getDataSource()).getListe().get(i);
        	// Overlapping ranges would otherwise add an object twice; objects keep the order of
        	// their first selected row. Example: ranges 3..1 and 2..4 yield the objects at rows 1,
        	// 2, 3 and 4.
        	if (!result.contains(selObject))
        	{
        		result.add(selObject);
        	}
      	}
    	}
  	}
  	return result;
	}

	/**
	 * Ersetzt alle selektierten Objekte durch die uebergebenen Java-Objekte.
	 * @param objects
	 */
	public void setSelectedObjects(final List objects)
	{
  	// Runs later on the event queue, with the key listener detached, so Shift/Ctrl tracking does
  	// not take part in this programmatic selection.
  	SwingUtilities.invokeLater(
   	new Runnable()
   	{
     	public void run()
     	{
       	unregisterObserver();
       	clearSelection();
       	List dataListe = ((EditableLiveTableData)getDataSource()).getListe();
       	// Nothing is selected unless the first object is in the list; for duplicates lastIndexOf
       	// picks the last occurrence. Example: objects [b, x] against list [a, b, c] selects row 1
       	// and skips x, because its index is -1.
       	if (objects.size() > 0 && dataListe.contains(objects.get(0)))
       	{
         	int index = dataListe.lastIndexOf(objects.get(0));
         	setCurrentCell(index, 0);
         	// Column bounds -1 to Integer.MAX_VALUE make the range cover the whole row.
         	setSelection(index, -1, index, Integer.MAX_VALUE);
         	for (int i=1; i<objects.size(); i++)
         	{
           	index = dataListe.lastIndexOf(objects.get(i));
           	if (index >= 0) getSelectionModel().addSelection(index, -1, index, Integer.MAX_VALUE);
         	}
       	}
       	registerObserver();
     	}
   	});
	}


	/**
	* Prueft nur das uebergebene Command; es wird nicht gespeichert.
	* @param cmd Das select-Command
	*/
	public void attachSelectCommand(cmdObject cmd)
	{
  	// Only checks the argument; the select command that is actually sent is the one stored by the
  	// attachSelectCommand(cmdSelect) overload.
  	Contract.require(cmd!=null, this,
                   "Command-Objekt-Referenz darf nicht null sein");
 	}

 	/** Nicht implementiert. */
	public void attachSelectCompletedCommand(cmdObject cmd)
	{
		throw new UnsupportedOperationException();
	}

 	/** Nicht implementiert. */
	public void detachSelectCompletedCommand()
	{
		throw new UnsupportedOperationException();
	}

	/** Liefert ein TableModel zur Datenquelle oder <code>null</code>. */
	public TableModel getModel()
	{
		// A new wrapper is created on each call; the editable data source is tested first, and any
		// other data source type yields null.
		if(getDataSource() instanceof EditableLiveTableData)
		{
			return new EditableLiveTableDataWrapper((EditableLiveTableData)getDataSource());
		}
		else if(getDataSource() instanceof LiveTableData)
		{
			return new LiveTableDataWrapper((LiveTableData)getDataSource());
		}
		return null;
	}

	/**
	 * Liefert stets <code>null</code>.
	 */
	public String getRowIdentifierOfSelectedObject()
	{
  	return null;
	}

	/** Liefert die bevorzugte Groesse; bei Fehlern 50x50 */
	public Dimension getPreferredSize()
	{
  	try
  	{
    	// If the superclass fails while measuring, the table still reports a fixed 50x50 size.
    	return super.getPreferredSize();
  	}
  	catch (Exception e)
  	{
	  	return new Dimension(50, 50);
  	}
	}

		/**
	 * Liefert den Namen, unter dem dieses Interface registriert werden soll.
	 *
	 * @param ifType
	 * @return String! der Name des Basis-Teils des I/O-Adressraums
	 */
	public String ifName(Class ifType)
	{
		// The requested interface must be one this class implements; an IfTable request yields the
		// table name, and a selection interface yields the selection name.
		Contract.require(ifType != null, "ifType not null");
		Contract.require(ifType.isAssignableFrom(this.getClass()), "this is instance of: " + ifType.getName());

		String result = null;
		if (IfTable.class.isAssignableFrom(ifType))
		{
			result = getTableName();
		}
		else if (IfSingleSelection.class.isAssignableFrom(ifType) || IfMultiSelection.class.isAssignableFrom(ifType))
		{
			result = getSelectionName();
		}
		else if (IfModificationIndicator.class.isAssignableFrom(ifType))
		{
			result = getTableName();
		}
		else if (IfTableModel.class.isAssignableFrom(ifType))
		{
			result = getTableName();
		}
		else
		{
			// Reached only for an interface type that matches none of the branches above, in which
			// case the contract check fails.
			Contract.ensure(false, "result not null");
		}
		return result;
	}
	
	/** Setzt die neue Liste */
	public void setListe(final List liste)
	{
  	// An open edit is cancelled before the data is replaced, so the editor does not write its
  	// value into the new list.
  	if(isEditierbar())
  	{
    	cancelEdit();
  	}
  	// While this flag is true, traverseCell sends no traverse command for cell moves caused by the
  	// data change.
  	listeInBearbeitung = true;
  	((EditableLiveTableData)getDataSource()).setListe(liste);
  	listeInBearbeitung = false;
  	// Applies the current editability to rows beyond editierbarkeitBestimmtBis, then applies the
  	// column exceptions again.
  	stelleEditierbarkeitFuerRestEin();
  	stelleEditierbarkeitDerSpaltenEin();
    // A null list or disabled validation leaves gepruefteObjekte at its old size; cellDisplay
    // ignores indices outside the array.
    if (liste != null && enableValidation)
    {
      Runnable runnable = new Runnable()
  			{
  		  	public void run()
  		  	{
  		  		int anzahl = ((EditableLiveTableData)getDataSource()).getListe().size();
  		  		// Rebuilt to the new list size; visible objects are marked and coloured at once,
  		  		// and the others stay false until cellDisplay meets them on first display.
  		  		gepruefteObjekte = new boolean[anzahl];
			  		for (int i=0; i<anzahl; i++)
			  		{
			  	  	boolean visible = isObjectVisible(i);
			  	  	gepruefteObjekte[i] = visible;
			  	  	if (visible)
			  	  	{
			  	  		validateObject(i);
			  	  	}
			  		}
  		  	}
  			};
      SwingUtilities.invokeLater(runnable);
    }
 	}


	/** Liefert die aktuell selektierte Zeile der Tabelle */
	public int getCurrentRow()
	{
  	// Also returns -1 when the current cell lies beyond the last row, for example after the list
  	// has shrunk.
  	if (getCurrentCell() == null || getCurrentCell().row > getNumRows() - 1)
    	return -1;
  	return getCurrentCell().row;
	}

	/** Liefert die aktuelle Spalte */
	public int getCurrentColumn()
	{
		return getCurrentCell() == null ? -1 : getCurrentCell().column;
	}

	/** Liefert das Label der angegebenen Spalte */
	public String getColumnLabel(int column)
	{
  	return (String)getDataSource().getTableColumnLabel(column);
	}

	/** übernimmt Änderungen in die Tabelle */
	public boolean commitEdit()
	{
  	// The list mode has no editing, so nothing is committed; after a successful commit, cancelEdit
  	// closes the editor.
  	if (isMultiAuswahlModus())
  	{
    	return false;
  	}
  	try
  	{
    	if(!commitEdit(false))
    	{
    	  return false;
    	}
    	cancelEdit();
    	return true;
  	}
  	catch (NullPointerException e)
  	{
	    return false;
	  }
	}

	/** übernimmt Änderungen in die Tabelle; liefert immer <code>null</code>. */
	public FieldChange commitEditReturningFieldChange()
	{
		// Any FieldChange from the commit is not collected; callers always get null.
		commitEdit();
		return null;
	}

	/** Bricht die Bearbeitung in der Tabelle ab */
	public void cancelEdit()
	{
  	if (isMultiAuswahlModus())
  	{
    	return;
  	}
  	try
  	{
			// The visibility flag is passed on to the library cancel; a null-pointer failure there
			// is ignored.
			cancelEdit(isVisible());
  	}
  	catch (NullPointerException e)
  	{
  	}
	}

	/** (De)aktiviert Eingabe in der Tabelle über <code>setEditierbar</code>;
	    beim Deaktivieren wird die Bearbeitung abgebrochen. */
	public void setEnabled(boolean enabled)
	{
		// Ignored in list mode, because setMultiAuswahlModus() keeps editing off there.
		if(isMultiAuswahlModus())
		{
			return;
		}
		setEditierbar(enabled);
  	if(!enabled)
  	{
    	cancelEdit(true);
  	}
	}

	/**
	 * Setzt den Hilfetext neu
	 */
	public void setHelpText(String helpText)
	{
		// The help-text and activation methods below delegate to the Tooltip created for this
		// table at field initialisation.
		_tooltip.setHelpText(helpText);
	}

	/** liefert den Hilfetext */
	public String getHelpText()
	{
  	return _tooltip.helpText();
	}

	/** setzt Tooltip Aktivierung */
	public void setHelpActivated(boolean activated)
	{
		_tooltip.setActivated(activated);
	}

	/** fragt Tooltip Aktivierung ab */
	public boolean isHelpActivated()
	{
		return _tooltip.isActivated();
	}

/**
 * Fragt ab, ob das entsprechende Objekt sichtbar ist. Hierfür wird entweder auf die Row- oder auf die Column-Ansicht der JClass-LiveTable zurückgegriffen. 
 * 
 * @param index Index des zu untersuchenden Objektes
 * @return true oder false, je nachdem, ob das Objekt visible ist oder nicht
 */
	public boolean isObjectVisible(int index)
	{
		// Starts as true, so a null-pointer failure in the library check counts the object as
		// visible and it is validated.
		boolean visible = true;
		try
		{
			if (getOrientation() == ORIENTATION_VERTICAL)
			{
				visible = super.isRowVisible(index);
			}
			else
			{
				visible = super.isColumnVisible(index);
			}
		}
		catch(NullPointerException e)
		{
			// Objekt gilt dann als sichtbar
		}
		return visible;
	}

  /**
  * Veraltet, ohne Funktion.
  * @param cmd Das generateNewRow-Command
  */
	@Deprecated
	public void attachGenerateNewRowCommand(cmdObject cmd)
	{
	}

  	/**
  	* Veraltet, ohne Funktion.
  	*/
	@Deprecated
	public void detachGenerateNewRowCommand()
	{
	}

  	/**
  	* Setzt das Command, das beim Zellenwechsel aufgerufen wird.
  	* @param cmd Das TraverseCell-Command
  	*/
	public void attachTraverseCellCommand(cmdObject cmd)
	{
  	Contract.require(cmd!=null, this,
                   "Command-Objekt-Referenz darf nicht null sein");
  	// Commands stored here are read by traverseCell, synchronizeDirtyCommand and afterEditCell;
  	// detaching sets them to null, which those methods check before use.
  	_traverseCellCommand = cmd;
	}

  	/**
  	* Entfernt das bestehende Traverse-Command.
  	*/
	public void detachTraverseCellCommand()
	{
  	_traverseCellCommand = null;
	}

  	/**
  	* Setzt das Command, das aufgerufen wird, wenn der Benutzer die Daten
  	* der Tabelle manipuliert (Buchstaben, Entf, Backspace, CTRL V oder CTRL X).
  	* @param cmd Das Dirty-Command
  	*/
	public void attachDirtyCommand(cmdObject cmd)
	{
  	Contract.require(cmd!=null, this,
                   "Command-Objekt-Referenz darf nicht null sein");
  	_dirtyCommand = cmd;
	}

  	/**
  	* Entfernt das bestehende Dirty-Command.
  	*/
	public void detachDirtyCommand()
	{
	  _dirtyCommand = null;
	}

  	/**
  	* Setzt das Command, das aufgerufen wird, wenn die Bearbeitung einer
  	* geaenderten Zelle beendet wird.
  	* @param cmd Das EditingStopped-Command
  	*/
	public void attachEditingStoppedCommand(cmdObject cmd)
	{
  	Contract.require(cmd!=null, this,
                   "Command-Objekt-Referenz darf nicht null sein");
  	_editingStoppedCommand = cmd;
	}

	  /**
	  * Entfernt das bestehende EditingStopped-Command.
	  */
	public void detachEditingStoppedCommand()
	{
  	_editingStoppedCommand = null;
	}

	/**
	 * Nicht unterstuetzt.
	 *
	 * @param cmd Das BeforeEditTableCell-Command
	 */
	public void attachBeforeEditTableCellCommand(cmdObject cmd)
	{
		throw new UnsupportedOperationException();
	}  	

	/**
	 * Nicht unterstuetzt.
	 */
	public void detachBeforeEditTableCellCommand()
	{
		throw new UnsupportedOperationException();
	}


	/**
	 * A null-pointer failure during library layout is ignored, so the table is simply not laid out
	 * in that pass.
	 */
	public void layoutAreas()
	{
		try
		{
  		super.layoutAreas();
		}
		catch(NullPointerException npe)
		{
		}

  }
	
  /**
  * Haengt einen Listener an den Checkbox-Editor.
  *
  */
	public void beforeEditCell(JCEditCellEvent event)
	{	
  	// Only checkbox editors get a listener here; each of their changes sends the dirty command.
  	JCCellEditor editor = getDataView().getCellEditor(event.getRow(), event.getColumn());
  	if(editor == null)
  	{
    	return;
  	}	
  	final Component editingComponent = editor.getComponent();
  	// Casting through Object lets the instanceof test and cast compile against the Component type.
  	// Removing before adding keeps one registration of the shared listener, even when the same
  	// editor is reused for many cells.
  	if((Object)editingComponent instanceof JCCheckBoxCellEditor)
  	{
			((JCCheckBoxCellEditor)(Object)editingComponent).removeChangeListener(getEditorChangeListener());
	  	((JCCheckBoxCellEditor)(Object)editingComponent).addChangeListener(getEditorChangeListener());	
  	}
	}
	
  /**
  * Haengt Listener an die Editorkomponente.
  *
  */
	public void editCell(JCEditCellEvent event)
	{	
  	// The editor component is remembered so afterEditCell can remove the focus listener again.
  	final Component editingComponent = getEditingComponent();
  	if(editingComponent != null)
  	{
    	lastEditingComponent = editingComponent;
	  	editingComponent.removeKeyListener(getEditorKeyListener());
		  editingComponent.addKeyListener(getEditorKeyListener());

		  // A combo-box selection change counts as a data change and sends the dirty command.
		  if(editingComponent instanceof ComboBoxCellEditor)
		  {
			((ComboBoxCellEditor)editingComponent).removeItemListener(getEditorItemListener());
		  	((ComboBoxCellEditor)editingComponent).addItemListener(getEditorItemListener());
      }

	    // The focus listener is added only after the events already queued have run, again removed
	    // first so it is never registered twice.
	    SwingUtilities.invokeLater(
			new Runnable()
			{
			  public void run()
			  {
				editingComponent.removeFocusListener(getEditorFocusListener());
	        	editingComponent.addFocusListener(getEditorFocusListener());
			   }
			});
  	}
  	// Bearbeitung per Taste gestartet: Dirty-Command senden
	  if(editMitTaste)
  	{
    	synchronizeDirtyCommand();
  	}
	}

	public void afterEditCell(JCEditCellEvent event)
	{
		// Removing the focus listener keeps a later focus loss of the closed editor from calling
		// commitEdit and validateObject again.
		if(lastEditingComponent != null)
		{
      		lastEditingComponent.removeFocusListener(getEditorFocusListener());
		}

   	  	// The editing-stopped command is sent only when the cell's own style has an editor that
   	  	// reports a modification, so leaving an unchanged cell sends nothing.
   	  	if (_editingStoppedCommand != null &&
      	    getUniqueCellStyle(event.getRow(), event.getColumn()) != null &&
        	getUniqueCellStyle(event.getRow(), event.getColumn()).getCellEditor() != null &&
         	getUniqueCellStyle(event.getRow(), event.getColumn()).getCellEditor().isModified() )
   	  	{
     		_editingStoppedCommand.setCommander(this);
		  	Synchronizer.instance().synchronize(_editingStoppedCommand);
   		}
	}

	public void afterTraverseCell(JCTraverseCellEvent event)
	{
	}

	/**
	* Wird beim Zellenwechsel gerufen, damit die Liste die Zellen des zuvor selektierten
	* Datensatzes zurueckformatieren kann und Ereignisse gesendet werden koennen.
	*/
	public void traverseCell(JCTraverseCellEvent event)
	{
  	// A traversal that stays in the same cell sends no commands and does no validation.
  	if (event.getColumn() == event.getNextColumn() && event.getRow() == event.getNextRow())
  	{
    	return;
  	}
	  // Programmatic moves (setCurrentCell, setListe, addRow, removeRow) raise listeInBearbeitung,
	  // so only user traversals reach the command.
	  if(_traverseCellCommand != null && !listeInBearbeitung)
	  {
	   	_traverseCellCommand.setCommander(this);
		  if(_traverseCellCommand instanceof TraverseCellCommand)
		  {
			  TraverseCellCommand t = (TraverseCellCommand)_traverseCellCommand;
			  t.setCurrentColumn(event.getColumn());
			  t.setCurrentRow(event.getRow());
			  t.setNextColumn(event.getNextColumn());
			  t.setNextRow(event.getNextRow());
			  t.setCanceled(event.isCancelled());
			  t.setTraverseType(getTraverseType(event.getTraverseType()));
			  t.setKeyCode(traverseKeyCode);
		  }  
		  // After the synchronous run, the event takes back the command's cancel flag and target
		  // cell, so the handler can veto or redirect the move. Example: if the handler sets next
		  // row 5, the table moves to row 5.
		  Synchronizer.instance().synchronize(_traverseCellCommand);
		  if(_traverseCellCommand instanceof TraverseCellCommand)
		  {	
			  TraverseCellCommand t = (TraverseCellCommand)_traverseCellCommand;
			  event.setCancelled(t.isCanceled());
			  event.setNextColumn(t.getNextColumn());
			  event.setNextRow(t.getNextRow());
		  }
	  }
  	// The object being left is coloured again, so an edit just committed shows at once as modified
  	// or invalid.
  	if(getOrientation() == ORIENTATION_VERTICAL)
  	{
	  	validateObject(event.getRow());
  	}
  	else
  	{
      	validateObject(event.getColumn());
  	}
  	if(getOrientation() == ORIENTATION_VERTICAL)
  	{
      	// In vertical orientation the select command is sent through the event queue by
      	// synchronizeSelectCommand; in horizontal orientation it is sent at once.
      	if (event.getRow() != event.getNextRow() && _selectCommand != null && !event.isCancelled())
      	{
        	synchronizeSelectCommand(event.getNextRow());
      	}
  	}
  	else
  	{
      	if ( (event.getColumn() != event.getNextColumn()) && _selectCommand != null && !event.isCancelled())
      	{
        	_selectCommand.setSelectIndex(event.getNextColumn() );
        	_selectCommand.setCommander(this);
        	Synchronizer.instance().synchronize(_selectCommand);
      	}
  	}
  	// Cleared so a later traversal not started by Enter or Tab reports key code 0 to the command.
  	traverseKeyCode = 0;
	}

	/**
	 * Colours each object the first time one of its cells is drawn; setListe marks only objects
	 * visible at that time.
	 */
	public void cellDisplay(final JCCellDisplayEvent e)
  {
    if(!enableValidation)
    {
      return;
    }
    int index;
    if(getOrientation() == ORIENTATION_VERTICAL)
    {
      index = e.getRow();
    }
    else
    {
      index = e.getColumn();
    }
    // Indices outside gepruefteObjekte, such as negative ones or objects beyond its current
    // length, are skipped.
    if(index >= 0 && index < gepruefteObjekte.length)
    {
      // Objekt beim ersten Anzeigen pruefen
	  if(!gepruefteObjekte[index])
      {
        gepruefteObjekte[index] = true;
        validateObject(index);
      }
    }
  }

	public void setSelectionName(String name)
	{
  	selectionName = name;
  	// The header gets a derived name: selection name "liste" gives "listeHeader".
  	getTableHeader().setSelectionName(name + "Header");
	}

	public String getSelectionName()
	{
		return selectionName;
	}

	public boolean isSelected()
	{
  	return getSelectedCells() != null;
  }

  public int selectedIndex()
  {
  	// The selected object is the current row in vertical orientation and the current column
  	// otherwise; both are -1 when there is no current cell.
  	if (getOrientation() == ORIENTATION_VERTICAL)
    	return getCurrentRow();
  	else
    	return getCurrentColumn();
  }

	public Object getSelectedObject()
	{
  	// Bounds-checked against the list size, so -1 or a stale index yields null.
  	if (selectedIndex() >= 0 && selectedIndex() < ((EditableLiveTableData)getDataSource()).getListe().size())
  	{
    	return ((EditableLiveTableData)getDataSource()).getListe().get(selectedIndex());
  	}
  	else
  	{
    	return null;
  	}
	}

	public void setCurrentCell(int row, int column)
	{
		// The flag keeps traverseCell from sending a traverse command for this programmatic move;
		// a null-pointer failure in the library is ignored before the flag is reset.
		listeInBearbeitung = true;
  	try
  	{
			super.setCurrentCell(row, column);
		}
	  catch(NullPointerException e)
  	{
  	}

  	listeInBearbeitung = false;
	}

	public void select(final int index)
	{
  	// In single mode the other coordinate is kept: in vertical orientation the column stays the
  	// same and only the row changes.
  	if (!isMultiAuswahlModus())
  	{
    	if(getOrientation() == ORIENTATION_VERTICAL)
    	{
		  	setCurrentCell(index, getCurrentColumn());
    	}
    	else
    	{
		  	setCurrentCell(getCurrentRow(), index);
    	}
  	}
  	else
  	{
    	// In list mode the selection runs later on the event queue with key tracking detached; an
    	// index out of range clears the selection instead, and the row is scrolled into view only
    	// if needed.
    	SwingUtilities.invokeLater(
			    new Runnable()
			    {
				    public void run()
				    {
			    	  unregisterObserver();
			    	  if (index >= 0 && index < elementCount())
			    	  {
				        setCurrentCell(index, 0);
				        setSelection(index, 0, index, Integer.MAX_VALUE);
				        if (!isCellVisible(index, 0))
				        {
					        makeRowVisible(index);
				        }
				        registerObserver();
			    	  }
			    	  else
			    	  {
				        clearSelection();
				        registerObserver();
			    	  }
				    }
			    });
  	}
	}

	public void select(Object o)
	{
		// indexOf gives -1 for an absent object, which clears the selection in list mode and is
		// passed to setCurrentCell in single mode.
		select(((EditableLiveTableData)getDataSource()).getListe().indexOf(o));
	}

	public void enable(int index)
	{
	}

	public void disable(int index)
	{
	}

	public void set(final List items)
	{
  	// Besides loading the list, a null or empty list also clears the selection.
  	setListe(items);
  	if (items == null || items.size() == 0)
  	{
    	clearSelection();
  	}
	}

	public void set(Map map)
	{
	}

	/**
	 * The editor is closed first, and the flag keeps the data change from sending a traverse
	 * command.
	 */
	public void addRow(Object row)
	{
		if(isEditierbar())
		{
			cancelEdit();
		}
  	listeInBearbeitung = true;
  	((EditableLiveTableData)getDataSource()).addRow(row);
  	listeInBearbeitung = false;
  	int anzahl = ((EditableLiveTableData)getDataSource()).getListe().size();
  	// Old flags are copied and only the new indices are validated. Example: 3 old flags and 4 rows
  	// copy indices 0 to 2 and validate index 3.
  	boolean[] alteGepruefteObjekte = gepruefteObjekte;
  	gepruefteObjekte = new boolean[anzahl];
  	for(int i=0; i<alteGepruefteObjekte.length && i<anzahl; i++)
  	{
    	gepruefteObjekte[i] = alteGepruefteObjekte[i];
  	}
    for (int i=alteGepruefteObjekte.length; i<anzahl; i++)
    {
    	gepruefteObjekte[i] = true;
	    validateObject(i);
    }
  	revalidate();
  	makeVisible(anzahl-1, 1);
  	// Scrolls so the new last row shows at the bottom. Example: 10 rows and 4 visible rows give
  	// top row 7; a negative value, when all rows fit, leaves the scroll position alone.
  	int topRow = anzahl - getVisibleRows() + 1;
  	if(topRow >= 0)
  	{
    	setTopRow(topRow);
  	}
	}

	public FieldChange rowAdded(Object row)
	{
		return null;
	}

	public void removeRow(Object row, int idx)
	{
		if(isEditierbar())
		{
			cancelEdit();
		}
  	final EditableLiveTableData dataSource = (EditableLiveTableData)getDataSource();
    // If the object is no longer in the list, the passed idx is taken as its former position and
    // the data source is left unchanged.
    int aktIdx = dataSource.getListe().indexOf(row);
    if (aktIdx < 0)
    {
      aktIdx = idx;
    }
    else
    {
      listeInBearbeitung = true;
      dataSource.removeRow(row);
      listeInBearbeitung = false;
    }
	  int anzahl = dataSource.getNumRows();
  	// Flags below the removed index keep their places, and those above move down by one. Example:
  	// flags [a, b, c, d], removing index 1, give [a, c, d].
  	boolean[] alteGepruefteObjekte = gepruefteObjekte;
  	gepruefteObjekte = new boolean[anzahl];
  	for(int i=0; i<aktIdx && i<anzahl; i++)
  	{
    	gepruefteObjekte[i] = alteGepruefteObjekte[i];
  	}
  	for(int i=aktIdx+1; i<alteGepruefteObjekte.length && i<=anzahl; i++)
  	{
    	gepruefteObjekte[i-1] = alteGepruefteObjekte[i];
  	}
  	// When the removed index is now past the end, or nothing is selected, the last remaining
  	// object is selected; with no rows left that is -1.
  	if (aktIdx >= anzahl || selectedIndex() < 0)
  	{
    	select(anzahl-1);
  	}
  	doLayout();
	}

  public FieldChange rowRemoved(Object row, int idx)
  {
  	return null;
  }

	public boolean beginEdit(int row, int column)
	{
		try
		{
  		// If the library throws, the cell becomes current without an editor and false is returned.
  		return super.beginEdit(row, column);
		}
		catch (Exception e)
		{
  		// Bearbeitung nicht moeglich: nur die Zelle setzen
  		setCurrentCell(row, column);
  		return false;
		}
	}

	public int elementCount()
	{
		// Counts objects: rows in vertical orientation, columns otherwise.
		return (getOrientation() == ORIENTATION_VERTICAL) ? getNumRows() : getNumColumns();
	}

	/**
	 * This is the select command used by traverseCell and selectFirstAndSendCommand; the cmdObject
	 * overload above only checks for null.
	 */
	public void attachSelectCommand(cmdSelect cmd)
	{
		_selectCommand = cmd;
	}

	public void detachSelectCommand()
	{
		_selectCommand = null;
	}

	/** aktualisiert die tabellarische Darstellung */
	public void refreshRow(int row)
	{
		// Repaints the whole row, then passes the same index to validateObject, which reads it
		// according to the orientation; refreshColumn does the same for a column.
		getCellAreaHandler().getCellAreaRenderer().repaintRange(row,-1, row, getNumColumns());
		validateObject(row);
	}

	public void refreshColumn(int col)
	{
  	getCellAreaHandler().getCellAreaRenderer().repaintRange(-1, col, getNumRows(), col);
  	validateObject(col);
	}

	public void setOrientation(int newOrientation)
	{
		// Only stores the value; the existing cells are neither rebuilt nor coloured again.
		orientation = newOrientation;
	}

	public int getOrientation()
	{
		return orientation;
	}

	/** wählt die erste Zeile aus und sendet das Command */
	protected void selectFirstAndSendCommand(List liste)
	{
  	// A null list does nothing. For an empty list, nothing is selected but the command is still
  	// sent with the current index, and it is sent only while the table is showing.
  	if(liste != null)
  	{
    	if(liste.size() > 0)
    	{
      	select(0);
    	}
    	if (_selectCommand != null && isShowing())
    	{
      	synchronizeSelectCommand(selectedIndex());
    	}
  	}
	}

	/** setzt den Hintergrund je nach Gueltigkeit und Aenderung des Objekts */
	protected void validateObject(int index)
	{
  	// Negative indices, indices past the object count and disabled validation leave the colours
  	// unchanged.
  	if(!enableValidation || index < 0 || (getOrientation() == ORIENTATION_VERTICAL && index >= getNumRows())
  	    || (getOrientation() == ORIENTATION_HORIZONTAL && index >= getNumColumns()))
  	{
    	return;
  	}
  	// An invalid object is always shown in the invalid colour, even when modified; a valid
  	// modified object gets the modification colour, and a valid unmodified one the default
  	// background.
  	if(isModified(index) && ((EditableLiveTableData)getDataSource()).isRowValid(index))
  	{
    	setBackground(index, ColorConfigurator.getInstance().getModificationColor());
  	}
  	else if(((EditableLiveTableData)getDataSource()).isRowValid(index))
  	{
    	setBackground(index, getDefaultCellStyle().getBackground());
  	}
  	else
  	{
    	setBackground(index, getUngueltigColor());
  	}
	}

	/** sendet den Dirty-Command */
	protected void synchronizeDirtyCommand()
	{
		// No-op when no dirty command is attached; otherwise it is sent synchronously with this
		// table as commander.
		if(_dirtyCommand != null)
		{
	    _dirtyCommand.setCommander(this);
		  Synchronizer.instance().synchronize(_dirtyCommand);
		}
	}

	/** Setzt den Hintergrund einer Zeile bzw. Spalte */
	protected void setBackground(int index, Color color)
	{
    	CellStyleModel style;
        if(getOrientation() == ORIENTATION_VERTICAL)
        {
            for(int i = 0; i<getNumColumns(); i++)
            {
                try
                {
                    // Each cell gets its own cloned style, so changing the background does not
                    // alter a style shared with other cells.
                    style = getCellStyle(index, i);
                    CellStyleModel clonedStyle = (CellStyleModel)style.clone();
                    clonedStyle.setBackground(color);
                    setCellStyle(index, i, clonedStyle);
                }
                catch (RuntimeException e)
                {
                    ExceptionManager.getManager().addException(e);
                }
            }
        }
        else
        {
            for(int i = 0; i<getNumRows(); i++)
            {
                try
                {
                    style = getCellStyle(i,index);
                    CellStyleModel clonedStyle = (CellStyleModel)style.clone();
                    clonedStyle.setBackground(color);
                    setCellStyle(i, index, clonedStyle);
                }
                catch (RuntimeException e)
                {
                    ExceptionManager.getManager().addException(e);
                }
            }
        }
	}

	/**
	* Sendet das Selection-Command.
	* @param selectedRow der aktuell selektierte Zeilenindex
	*/
	private void synchronizeSelectCommand(int selectedRow)
	{
  	// Index and commander are set at once, but the command is sent only after the events already
  	// queued, such as the current traversal, have been handled.
  	_selectCommand.setSelectIndex(selectedRow);
  	_selectCommand.setCommander(this);
  	final Runnable runnable =
      	new Runnable()
      	{
        	public void run()
        	{
          	Synchronizer.instance().synchronize(_selectCommand);
        	}
      	};

  	SwingUtilities.invokeLater(runnable);

	}

	/** Setzt Bearbeitbarkeit einer Zelle intern */
	private boolean setEditableIntern(int row, int column, boolean editierbar)
	{
		// Returns true only when the cell's editable flag actually changed, so callers repaint
		// only after real changes.
		boolean result = false;
		CellStyleModel style = getUniqueCellStyle(row, column);
		if (style.isEditable() != editierbar)
		{
			style.setEditable(editierbar);
			setCellStyle(row, column, style);
			result = true;
		}
		Long index = null;
		// A row argument of -997 with a column of 0 or more in vertical orientation, or the mirror
		// case in horizontal orientation, is recorded in nichtEditierbar so
		// stelleEditierbarkeitDerSpaltenEin can apply it again later.
		if (row == -997 && column >= 0 && getOrientation() == ORIENTATION_VERTICAL)
		{
			index = new Long(column);
		}
		else if (column == -997 && row >= 0 && getOrientation() == ORIENTATION_HORIZONTAL)
		{
			index = new Long(row);
		}
		if (index != null)
		{
			if (editierbar)
			{
				// The Long argument makes this the remove(Object) call, so the entry is found by
				// value, not by position.
				nichtEditierbar.remove(index);
			}
			else if (!nichtEditierbar.contains(index))
			{
				nichtEditierbar.add(index);
			}
		}
		return result;
	}

	/** Setzt Traversierbarkeit einer Zelle intern */
	private boolean setTraverseableIntern(int row, int column, boolean traversierbar)
	{
		// Like setEditableIntern, this writes the style back and returns true only on an actual
		// change, but it keeps no exception list.
		CellStyleModel style = getUniqueCellStyle(row, column);
		if (style.isTraversable() != traversierbar)
		{
			style.setTraversable(traversierbar);
			setCellStyle(row, column, style);
			return true;
		}
		return false;
	}

	/** Schaltet Validation ein oder aus */ 
	public void setEnableValidation(boolean validate)
	{
		enableValidation = validate;
	}

	/** (de)aktiviert die Bearbeitung von Zellen */
	public void setEditableTraverseable(List editableTraverseable)
	{
		// Ignored in list mode; the whole batch is applied first, and updateUI runs at most once,
		// at the end.
		if (isMultiAuswahlModus())
		{
			return;
		}
		boolean aenderung = false;
		for (Iterator it = editableTraverseable.iterator(); it.hasNext();)
		{
			EditableTraverseable et = (EditableTraverseable)it.next();
			if (setEditableIntern(et.row, et.column, et.editable))
			{
				aenderung = true;
			}
			if (setTraverseableIntern(et.row, et.column, et.traverseable))
			{
				aenderung = true;
			}
		}
		if (aenderung)
		{
			updateUI();
		}
	}
	 
	 /** (de)aktiviert die Bearbeitung einer Zelle */ 
	 public void setEditable(int row, int column, boolean editierbar)
	 {
		 if (setEditableIntern(row, column, editierbar))
		 {
			 updateUI();
		 }
	 }

	/** (de)aktiviert die Traversierbarkeit einer Zelle */ 
	 public void setTraverseable(int row, int column, boolean traversierbar)
	 {
		 if (setTraverseableIntern(row, column, traversierbar))
		 {
			 updateUI();
		 }
	 }
	
	public void setTableName(String name)
	{
		_tableName = name;
	}

	/** Wird in ifName gebraucht um Klasse mit richtiger Schnittstelle zu wrappen */
	public String getTableName()
	{
		return _tableName;
	}

	public void setEditierbar(boolean flag)
	{
  	// Resetting editierbarkeitBestimmtBis to -1 makes stelleEditierbarkeitFuerRestEin apply the
  	// new flag to every row, not only to new ones.
  	editierbar = flag;
  	editierbarkeitBestimmtBis = -1;
  	stelleEditierbarkeitFuerRestEin();
  	stelleEditierbarkeitDerSpaltenEin();
	}

	public void disableEmptySelection()
	{
		throw new UnsupportedOperationException();
	}

	public void enableEmptySelection()
	{
		throw new UnsupportedOperationException();
	}

	/** Setzt die Editierbarkeit der noch nicht bestimmten Zeilen */
	protected void stelleEditierbarkeitFuerRestEin()
	{
  	// Repainting is turned off while many styles change and turned back on at the end.
  	setRepaintEnabled(false);
  	CellStyleModel style;
  	int bestimmtBis = getNumRows();
  	// Only rows after editierbarkeitBestimmtBis, up to and including getNumRows(), are updated.
  	// Example: with the mark at 4 and 6 rows, rows 5 and 6 get the flag; the mark never moves
  	// backwards.
  	for (int j=editierbarkeitBestimmtBis + 1; j<=bestimmtBis; j++)
  	{
    	for (int i=0; i<getNumColumns(); i++)
    	{
      	style = getCellStyle(j, i);
      	style.setEditable(isEditierbar());
    	}
  	}
  	if (bestimmtBis > editierbarkeitBestimmtBis)
  	{
    	editierbarkeitBestimmtBis = bestimmtBis;
  	}
  	setRepaintEnabled(true);
	}

	/** setzt Bearbeitbarkeit der Spalten ein  */
	protected void stelleEditierbarkeitDerSpaltenEin()
	{
  	// Runs only when the table is editable; indices beyond the current column or row count are
  	// skipped but stay in the list for later.
  	if(isEditierbar() && nichtEditierbar.size() > 0)
  	{
    	for (Iterator it = nichtEditierbar.iterator(); it.hasNext();)
    	{
      	int index = ((Long)it.next()).intValue();
      	if (getOrientation() == ORIENTATION_VERTICAL && index < getNumColumns())
      	{
        	CellStyleModel style = getUniqueCellStyle(-997, index);
        	style.setEditable(false);
        	setCellStyle(-997, index, style);
      	}
      	else if (getOrientation() == ORIENTATION_HORIZONTAL && index < getNumRows())
      	{
        	CellStyleModel style = getUniqueCellStyle(index, -997);
        	style.setEditable(false);
        	setCellStyle(index, -997, style);
      	}
    	}
  		updateUI();
  	}
	}

	/** liefert die Bearbeitbarkeit */
	protected boolean isEditierbar()
	{
  	return editierbar;
	}

	/** Liefert den KeyListener fuer die Bearbeitungskomponente */
	protected KeyListener getEditorKeyListener()
	{
		// Created once and reused, so the remove-then-add pairs in editCell always match the same
		// instance.
		if(editorKeyListener == null)
		{
	   		editorKeyListener =
		    	new KeyAdapter()
		    	{
		      		public void keyPressed(KeyEvent e)
		      		{
		      			// A defined, non-control character, Delete, Backspace, Ctrl+V or Ctrl+X
		      			// counts as a data change and sends the dirty command.
		      			if( (Character.isDefined(e.getKeyChar()) && !Character.isISOControl(e.getKeyChar()))
		      				|| e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE
		      				|| (e.isControlDown() && (e.getKeyCode() == KeyEvent.VK_V || e.getKeyCode() == KeyEvent.VK_X)) )
		      			{
		        			synchronizeDirtyCommand();
		      			}
		      		}

		      		public void keyTyped(KeyEvent e)
		      		{
		      		}
		    	};
		}
		return editorKeyListener;
	}

	/** Liefert den FocusListener fuer die Bearbeitungskomponente */
	protected FocusListener getEditorFocusListener()
	{
		if(editorFocusListener == null)
		{
	   		editorFocusListener =
		    	new FocusAdapter()
		    	{
		      		public void focusLost(FocusEvent e)
		      		{
      						// Leaving the editor commits its value and colours the selected object
      						// again; afterEditCell removes this listener, so only open editors
      						// trigger it.
      						commitEdit();
      						validateObject(selectedIndex());
		      		}
		    	};
		}
		return editorFocusListener;
	}

	/** Liefert den ItemListener fuer die Combobox */
	protected ItemListener getEditorItemListener()
	{
		if(editorItemListener == null)
		{
	   		editorItemListener =
		    	new ItemListener()
		    	{
		      		public void itemStateChanged(ItemEvent e)
		      		{
		        		synchronizeDirtyCommand();
		      		}
		    	};
		}
		return editorItemListener;
	}

	/** Liefert den Change-Listener fuer die Checkbox */
	protected ChangeListener getEditorChangeListener()
	{
		if(editorChangeListener == null)
		{
	   		editorChangeListener =
		    	new ChangeListener()
		    	{
		      		public void stateChanged(ChangeEvent e)
		      		{
		        		synchronizeDirtyCommand();
		      		}
		    	};
		}
		return editorChangeListener;
	}

	/** liefert Ungueltig Farbe */
	public Color getUngueltigColor()
	{
  	// The fixed RGB colour is created on first use and reused after that.
  	if (ungueltigColor == null)
  	{
    	ungueltigColor = new Color(0xff, 0xc8, 0xc8);
  	}
  	return ungueltigColor;
	}

	/** liefert Tabellen Header */
	public PfTableHeader getTableHeader()
	{
	  	// Created on first use; initTable already needs it while the constructor runs.
	  	if (header == null)
	  	{
	    	header = new PfTableHeader(true);
	  	}
	  	return header;
	}

	/** prüft, ob Selektion Listenmodus ist */
	public boolean isMultiAuswahlModus()
	{
  	return multiAuswahlModus;
	}

	/** setzt Mehrfachselektion */
	public void setMultiAuswahlModus(boolean multiAuswahlModus)
	{
  	// Calling with the current value does nothing. The edit is cancelled before the flag changes,
  	// because cancelEdit returns early once multi mode is on.
  	if (this.multiAuswahlModus == multiAuswahlModus)
  	{
    	return;
  	}
  	cancelEdit();
  	this.multiAuswahlModus = multiAuswahlModus;
  	if (multiAuswahlModus)
  	{
    	setMultiAuswahlModus();
	  }
 	 	else
  	{
    	setSingleAuswahlModus();
	  }
	}

	/**
	 * Liefert den EnterKeyInputHandler.
	 */
	protected EnterKeyInputHandler getEnterKeyInputHandler()
	{
  	if (enterKeyInputHandler == null)
  	{
    	enterKeyInputHandler = new EnterKeyInputHandler(this);
  	}
  	return enterKeyInputHandler;
	}

	/** Liefert den ListKeyInputHandler */
	protected ListKeyInputHandler getListKeyInputHandler()
	{
  	if (listKeyInputHandler == null)
  	{
    	listKeyInputHandler = new ListKeyInputHandler(this);
  	}
  	return listKeyInputHandler;
	}

	/** Ermittelt den TraverseCellListener */
	protected ListTraverseCellListener getListTraverseCellListener()
	{
  	if (listTraverseCellListener == null)
  	{
    	listTraverseCellListener = new ListTraverseCellListener();
  	}
  	return listTraverseCellListener;
	}

	/** Bildet den JClass-Traversierungstyp auf den eigenen ab */
	protected static int getTraverseType(int jcTraverseType)
	{
		// Looks up the JClass traversal type in the table; any unfilled slot, negative value or
		// value of 20 or more gives 0.
		if(jcTraverse2degTraverse == null)
		{
			jcTraverse2degTraverse = new int[20];
		    jcTraverse2degTraverse[10] = 11;
		    jcTraverse2degTraverse[1] = 3;
		    jcTraverse2degTraverse[8] = 9;
		    jcTraverse2degTraverse[7] = 8;
		    jcTraverse2degTraverse[3] = 4;
		    jcTraverse2degTraverse[6] = 7;
		    jcTraverse2degTraverse[5] = 6;
		    jcTraverse2degTraverse[0] = 1;
		    jcTraverse2degTraverse[4] = 5;
		    jcTraverse2degTraverse[11] = 12;
		    jcTraverse2degTraverse[9] = 10;
		    jcTraverse2degTraverse[2] = 2;
		}
		try
		{
			return jcTraverse2degTraverse[jcTraverseType];
		}
		catch (IndexOutOfBoundsException e) {}
		return 0;
	}
	
  /** Handler zum Bearbeiten von Enter */
  protected class EnterKeyInputHandler extends KeyInputHandler
  {
    public EnterKeyInputHandler(JCTable table)
    {
      super(table);
    }

    public void keyPressed(KeyEvent e)
	  {
	  	// Enter, or Tab without Shift, commits, records the key for the traverse command and moves
	  	// on; if the row count is unchanged and the position changed, editing starts in the new
	  	// cell.
	  	boolean isEnter = e.getKeyCode() == KeyEvent.VK_ENTER;
	  	boolean isTab = e.getKeyCode() == KeyEvent.VK_TAB;
    	boolean shiftPressed = (e.getModifiers() & InputEvent.SHIFT_MASK) != 0;
	  	boolean altPressed = (e.getModifiers() & InputEvent.ALT_MASK) != 0;

    	try
    	{
    		if (isEnter || (isTab && !shiftPressed))
    		{
    			if (!e.isConsumed())
    			{
    				e.consume();
    			}
    			table.commitEdit(true);
          		// Set before traverse(4), so traverseCell can pass the key to the command and then
          		// clear it.
          		traverseKeyCode = e.getKeyCode();
          		int oldRows = table.getNumRows();
          		int oldRow = table.getCurrentRow();
          		int oldCol = table.getCurrentColumn();
          		if (table.traverse(4) && oldRows == table.getNumRows() && (oldRow != table.getCurrentRow() || oldCol != table.getCurrentColumn()))
          		{
            		table.beginEdit(table.getCurrentRow(), table.getCurrentColumn());
	    		}
    		}
    		else if (!altPressed)
    		{
    			// Keys other than Enter and Tab that reach the default handler, such as Shift+Tab
    			// or typed characters, are flagged so that an edit started by them sends the dirty
    			// command in editCell. Alt combinations are not handled, and every exception here
    			// is swallowed.
    			editMitTaste = !isEnter && !isTab;
    			super.keyPressed(e);
    			editMitTaste = false;
    		}
    	}
    	catch (Exception ex) {}
	  }
  }

  /**
   * A selection model whose ranges always cover every column, so a selection is made of whole
   * rows.
   */
  class ListSelection extends JCSelection {

    public ListSelection(JCTable t) {
      super(t);
    }

    public boolean addSelection(JCCellRange cr) {
      // Adding and extending are refused unless the table uses selection policy 3, the policy set
      // by setMultiAuswahlModus().
      if (table.getSelectionPolicy() != 3) {
        return false;
      }
      cr.start_column = -1;
      cr.end_column = Integer.MAX_VALUE;
      return super.addSelection(cr);
    }

    public boolean extendSelection(int row, int column) {
      if (table.getSelectionPolicy() != 3) {
        return false;
      }
      return super.extendSelection(row, Integer.MAX_VALUE);
    }

    public boolean setSelection(JCCellRange cr) {
      // Ranges starting at row -1 are refused; under any policy other than 3 the range is narrowed
      // to its first row.
      if (cr.start_row == -1) {
        return false;
      }
      cr.start_column = -1;
      cr.end_column = Integer.MAX_VALUE;
      if (table.getSelectionPolicy() != 3) {
        cr.end_row = cr.start_row;
      }
      return super.setSelection(cr);
    }
  }
  
  public void setModified(boolean flag, Object referenz)
  {
    // The reference object must be a List, or null; isModified compares each object against it
    // during validation.
    modifizierungsAnzeige = flag;
    referenzListe = (List)referenz;
  }

  class ListTraverseCellListener implements JCTraverseCellListener {

    public void traverseCell(JCTraverseCellEvent e) {
    }

    public void afterTraverseCell(JCTraverseCellEvent e) {
      int row = e.getNextRow();
      int column = e.getNextColumn();
      // With a different selection model, the listener only clears the recorded key.
      if (!(getSelectionModel() instanceof ListSelection)) {
        keyCode = 0;
        return;
      }
      // With Shift held, the selection grows to the new row; for Page Up, Page Down, End and Home
      // one more traversal follows, with keyCode cleared first so a repeated call finds no key to
      // handle.
      if (shiftDown && getSelectionPolicy() == 3) {
        getSelectionModel().extendSelection(row, column);
        if (getKeyInputHandler() instanceof ListKeyInputHandler) {
          switch (keyCode) {
            case KeyEvent.VK_PAGE_UP:
              keyCode = 0;
              ((ListKeyInputHandler)getKeyInputHandler()).traverse(5);
              break;
            case KeyEvent.VK_PAGE_DOWN:
              keyCode = 0;
              ((ListKeyInputHandler)getKeyInputHandler()).traverse(6);
              break;
            case KeyEvent.VK_END:
              keyCode = 0;
              ((ListKeyInputHandler)getKeyInputHandler()).traverse(8);
              break;
            case KeyEvent.VK_HOME:
              keyCode = 0;
              ((ListKeyInputHandler)getKeyInputHandler()).traverse(7);
              break;
          }
        }
      }
      else {
        switch (getSelectionPolicy()) {
          case 3:
            // Ctrl+A selects everything; other Ctrl traversals of type 0 leave the selection
            // unchanged, and any other traversal selects just the new row.
            if (controlDown && keyCode == KeyEvent.VK_A) {
              selectAll();
            }
            else
            	if (controlDown && e.getTraverseType() == 0) {
              // bestehende Selektion bleibt erhalten
            }
            else {
              setSelection(row, -1, row, Integer.MAX_VALUE);
            }
            break;
          default:
            setSelection(row, -1, row, Integer.MAX_VALUE);
        }
      }
      keyCode = 0;
    }
  }

  protected class ListKeyInputHandler extends KeyInputHandler {

    public ListKeyInputHandler(JCTable table) {
      super(table);
    }

    public void keyPressed(KeyEvent e) {
      // Right, Left and Escape are dropped in list mode; all other keys go to the default handler.
      if (e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_ESCAPE)
      {
        return;
      }
      else {
        super.keyPressed(e);
      }
    }

    public boolean traverse(int direction) {
    	return super.traverse(direction);
    }
  }
	
	/**
	 * The accessors below expose internal state to subclasses, so they can take part in the
	 * validation and command logic.
	 */
	protected void setGepruefteObjekte(boolean[] gepruefteObjekte)
	{
		this.gepruefteObjekte = gepruefteObjekte;
	}
	
	protected boolean[] getGepruefteObjekte()
	{
 		return gepruefteObjekte;
	}

	protected void setListeInBearbeitung(boolean isListeInBearbeitung)
	{
 		this.listeInBearbeitung = isListeInBearbeitung;
	}
	
	protected boolean isListeInBearbeitung()
	{
 		return listeInBearbeitung;
	}

	protected boolean isEnableValidation()
	{
 		return enableValidation;
	}

	protected boolean isEditMitTaste()
	{
 		return editMitTaste;
	}

	protected void setLastEditingComponent(Component lastEditingComponent)
	{
 		this.lastEditingComponent = lastEditingComponent;
	}
	
	protected void setTraverseKeyCode(int traverseKeyCode)
	{
 		this.traverseKeyCode = traverseKeyCode;
	}

	protected int getTraverseKeyCode()
	{
 		return traverseKeyCode;
	}
	
	protected cmdObject getTraverseCellCommand()
	{
 		return _traverseCellCommand;
	}
	
	protected cmdSelect getSelectCommand()
	{
 		return _selectCommand;
	}
	
	/**
	 * Returns false when the modification display is off, and true for every object when no
	 * reference list was given. Otherwise an object counts as modified when no reference is
	 * content-equal to it. Example: references [a, b] mark object c as modified and a as
	 * unchanged.
	 */
	private boolean isModified(int index)
	{
		if (!modifizierungsAnzeige)
		{
			return false;
		}
		if (referenzListe == null || referenzListe.size() == 0)
		{
			return true;
		}
		List liste = ((EditableLiveTableData)getDataSource()).getListe();
		if (liste == null || liste.size() <= 0 || index < 0 || index >= liste.size())
		{
			return false;
		}
		// Every list object must implement Vergleichbar here, or the cast fails.
		Vergleichbar o = (Vergleichbar)liste.get(index);
		boolean gefunden = false;
		for (Iterator it = referenzListe.iterator(); it.hasNext();)
		{
			Object ref = it.next();
			if (o.isInhaltlichGleich(ref))
			{
				gefunden = true;
			}
		}
		if (!gefunden)
		{
			return true;
		}
		return false;
	}

	private String _tableName = "";
	private String selectionName = "";
	private cmdObject _traverseCellCommand;
	private cmdObject _dirtyCommand = null;
	private cmdObject _editingStoppedCommand;
	private cmdSelect _selectCommand;
	private boolean editierbar = true;
	/**
	 * Holds Long row or column indices that stay read-only even when the table is editable.
	 */
	private final List nichtEditierbar = new ArrayList();
	private KeyListener editorKeyListener;
	private FocusListener editorFocusListener;
	private ItemListener editorItemListener;
	private ChangeListener editorChangeListener;
	private Tooltip _tooltip = new Tooltip(this);
	private Color ungueltigColor;
	private boolean enableValidation = true;
	/**
	 * One flag per object index, true once it has been coloured; kept in step by setListe, addRow
	 * and removeRow.
	 */
	private boolean[] gepruefteObjekte = new boolean[0];
	private PfTableHeader header;
	private boolean listeInBearbeitung = false;
	private int orientation;
	private boolean editMitTaste;
	private int traverseKeyCode;
	private Component lastEditingComponent;
	/**
	 * quiet starts true, meaning no key listener is attached until registerObserver runs.
	 */
	private boolean multiAuswahlModus, warEditierbar, quiet = true;
	private boolean shiftDown, controlDown;
	/**
	 * editierbarkeitBestimmtBis marks the last row whose editability has already been applied;
	 * initTable sets it to -1 through setEditierbar.
	 */
	private int keyCode, editierbarkeitBestimmtBis;
	private ListKeyInputHandler listKeyInputHandler;
	private EnterKeyInputHandler enterKeyInputHandler;
	private ListTraverseCellListener listTraverseCellListener;
	private List referenzListe;
	private boolean modifizierungsAnzeige;
}
