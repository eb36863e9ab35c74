/*
 * A single-selection JList whose rows show the objects of a caller's List, either as the name of a
 * BenanntesObject or as String.valueOf. Selection changes, activating clicks and drag-and-drop
 * steps are turned into commands that are run through the Synchronizer with this list as
 * commander. An optional empty entry can occupy the first row; getObject and setSelectedObjects
 * shift indexes by one to skip it. Model changes detach the list's own listeners for their
 * duration, so filling the list fires no select commands.
 */
package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.gui.interaction.IfMultiSelection;
import DE.gardetro.jwam.gui.interaction.IfSingleSelection;
import DE.gardetro.util.BenanntesObject;

import de.jwam.lang.contract.Contract;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdCancelDrag;
import de.jwamx.technology.iafpf.command.cmdDrop;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.command.cmdSelect;
import de.jwamx.technology.iafpf.command.cmdStartDrag;
import de.jwamx.technology.iafpf.dragdrop.DnDOperation;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifDrag;

import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PfJList extends JList implements IfSingleSelection, ifActivator, ifDrag, ListSelectionListener,
        MouseListener, IfMultiSelection {
    
    /**
     * The list is single-selection and activates on double click. The listeners are not yet
     * attached: _quiete starts false, so they get added only once add, remove, removeAll or
     * select(int) has gone through the unregister/register pair.
     */
    public PfJList() {
        setModel(model);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setActivateClickCount(2);
    }
    
    /**
     * The caller must pass an interface this list implements. The first branch whose interface is
     * ifType or a subtype of it wins; a type matching none of them, or a name set to null, fails
     * the postcondition.
     */
    public String ifName(Class ifType) {
        Contract.require(ifType != null, this, "ifType not null");
        Contract.require(ifType.isAssignableFrom(getClass()), this, "this is instance of: " + ifType.getName());
        String result = null;
        if (ifType.isAssignableFrom(IfMultiSelection.class))
            result = getSelectionName();
        else if (ifType.isAssignableFrom(IfSingleSelection.class))
            result = getSelectionName();
        else if (ifType.isAssignableFrom(ifActivator.class))
            result = getActivatorName();
        else if (ifType.isAssignableFrom(ifDrag.class))
            result = getDragName();
        Contract.ensure(result != null, this, "result not null");
        return result;
    }
    
    /**
     * The list is kept by reference and the rows are rebuilt from it. With the empty entry on, a
     * placeholder row comes first; a null list leaves the model empty even then.
     */
    public void set(List liste) {
        this.liste = liste;
        removeAll();
        if(emptySelection && liste != null)
            add(ohneString);
        if (liste == null)
            return;
        Iterator it = liste.iterator();
        while (it.hasNext())
            add(toString(it.next()));
    }
    
    public void set(Map map) {
    }
    
    public boolean isSelected() {
        return !isSelectionEmpty();
    }
    
    public int selectedIndex() {
        return getSelectedIndex();
    }
    
    /**
     * The row index is mapped to the list object by getObject, so the placeholder row and no
     * selection (-1) both give null.
     */
    public Object getSelectedObject() {
        return getObject(getSelectedIndex());
    }
    
    /**
     * The index is a model row, so the placeholder counts when it is shown. Listeners are detached
     * around the call, so a programmatic select fires no select command.
     */
    public void select(int index) {
        Contract.require(index >= 0, this, "Index valid: " + index);
        unregisterObserver();
        super.setSelectedIndex(index);
        registerObserver();
    }
    
    /**
     * Selection is by the shown text, so the first row whose text equals the object's text is
     * chosen. null picks the placeholder only when the empty entry is on.
     */
    public void select(Object o) {
        if(emptySelection && o == null)
            setSelectedValue(ohneString, true);
        else
            setSelectedValue(toString(o), true);
    }
    
    /**
     * Rows map to list objects through getObject; a selected placeholder row adds null to the
     * result.
     */
    public List getSelectedObjects() {
        ArrayList selList = new ArrayList();
        int selIndexes[] = getSelectedIndices();
        for (int i = 0; i < selIndexes.length; i++)
            selList.add(getObject(selIndexes[i]));
        return selList;
    }
    
    /**
     * Needs a list set by set(List), since indexes come from liste.indexOf. Objects not in the
     * list are skipped, the selection is added to rather than replaced, and listeners stay
     * attached, so each added row can fire valueChanged.
     */
    public void setSelectedObjects(List objects) {
        Iterator it = objects.iterator();
        while (it.hasNext()) {
            int index = liste.indexOf(it.next());
            if (index >= 0) {
                // the empty entry occupies the first row of the model
                if (emptySelection)
                    index++;
                addSelectionInterval(index, index);
            }
        }
    }
    
    public void add(String item) {
        Contract.require(item != null, this, "item not null");
        unregisterObserver();
        model.addElement(item);
        registerObserver();
    }
    
    public void remove(int index) {
        Contract.require(index >= 0, this, "Valid index: " + index);
        unregisterObserver();
        model.remove(index);
        registerObserver();
    }
    
    public void removeAll() {
        unregisterObserver();
        model.clear();
        registerObserver();
        // The postcondition checks that clear really emptied the model before the caller refills
        // it.
        Contract.ensure(elementCount() == 0, this, "element count is 0: " + elementCount());
    }
    
    public void enable(int index) {
    }
    
    public void disable(int index) {
    }
    
    public int elementCount() {
        return model.getSize();
    }
    
    public void clearSelection() {
        super.clearSelection();
    }
    
    public void attachActivateCommand(cmdObject cmd) {
        // The two overloads share one field, so the later attachment replaces the earlier one.
        Contract.require(cmd != null, this, "Command-Objekt-Referenz darf nicht null sein");
        _activateCommand = cmd;
    }
    
    public void attachActivateCommand(cmdActivate cmd) {
        Contract.require(cmd != null, this, "Command-Objekt-Referenz darf nicht null sein");
        _activateCommand = cmd;
    }
    
    public void detachActivateCommand() {
        _activateCommand = null;
    }
    
    public void attachStartDragCommand(cmdStartDrag cmd) {
        Contract.require(cmd != null, this, "Command-Objekt-Referenz darf nicht null sein");
        _dragStartDragCommand = cmd;
    }
    
    public void detachStartDragCommand() {
        _dragStartDragCommand = null;
    }
    
    public void attachCancelDragCommand(cmdCancelDrag cmd) {
        Contract.require(cmd != null, this, "Command-Objekt-Referenz darf nicht null sein");
        _dragCancelDragCommand = cmd;
    }
    
    public void detachCancelDragCommand() {
        _dragCancelDragCommand = null;
    }
    
    public void attachDropFromCommand(cmdDrop cmd) {
        Contract.require(cmd != null, this, "Command-Objekt-Referenz darf nicht null sein");
        _dragDropCommand = cmd;
    }
    
    public void detachDropFromCommand() {
        _dragDropCommand = null;
    }
    
    public void attachSelectCommand(cmdSelect cmd) {
        Contract.require(cmd != null, this, "Command-Objekt-Referenz darf nicht null sein");
        selectCommand = cmd;
    }

    /**
     * The cmdObject overload fills a separate field from the cmdSelect one; both can be attached
     * at once, and detachSelectCommand clears both.
     */
    public void attachSelectCommand(cmdObject cmd) {
        Contract.require(cmd != null, this, "Command-Objekt-Referenz darf nicht null sein");
        multiSelectCommand = cmd;
    }

    public void detachSelectCommand() {
        selectCommand = null;
        multiSelectCommand = null;
    }

    public void attachSelectCompletedCommand(cmdObject cmd) {
        throw new UnsupportedOperationException();
    }

    public void detachSelectCompletedCommand() {
        throw new UnsupportedOperationException();
    }
    
    /**
     * The attached command, or null, is returned after it has been run, so the caller can read
     * what it set up for the drag.
     */
    public cmdStartDrag dragStartDrag() {
        if (_dragStartDragCommand != null) {
            Synchronizer s = Synchronizer.instance();
            _dragStartDragCommand.setCommander(this);
            s.synchronize(_dragStartDragCommand);
        }
        return _dragStartDragCommand;
    }
    
    public void dragCancelDrag() {
        if (_dragCancelDragCommand != null) {
            Synchronizer s = Synchronizer.instance();
            _dragCancelDragCommand.setCommander(this);
            s.synchronize(_dragCancelDragCommand);
        }
    }
    
    /**
     * The operation is stored on the drop command before synchronizing, so the command sees the
     * chosen DnD action when it runs.
     */
    public void dragDrop(DnDOperation dndAction) {
        if (_dragDropCommand != null) {
            Synchronizer s = Synchronizer.instance();
            _dragDropCommand.setCommander(this);
            _dragDropCommand.setDnDAction(dndAction);
            s.synchronize(_dragDropCommand);
        }
    }
    
    /**
     * The single-select command gets the current row index, which may be -1 or the placeholder
     * row. The multi-select command gets only the commander and must read the selection itself.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (selectCommand != null) {
            Synchronizer s = Synchronizer.instance();
            selectCommand.setCommander(this);
            selectCommand.setSelectIndex(selectedIndex());
            s.synchronize(selectCommand);
        }
        if (multiSelectCommand != null) {
            Synchronizer s = Synchronizer.instance();
            multiSelectCommand.setCommander(this);
            s.synchronize(multiSelectCommand);
        }
    }
    
    /**
     * Any click count at or above the threshold activates; with the default of 2 a triple click
     * activates as well.
     */
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() >= getActivateClickCount())
            activate();
    }
    
    public void mouseEntered(MouseEvent e) {
    }
    
    public void mouseExited(MouseEvent e) {
    }
    
    public void mousePressed(MouseEvent e) {
    }
    
    public void mouseReleased(MouseEvent e) {
    }
    
    /**
     * Returns the first character of the shown name for a model row. Out-of-range rows, the
     * placeholder row and rows whose object is null or has an empty name all give '\0'.
     */
    protected char getErsteBuchstabe(int index) {
        if ((index < 0) || (index >= elementCount()))
            return '\0';
        Object element = getObject(index);
        if (element == null)
            return '\0';
        String bez = toString(element);
        if (bez.length() == 0)
            return '\0';
        else
            return bez.charAt(0);
    }

    
    protected void activate() {
        if (_activateCommand != null) {
            Synchronizer s = Synchronizer.instance();
            _activateCommand.setCommander(this);
            s.synchronize(_activateCommand);
        }
    }
    
    protected void unregisterObserver() {
        // The _quiete flag keeps the pair idempotent: nested or repeated calls neither detach
        // twice nor add the list as a listener twice.
        if (!_quiete) {
            removeListSelectionListener(this);
            removeMouseListener(this);
            _quiete = true;
        }
    }
    
    protected void registerObserver() {
        if (_quiete) {
            addListSelectionListener(this);
            addMouseListener(this);
            _quiete = false;
        }
    }
    
    /**
     * Model rows are shifted back by one when the placeholder is shown. Example: row 0 becomes -1
     * and gives null, row 2 becomes list index 1. Needs liste set whenever a non-placeholder row
     * is asked for.
     */
    protected Object getObject(int index) {
        if(emptySelection)
            index--;
        if ((index >= 0) && (index < liste.size()))
            return liste.get(index);
        else
            return null;
    }
    
    /**
     * A BenanntesObject shows its name; everything else shows String.valueOf, so a null element
     * appears as the text "null".
     */
    private String toString(Object o) {
        if (o instanceof BenanntesObject)
            return ((BenanntesObject) o).getName();
        else
            return String.valueOf(o);
    }
    
    public void setActivatorName(String name) {
        activatorName = name;
    }
    
    public String getActivatorName() {
        return activatorName;
    }
    
    public void setDragName(String name) {
        dragName = name;
    }
    
    public String getDragName() {
        return dragName;
    }
    
    public void setSelectionName(String selectionName) {
        this.selectionName = selectionName;
    }
    
    public String getSelectionName() {
        return selectionName;
    }
    
    public void setDragDnDOperations(DnDOperation[] operations) {
        _dndOperations = operations;
    }
    
    public DnDOperation[] dragDnDOperations() {
        return _dndOperations;
    }
    
    public void setDragIcon(Image dragIcon) {
        _dragIcon = dragIcon;
    }
    
    public Image dragIcon() {
        return this._dragIcon;
    }


    public int getActivateClickCount() {
        return activateClickCount;
    }


    public void setActivateClickCount(int activateClickCount) {
        this.activateClickCount = activateClickCount;
    }
    
    /**
     * set(liste) rebuilds the rows so the placeholder disappears; a null list is fine because set
     * handles it.
     */
    public void disableEmptySelection() {
        if(emptySelection) {
            emptySelection = false;
            set(liste);
        }
    }
    
    /**
     * The rows are rebuilt only when a list is present, since set adds the placeholder only for a
     * non-null list.
     */
    public void enableEmptySelection() {
        if(!emptySelection) {
            emptySelection = true;
            if(liste != null)
                set(liste);
        }
    }

    
    private String activatorName = "";
    private String dragName = "";
    private String selectionName = "";
    private List liste;
    private DefaultListModel model = new DefaultListModel();
    private cmdObject _activateCommand;
    private cmdSelect selectCommand;
    private cmdObject multiSelectCommand;
    private DnDOperation[] _dndOperations;
    private cmdDrop _dragDropCommand;
    private cmdStartDrag _dragStartDragCommand;
    private cmdCancelDrag _dragCancelDragCommand;
    private Image _dragIcon;
    private boolean _quiete;
    private int activateClickCount;
    private boolean emptySelection;
    /**
     * Text of the placeholder row, read once from the configuration when the class is loaded.
     */
    private static String ohneString = KonfigFactory.getKonfig("DE.gardetro.jwam.gui.PfRes").getParam("Name.Null");

    public static final String RCS_REVISION = "$Revision: 509642 $";

}
