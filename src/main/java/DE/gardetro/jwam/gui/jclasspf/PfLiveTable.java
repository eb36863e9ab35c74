package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.gui.interaction.IfLiveTable;
import DE.gardetro.jwam.gui.interaction.IfSingleSelection;

import com.klg.jclass.table.JCCellPosition;
import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.JCSelectEvent;
import com.klg.jclass.table.JCSelectListener;
import com.klg.jclass.table.beans.LiveTable;

import de.jwam.lang.contract.Contract;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdCancelDrag;
import de.jwamx.technology.iafpf.command.cmdDragOver;
import de.jwamx.technology.iafpf.command.cmdDrop;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.command.cmdSelect;
import de.jwamx.technology.iafpf.command.cmdStartDrag;
import de.jwamx.technology.iafpf.dragdrop.DnDOperation;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifDrag;
import de.jwamx.technology.iafpf.interaction.ifDrop;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 *
 * Die Klasse PfLiveTable repräsentiert eine Programmoberflächenkomponnente,
 * welche in der Lage ist darzustellen, die folgenden Schnittstellen implemen-
 * tiert. Instanzen dieser Schnittstellen können übergeben werden an Objekte,
 * die über den Anpassungsmechanismus der Java-Technik angesprochen werden
 * können:
 * <ul>
 * <li>de.jwamx.technology.iafpf.interaction.ifActivator</li>
 * <li>de.jwamx.technology.iafpf.interaction.ifDrag</li>
 * <li>de.jwamx.technology.iafpf.interaction.ifDrop</li>
 * <li>ifSingleSelection</li>
 * <li>ifLiveTable</li>
 * </ul>
 *
 * Beachte insbesondere, daß über den Anpassungsmechanismus der Java-Technik
 * nur ein Aspekt einer Objektfunktion angesprochen werden kann. In diesem
 * Falle sind das die Aspekte: ifSingleSelection und ifLiveTable.
 *
 * Der Aspekt ifSingleSelection besagt, daß eine Liste von Objekten an ein
 * Objekt dieser Klasse übermittelt werden kann und daß ein initial selektier-
 * bares Objekt gesetzt, angefragt oder gelesen werden kann
 *
 * Die Schnittstelle ifSingleSelection verlangt, daß es möglich sein muß,
 * genau ein Objekt dergestalt zu selektieren, daß ein Benutzererlebnis über-
 * tragen werden kann.
 *
 * Zusätzlich kann über den Aspekt ifLiveTable festgestellt werden, wieviele
 * Elemente die Liste enthält.
 *
 */
/**
 *
 * The class PfLiveTable represents a graphical presentation component
 * which is capable of displaying, the following interfaces implemented.
 * Instances of these interfaces can be passed to objects, which can be
 * addressed via the mapping mechanism of Java technology:
 * <ul>
 * <li>de.jwamx.technology.iafpf.interaction.ifActivator</li>
 * <li>de.jwamx.technology.iafpf.interaction.ifDrag</li>
 * <li>de.jwamx.technology.iafpf.interaction.ifDrop</li>
 * <li>ifSingleSelection</li>
 * <li>ifLiveTable</li>
 * </ul>
 *
 * Note that, in particular, of only one aspect of an object function can
 * be addressed via the mapping mechanism of Java technology. In this
 * case, these are the aspects of ifSingleSelection and ifLiveTable.
 *
 * The aspect of ifSingleSelection, that a list of objects to an
 * Object of this class can be transmitted and that an initial selectable,
 * Object can be set, requested or read
 *
 * The interface ifSingleSelection requires that it is possible to
 * select exactly one object so that a user experience can be transmitted.
 *
 * In addition, via the aspect of ifLiveTable can be determined, how many
 * Elements contains the list.
 *
 */
public class PfLiveTable
    extends LiveTable
    implements ifActivator, ifDrag, ifDrop, IfSingleSelection, JCSelectListener,
    IfLiveTable
{

    /**
     *
     * Der Vorlagen-Konstruktor der Klasse PfLiveTable stellt sicher, dass eine
     * Instanz dieser Klasse gezielt an einen Objektabschnitt über den
     * Anpassungsmechanismus gepackt werden kann.
     *
     */
    /**
     *
     * The template-constructor of the class PfLiveTable ensures that an
     * instance of this class can be targeted to an object section via the
     * mapping mechanism.
     *
     */
    public PfLiveTable() {
        super();
            setVisibleRows(4);
            setCellBorderWidth(1);
            setSelectedBackground(SystemColor.textHighlight);
            setSelectedForeground(Color.white);
            setPixelWidth(-997, -999);
            setPixelHeight(-997, -999);
            setCharHeight(-997, 1);
            setCharWidth(-997, 12);
            setRowLabelDisplay(false);
            setTraverseCycle(false);
            setVertSBPosition(0);
            setSelectionPolicy(2);

        // A double click activates the row. Any other click count goes to MouseAdapter's default
        // method, which has no effect.
        addMouseListener(
            new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2) {
                        activate();
                    }
                    else {
                        super.mouseClicked(e);
                    }
                }
            }
        );
        // Enter activates the current row, the same as a double click. Other keys go to
        // KeyAdapter's default method, which has no effect.
        addKeyListener(
            new KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        activate();
                    } else {
                        super.keyPressed(e);
                    }
                }
            }
        );
        // getTableHeader creates the header on first use, so it exists from construction on.
        // setSelectionName relies on that when it renames the header.
        add(getTableHeader());
        // The header is registered for this table's select events, so it receives every selection
        // change the table reports.
        addSelectListener(getTableHeader()); addSelectListener(this);
        // _dropName has no field initializer, unlike the other aspect names, so this line supplies
        // its default. Without it, ifName(ifDrop.class) would return null and fail the
        // postcondition.
        _dropName="dropName";
    }

    /** @see ifActivator */
    public void setEnabled(boolean enabled) {
    }

    /** Workaround: JClass LiveTable may throw an exception while computing
     * its preferred size; a default size is returned then.
     */

    /** @see Component */
    public Dimension getPreferredSize() {
        // Only Exception subclasses are caught; Errors thrown while sizing still propagate.
        Dimension result;
        try
        {
            result = super.getPreferredSize();
        } catch (Exception e)
        {
            // If the table cannot compute its size, it reports a fixed 50 x 50 pixels, so layout
            // can go on.
            result = new Dimension(50,50);
        }
        return result;
    }

    // Interface ifIdentity

    /** [de] Die Implementierung dieser Methode verlangt, basierend auf der
     * ifType-Referenz einen String, welcher benutzt wird, um über den Anpas-
     * sungs-Mechanismus einer Instanz dieses Typs ein Aspekt abzuverlangen.
     * Der Null-Return-Wert ungültig.
     *
     * [en] Based on the ifType-Reference a String must be returned.
     * This String can be used for the mapping machanism to request a
     * specific aspect on this type.
     * A null-return-parameter is not valid.
     *
     * @param ifType [de] Java-Klassenreferenz auf den abzufragenden Aspekt
     * [en] Java-Class-Reference on the requested aspect
     * @return [de] Namenskennzeichen basierend auf ifType
     * [en] Name based on juestion <code>ifType</code>
     */
    public String ifName(Class ifType) {
        // preconditions
        Contract.require(
            ifType != null,
            this,
            "ifType not null"
        );
        // ifType must be this class or one of its supertypes; any other type is rejected before a
        // name is looked up.
        Contract.require(
            ifType.isAssignableFrom( getClass() ),
            this, "this is instance of: " + ifType.getName()
        );

        // task
        String result = null;
        // The branches are tested in this order and the first match wins. A type that is a
        // supertype of several aspects, such as Object, therefore gets the activator name.
        // Reordering the branches changes which name such types receive.
        if (ifType.isAssignableFrom( ifActivator.class ) ) {
            result = getActivatorName();
        } else if (ifType.isAssignableFrom( ifDrag.class ) ) {
            result = getDragName();
        } else if (ifType.isAssignableFrom( ifDrop.class ) ) {
            result = getDropName();
        } else if (ifType.isAssignableFrom( IfSingleSelection.class ) ) {
            result = getSelectionName();
        } else if (ifType.isAssignableFrom( IfLiveTable.class ) ) {
            result = getTableName();
        }

        // postconditions
        Contract.ensure(
            result != null,
            this, "result not null"
        );

        // The result is non-null only if the matching name was not set to null, and only if ifType
        // is a supertype of one of the five aspects.
        return result;
    }

////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                         Interface ifActivator
////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void attachActivateCommand(cmdObject cmd) {
        // A null command is rejected; use detachActivateCommand to remove one. A second attach
        // replaces the first.
        Contract.require(
            cmd != null,
            this,
            "Command-Objekt-Referenz darf nicht null sein"
        );
        _activateCommand = cmd;
    }

    /**
     * This overload stores into the same field as the cmdObject overload, so whichever call came
     * last is the one activate fires.
     */
    public void attachActivateCommand(cmdActivate cmd) {
        Contract.require(
            cmd != null,
            this,
            "Command-Objekt-Referenz darf nicht null sein"
        );
        _activateCommand = cmd;
    }

    public void detachActivateCommand() {
        _activateCommand = null;
    }
////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                         / Interface ifActivator
////////////////////////////////////////////////////////////////////////////////////////////////////////////////

////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                             Interface ifDrag
////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void attachStartDragCommand(cmdStartDrag cmd) {
        // Attaching replaces any earlier start-drag command; null is rejected, and detaching is
        // the only way to clear it.
        Contract.require(
            cmd != null,
            this,
            "Command-Objekt-Referenz darf nicht null sein"
        );
        _dragStartDragCommand = cmd;
    }

    public void detachStartDragCommand() {
        _dragStartDragCommand = null;
    }

    public void attachCancelDragCommand(cmdCancelDrag cmd) {
        Contract.require(
            cmd != null,
            this,
            "Command-Objekt-Referenz darf nicht null sein"
        );
        _dragCancelDragCommand = cmd;
    }

    public void detachCancelDragCommand() {
        _dragCancelDragCommand = null;
    }

    public void attachDropFromCommand(cmdDrop cmd) {
        Contract.require(
            cmd != null,
            this,
            "Command-Objekt-Referenz darf nicht null sein"
        );
        _dragDropCommand = cmd;
    }
    public void detachDropFromCommand() {
        _dragDropCommand = null;
    }

    /** Fires the StartDrag-Command, which was referenced by the
     * attachStartDragCommand-method.
     * @return the synchronized command, or null if no command
     * is attached */
    public cmdStartDrag dragStartDrag() {
        // The commander is set before synchronizing, so the command can refer back to this table
        // while it runs.
        if (_dragStartDragCommand != null) {
            _dragStartDragCommand.setCommander(this);
            Synchronizer.instance().synchronize(_dragStartDragCommand);
        }
        // The same command object is returned after it has been synchronized. The result is null
        // when nothing is attached, so callers must check for null.
        return _dragStartDragCommand;
    }

    /** Fires the CancelDrag-Command,
     * which was referenced by the attachCancelDragCommand-method. */
    public void dragCancelDrag() {
        // Without an attached command, a cancelled drag is silently ignored.
        if (_dragCancelDragCommand != null) {
            _dragCancelDragCommand.setCommander(this);
            Synchronizer.instance().synchronize(_dragCancelDragCommand);
        }
    }

    /** Fires the DropFrom-Command, which was referenced by the
     * attachDropFromCommand-method.
     * @param dndAction sets the applied operation */
    public void dragDrop(DnDOperation dndAction) {
        if (_dragDropCommand != null) {
            _dragDropCommand.setCommander(this);
            // The operation must be set before synchronizing so the command sees it when it runs.
            // Without a command, the operation is dropped.
            _dragDropCommand.setDnDAction(dndAction);
            Synchronizer.instance().synchronize(_dragDropCommand);
        }
    }
////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                          / Interface ifDrag
////////////////////////////////////////////////////////////////////////////////////////////////////////////////

////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                              Interface ifDrop
////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /** Fires the DragOverEnter-Command,
     * which was referenced by the attachDragOverEnterCommand-method.
     * @return the synchronized command, or null if no command
     * is attached */
    public cmdDragOver dropDragOverEnter() {
        // The drop-side drag-over methods follow the same pattern: set the commander, synchronize,
        // and return the command, or null if none is attached.
        if (_dropDragOverEnterCommand != null) {
            _dropDragOverEnterCommand.setCommander(this);
            Synchronizer.instance().synchronize(_dropDragOverEnterCommand);
        }
        return _dropDragOverEnterCommand;
    }

    /** Fires the DragOver-Command,
     * which was referenced by the attachDragOverCommand-method.
     * @return the synchronized command, or null if no command
     * is attached */
    public cmdDragOver dropDragOver() {
        if (_dropDragOverCommand != null) {
            _dropDragOverCommand.setCommander(this);
            Synchronizer.instance().synchronize(_dropDragOverCommand);
        }
        return _dropDragOverCommand;
    }

    /** Fires the DragOverExit-Command,
     * which was referenced by the attachDragOverExitCommand-method.
     * @return the synchronized command, or null if no command
     * is attached */
    public cmdDragOver dropDragOverExit() {
        if (_dropDragOverExitCommand != null) {
            _dropDragOverExitCommand.setCommander(this);
            Synchronizer.instance().synchronize(_dropDragOverExitCommand);
        }
        return _dropDragOverExitCommand;
    }

    /** Fires the DropOnto-Command, which was referenced by the
     * attachDropOntoCommand-method.
     * @param dndAction sets the applied operation
     * @param dropPoint is the site on the drop-target the clip
     * was eventually dropped upon */
    public void dropDrop(DnDOperation dndAction, Point dropPoint) {
        // The action and the drop point are both set on the command before it is synchronized.
        // Nothing happens when no drop-onto command is attached.
        if (_dropDropCommand != null) {
            _dropDropCommand.setCommander(this);
            _dropDropCommand.setDnDAction(dndAction);
            _dropDropCommand.setDropPoint(dropPoint);
            Synchronizer.instance().synchronize(_dropDropCommand);
        }
    }

    public void attachDropOntoCommand(cmdDrop cmd) {
        Contract.require(
            cmd != null,
            this,
            "Command-Objekt-Referenz darf nicht null sein"
        );
        _dropDropCommand = cmd;
    }
    public void detachDropOntoCommand() {
        _dropDropCommand = null;
    }

    public void attachDragOverEnterCommand(cmdDragOver cmd) {
        Contract.require(
            cmd != null,
            this,
            "Command-Objekt-Referenz darf nicht null sein"
        );
        _dropDragOverEnterCommand = cmd;
    }
    public void detachDragOverEnterCommand() {
        _dropDragOverEnterCommand = null;
    }

    public void attachDragOverCommand(cmdDragOver cmd){
        Contract.require(
            cmd != null,
            this,
            "Command-Objekt-Referenz darf nicht null sein"
        );
        _dropDragOverCommand = cmd;
    }
    public void detachDragOverCommand(){
        _dropDragOverCommand = null;
    }

    public void attachDragOverExitCommand(cmdDragOver cmd){
        Contract.require(
            cmd != null,
            this,
            "Command-Objekt-Referenz darf nicht null sein"
        );
        _dropDragOverExitCommand = cmd;
    }
    public void detachDragOverExitCommand(){
        _dropDragOverExitCommand = null;
    }

    /** [de] ACHTUNG: In diesem Bereich existiert zur Zeit (noch) keine
     * Unterstützung für automatisches Generieren von neuen Zeilen, die in
     * die Liste übernommen werden. Diese Behandlung muss derzeit über den
     * Zusammenwirkungs-Mechanismus geschehen.
     *
     * [en] NOTE: this could not be solved
     *
     * */
    public void attachGenerateNewRowCommand(cmdObject cmd) {
        // This precondition can never hold, so every call is rejected by the contract check before
        // the null check or the assignment.
        Contract.require(
            false,
            this,
            "In diesem Kontext darf die Methode attachGenerateNewRowCommand nicht " +
            "aufgerufen werden. Das generateNewRowCommand wird nie gefeuert!"
        );
        Contract.require(
            cmd != null,
            this,
            "Command-Objekt-Referenz darf nicht null sein"
        );
        _generateNewRowCommand = cmd;
    }


    /** [de] ACHTUNG: In diesem Bereich existiert zur Zeit (noch) keine
     * Unterstützung für automatisches Generieren von neuen Zeilen, die in
     * die Liste übernommen werden. Diese Behandlung muss derzeit über den
     * Zusammenwirkungs-Mechanismus geschehen.
     *
     * [en] NOTE: this could not be solved
     *
     * */
    public void detachGenerateNewRowCommand(cmdObject cmd) {
        // This precondition can never hold, so every call is rejected, whatever cmd is.
        Contract.require(
            false,
            this,
            "In diesem Kontext darf die Methode attachGenerateNewRowCommand nicht " +
            "aufgerufen werden. Das generateNewRowCommand wird nie gefeuert!"
        );
        Contract.require(
            cmd != null,
            this,
            "Command-Objekt-Referenz darf nicht null sein"
        );
        _generateNewRowCommand = null;
    }
////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                          / Interface ifDrop
////////////////////////////////////////////////////////////////////////////////////////////////////////////////

////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                      Interface ifSingleSelection
////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /** [de] Diese Methode fragt ab, ob ein Objekt in der Tabelle selektiert
     * worden ist.
     *
     * [en] This method will return if a table object is current selected.
     *
     * @return <code>true</code> wenn eine Tabellenzelle selektiert worden
     * ist, sonst <code>false</code>.<br />
     *         <code>true</code> if a table cell is selected, otherwise
     * <code>false</code>
     * @see #selectedIndex
     * */
    public boolean isSelected() {
        // True whenever a current cell exists, even if its row lies beyond the list.
        // getSelectedObject can therefore still return null while this returns true.
        return selectedIndex() >= 0;
    }

    /** [de] Diese Methode fragt in der von der 'JCTable' implementierten
     * Webart den aktuellen Listenindex ab.
     *
     * [en] This method will return the current list index implemented in
     * 'JCTable'.
     *
     * @return current list index
     * */
    public int selectedIndex() {
        // -1 means there is no current cell. The row number is used directly as the list index,
        // since rows correspond to list elements one to one.
        int index = -1;
        JCCellPosition pos = getCurrentCell();
        if( pos != null ) {
            index = pos.row;
        }
        return index;
    }

    /** [de] Diese Methode fragt der von der 'JCTable' implementierten Webart
     * nach dem aktuellen Listenobjekt.
     *
     * [en] This method will return the current list object implemented
     * in 'JCTable'.
     *
     * @return gerade selektiertes Listenobjekt<br />
     *         current list object
     * */
    public Object getSelectedObject() {
        Object o = null;
        int index = selectedIndex();
        // The row is checked against the list size, so a stale current cell after the list shrinks
        // yields null instead of an exception.
        if( index >= 0 && index < elementCount() ) {
            // The data source must be a LiveTableData; any other source causes a
            // ClassCastException here and in the other list accessors.
            o = ((LiveTableData)getDataSource()).getListe().get( index );
        }
        return o;
    }

    /** [de] Diese Methode setzt den Anzeigefokus auf die Zeile, deren Index
     * <code>index</code> der Methode übergeben worden ist. Ist
     * <code>index</code> ungültig, so wird keine Zeile selektiert.
     *
     * [en] This method sets the focus to the index <code>index</code>
     * passed to the method. If the <code>index</code> is invalid,
     * no row will be selected.
     *
     * @param index Index des zu selektierenden Elements<br />
     *              Index of the object, which has to be selected
     * @see DE.gardetro.jwam.gui.interaction.IfSingleSelection#select
     * */
    /** Sets the selection to the element specified by index. If the
     * index is invalid, no element is selected.
     * @param index index of the element to select */
    public void select(int index) {
        // An index that is negative or not below elementCount is ignored, and the previous
        // selection stays unchanged. With 5 elements, index 5 or -1 does nothing.
        if( index >= 0 && index < elementCount() ) {
            int row = index;
            setCurrentCell( row, 0 ); // selectedIndex reads the current cell
            // The range covers the whole row, from column 0 to getNumColumns() - 1. For example, row 3
            // in a table with 4 columns gives (3,0)-(3,3).
            setSelectedCells(
                new JCCellRange( row, 0, row, getNumColumns() - 1 )
            );
        }
    }

    public void select(Object o) {
        // Matching uses equals. With duplicate elements the last occurrence is selected; an absent
        // object gives -1, and the selection stays unchanged.
        int index = ((LiveTableData)getDataSource()).getListe().lastIndexOf( o );
        select( index );
    }

    /** Null-Operation, da diese LiveTable kein Enable unterstützt. Es kann
     * also nicht beschrieben werden, was es bedeuten sollte, ein Element
     * zu enablen.
     * @param index cycle index */
    public void enable(int index) {
        // no action
    }

    /** Null-Operation, da diese LiveTable kein Enable unterstützt. Es kann
     * also nicht beschrieben werden, was es bedeuten sollte, ein Element
     * zu disablen.
     * @param index cycle index */
    public void disable(int index) {
        // no action
    }

    /** Return the number of rows in the LiveTable. This is equal to the number
     * of items in the list.
     * @return int number of rows */
    public int elementCount() {
        // This counts the elements of the list in the data source, not the rows the table
        // currently displays.
        return ((LiveTableData)getDataSource()).getListe().size();
    }

    /** Attaches the select command, which is fired with the synchronizer
     * when a row is selected.
     * @param cmd command to fire with synchronizer */
    public void attachSelectCommand(cmdSelect cmd) {
        Contract.require(
            cmd != null,
            this,
            "Command-Objekt-Referenz darf nicht null sein"
        );
        // Only the last attached select command is kept. A null command is rejected.
        selectCommand=cmd;
    }

    /** Sets the select command to null.
     * It is removed from synchronisation. */
    public void detachSelectCommand() {
        selectCommand=null;
    }

    /** @see DE.gardetro.jwam.gui.interaction.IfSingleSelection */
    public void set(final List items) {
        // The list is handed to the event dispatch thread. Until the Runnable has run,
        // elementCount and getSelectedObject still see the old data.
        final List list = items;
        SwingUtilities.invokeLater(
            new Runnable() {
                public void run() {
                    ((LiveTableData)getDataSource()).setListe( list );
                    // Only an empty or null list clears the selection. A non-empty list keeps the
                    // current cell, which may then point at a different element.
                    if( list == null || list.size() == 0 ) {
                        clearSelection();
                    }
                }
            }
        );
    }

    /** Setzt die Daten für die Tabelle
     * @param map Mappe mit Zeilendaten
     * @see DE.gardetro.jwam.gui.interaction.IfMultiSelection#set */
    public void set(final Map map) {
        // Like set(List), this runs later on the event dispatch thread, and only an empty or null
        // map clears the selection.
        final Map mappe = map;
        SwingUtilities.invokeLater(
            new Runnable() {
                public void run() {
                    ((LiveTableData)getDataSource()).setMap( mappe );
                    if( mappe == null || mappe.size() == 0 ) {
                        clearSelection();
                    }
                }
            }
        );
    }

    /** Interne Methode zum Refreshen des LiveTableData */
    public void resetListe() {
        set( new ArrayList() );
        set( new HashMap() );
    }

    /** [de] Setzt das übergebene Table-Objekt als das selektierte.
     *
     * [en] Set's the selected table object.
     *
     * @param o Selektiertes Objekt<br />
     *          Selected function object
     *
     * */
    public void setSelectedObject( Object o ) {
        // Equivalent to select(Object): the last equal occurrence is chosen, and an unknown object
        // leaves the selection as it is.
        List liste = ((LiveTableData)getDataSource()).getListe();
        select( liste.lastIndexOf( o ) );
    }
////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                          / Interface ifSingleSelection
////////////////////////////////////////////////////////////////////////////////////////////////////////////////

////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                              Interface JCSelectListener
////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // ACHTUNG: Bugfix
    // Wenn der letzte Eintrag der LiveTable selektiert ist und dieso Eintrag gelöscht wird, wird mit diesen Listeners verhindert,
    // dass eine nicht existierende Zeile selektiert wird
    public void beforeSelect( JCSelectEvent e ) {
        // Cancelling happens only while a select command is attached. Without one, such events
        // pass through unchanged.
        if( selectCommand != null &&
            e.getStartRow() == -1 &&
            ( e.getEndRow() == -1 || e.getEndRow() == Integer.MAX_VALUE ))
        {
            e.setCancelled( true );
        }
    }

    /**
     * This is the JCSelectListener callback, not an IfSingleSelection method. It fires the select
     * command only for events whose start row is a real row.
     */
    public void select( JCSelectEvent e ) {
        if (selectCommand != null && e.getStartRow() > -1) {
            // The commander is set before synchronizing, as with the other commands.
            selectCommand.setCommander(this);
            Synchronizer.instance().synchronize(selectCommand);
        }
    }

    public void afterSelect( JCSelectEvent e ) {
    }
////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                                  / Interface JCSelectListener
////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /** Führt das ActivateCommand durch.
     * Das in attachActivateCommand referenzierte Command wird
     * (synchron) ausgeführt. Aufgerufen bei Doppelklick oder Enter.
     **/
    protected void activate() {
        // Activation without an attached command does nothing. The command runs through the
        // synchronizer with this table as its commander.
        if (_activateCommand != null) {
            Synchronizer s=Synchronizer.instance();
            _activateCommand.setCommander(this);
            s.synchronize(_activateCommand);
        }
    }

    /**
     * Sets the name for the ifActivator interface aspect of this view element.
     *
     * @param name Identifying name of the aspect of this view element.
     *             This name can be used to address via the Java-Mapping-
     *             mechanism a reference (Java-Reference)
     *             on this aspect of this view element.<br />
     *             The application specific name of the activation aspect
     *             of this view element.
     *
     * @see ifActivator
     *
     * */
    public void setActivatorName( String name ) {
        activatorName = name;
    }

    /**
     * Antwortet auf Abfragen hinsichtlich eines gesetzten Namens.
     * @return Name gesetzt in setActivatorName.
     *
     * @see ifActivator
     *
     * */
    public String getActivatorName() {
        return activatorName;
    }

    /**
     * Nimmt den Namen entgegen, unter welchem diese Komponente via Mapping
     * erreichbar ist.
     *
     * @param name Identifying name of the aspect of this view element.
     *             This name can be used to address via the Java-Mapping-
     *             mechanism a reference (Java-Reference)
     *             on this aspect of this view element.<br />
     *             The application specific name of the drag aspect
     *             of this view element.
     *
     * @see de.jwamx.technology.iafpf.interaction.ifDrag
     *
     * */
    public void setDragName( String name ) {
        dragName = name;
    }

    /**
     * Antwortet auf Abfragen hinsichtlich eines gesetzten Namens.
     * @return Name gesetzt in setDragName.
     *
     * @see ifDrag
     *
     * */
    public String getDragName() {
        return dragName;
    }



    /**
     * Nimmt die für das Ziehen verfügbaren Operationen entgegen.
     *
     * @param operations Array of available action types
     * for (drag ond drop operation)
     *
     * @see ifDrag
     *
     * */
    public void setDragDnDOperations( DnDOperation[] operations ) {
        _dragDndOperations = operations;
    }

    /**
     * Liefert die für das Ziehen gesetzten Operationen.
     * @return Operationen gesetzt in setDragDnDOperations.
     *
     * @see ifDrag
     *
     * */
    public DnDOperation[] dragDnDOperations() {
        return _dragDndOperations;
    }

    /**
     * Sets an image as an icon which is painted at does drag image.
     * @param dragIcon Icon-Referenz, wenn null wird kein Icon gezeichnet<br />
     *                 Icon-Reference, paints no Icon.
     *
     * @see ifDrag
     *
     * */
    public void setDragIcon( Image dragIcon ) {
        _dragIcon = dragIcon;
    }

    /**
     * Returns the set drag image.
     * @return _dragIcon according setDragIcon.
     *
     * @see ifDrag
     *
     * */
    public Image dragIcon() {
        return _dragIcon;
    }

    /**
     * Nimmt den Namen entgegen, unter welchem diese Komponente via Mapping
     * erreichbar ist.
     *
     * @param name Identifying name of the aspect of this view element.
     *             This name can be used to address via the Java-Mapping-
     *             mechanism a reference (Java-Reference)
     *             on this aspect of this view element.<br />
     *             The application specific name of the drop aspect
     *             of this view element.
     * @see de.jwamx.technology.iafpf.interaction.ifDrop
     *
     * */
    public void setDropName( String name ) {
        _dropName = name;
    }

    /**
     * Antwortet auf Abfragen hinsichtlich eines gesetzten Namens.
     * @return Name gesetzt in setDropName.
     *
     * @see ifDrop
     *
     * */
    public String getDropName() {
        return _dropName;
    }

    /**
     * Nimmt die für das Ablegen verfügbaren Operationen entgegen.
     *
     * @param operations Array of available action types
     * for (drag ond drop operation)
     *
     * @see ifDrop
     *
     * */
    public void setDropDnDOperations( DnDOperation[] operations ) {
        _dropDndOperations = operations;
    }

    /**
     * Liefert die für das Ablegen gesetzten Operationen.
     * @return Operationen gesetzt in setDropDnDOperations.
     *
     * @see ifDrop
     *
     * */
    public DnDOperation[] dropDnDOperations() {
        return _dropDndOperations;
    }

    /**
     * Sets the name for the ifSelection interface aspect of this view element.
     *
     * @param name Identifying name of the aspect of this view element.
     *             This name can be used to address via the Java-Mapping-
     *             mechanism a reference (Java-Reference)
     *             on this aspect of this view element.<br />
     *             The application specific name of the selection aspect
     *             of this view element.
     *
     * @see ifSingleSelection
     *
     * */
    /**
     * Sets the name for SingleSelection
     * @param name Name
     * @see DE.gardetro.jwam.gui.interaction.IfSingleSelection
     */
    public void setSelectionName( String name ) {
        // The header always gets the selection name with "Header" appended. For example, "orders"
        // gives the header "ordersHeader"; a null name gives "nullHeader".
        selectionName = name;
        getTableHeader().setSelectionName( name + "Header" );
    }

    /**
     * Antwortet auf Abfragen hinsichtlich eines gesetzten Namens.
     * @return Name gesetzt in setSelectionName.
     *
     * @see DE.gardetro.jwam.gui.interaction.IfSingleSelection
     *
     * */
    public String getSelectionName() {
        return selectionName;
    }

    /**
     * Sets the name for the IfLiveTable interface aspect of this view element.
     *
     * @param name Identifying name of the aspect of this view element.
     *             This name can be used to address via the Java-Mapping-
     *             mechanism a reference (Java-Reference)
     *             on this aspect of this view element.<br />
     *             The application specific name of the table aspect
     *             of this view element.
     *
     * @see IfLiveTable
     *
     * */
    public void setTableName( String name ) {
        tableName = name;
    }

    /**
     * Antwortet auf Abfragen hinsichtlich eines gesetzten Namens.
     * @return Name gesetzt in setTableName.
     *
     * @see IfLiveTable
     *
     * */
    public String getTableName() {
        return tableName;
    }

    public PfTableHeader getTableHeader() {
        // The header is created once and then reused. The constructor's first call creates it, so
        // later calls never return null.
        if( header == null ) {
            header = new PfTableHeader( false );
        }
        return header;
    }

    public void disableEmptySelection() {
        // Always throws, so callers must not toggle empty selection on this table.
        throw new UnsupportedOperationException();
    }

    public void enableEmptySelection() {
        throw new UnsupportedOperationException();
    }

    /**
     * These defaults keep ifName from returning null until application names are set.
     */
    private String activatorName = "activatorName";
    private String dragName = "dragName";
    private String _dropName;
    private String selectionName = "selectionName";
    private String tableName = "tableName";

    /** Command for the Activator-Aspekt-> Interface ifActivator */
    private cmdObject _activateCommand;

    /** Command for GenerateNewRow; never fired */
    private cmdObject _generateNewRowCommand;

    /** Type of a drag */
    private DnDOperation[] _dragDndOperations;
    /** Command for DropFrom-Drag-Aspect-> Interface ifDrag */
    private cmdDrop _dragDropCommand;
    /** Command for StartDrag-Drag-Aspect-> Interface ifDrag */
    private cmdStartDrag _dragStartDragCommand;
    /** Command for CancelDrag-Drag-Aspect-> Interface ifDrag */
    private cmdCancelDrag _dragCancelDragCommand;
    /** Icon for dragging an object-> Interface ifDrag */
    private Image _dragIcon;

    /** Command for SelectCommand-Aspect-> Interface ifSingleSelektion */
    private cmdSelect selectCommand;

    /** Type of a drop */
    private DnDOperation[] _dropDndOperations;
    /** Command for DropOnto-Drop-Aspect-> Interface ifDrop */
    private cmdDrop _dropDropCommand;
    /** Command for DragOverEnter-Drop-Aspect-> Interface ifDrop */
    private cmdDragOver _dropDragOverEnterCommand;
    /** Command for DragOver-Drop-Aspect-> Interface ifDrop */
    private cmdDragOver _dropDragOverCommand;
    /** Command for DragOverExit-Drop-Aspect-> Interface ifDrop */
    private cmdDragOver _dropDragOverExitCommand;

    private PfTableHeader header;

    public static final String RCS_REVISION = "$Revision: 509642 $";
}
