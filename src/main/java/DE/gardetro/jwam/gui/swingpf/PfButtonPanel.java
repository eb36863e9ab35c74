package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.allg.Konfig;
import DE.gardetro.jwam.gui.interaction.IfSingleSelection;

import de.jwam.lang.contract.Contract;
import de.jwamx.technology.iafpf.command.cmdSelect;

import java.awt.GridLayout;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Ein speziell verwendbares Panel, das <code>IfSingleSelection</code> implementiert und zu jedem gesetzten
 * Schluessel einen Button anzeigt. <br>
 * Beim Setzen der Buttons muessen diese eindeutige Bezeichnungen besitzen, da sie als Activator-Namen verwendet werden.
 * Das Layout steht zunaechst fest: Es sind <code>GridLayout</code>s mit 0 Zeilen und einer Spalte - in diesem Falle richtet sich die Anzahl der
 * Zeilen des <code>GridLayout</code> automatisch nach der Anzahl der hinzugefuegten Komponenten.
 */
public class PfButtonPanel extends JPanel implements IfSingleSelection {

    /**
     * Konstruktor
     *
     */
    public PfButtonPanel() {
        // Zero rows with one column lets the grid grow one row per button, with 5 pixel gaps.
        setLayout(gridLayout);
    }

    /**
     * Konstruktor
     *
     */
    public PfButtonPanel(Konfig konfig) {
        this();
        setKonfig(konfig);
    }

    public String ifName(Class ifType) {
        Contract.require(ifType != null, this, "ifType not null");
        Contract.require(ifType.isAssignableFrom(getClass()), this, "this is instance of: " + ifType.getName());

        String result = null;

        if (ifType.isAssignableFrom(IfSingleSelection.class)) {
            result = getSelectionName();
        }

        Contract.ensure(result != null, this, "result not null");
        return result;
    }



    /**
     * This enables or disables each button, not the panel itself. With no buttons it does nothing.
     */
    public void setEnabled(boolean enabled) {
        if(enabled) {
            for(int i=0; i<elementCount(); i++) {
                enable(i);
            }
        } else {
            for(int i=0; i<elementCount(); i++) {
                disable(i);
            }
        }
    }

    /**
     * @see IfSingleSelection#clearSelection
     */
    public void clearSelection() {
        // No selection is kept, so clearing means removing all buttons.
        removeAll();
    }

    /**
     * @see IfSingleSelection#set
     */
    public void set(List list) {
        Contract.require(list != null, "list != null");
        // The Konfig must be set first because every button is built with it.
        Contract.require(this.konfig != null, "set() nur möglich, wenn konfig != null");
        // Buttons from an earlier call are dropped. The list is not merged.
        removeAll();
        for (Iterator it=list.iterator(); it.hasNext();) {
            // Each element must be a String, or the cast throws ClassCastException. The keys
            // become activator names, so they must be unique.
            String key = (String) it.next();
            addButton(key);
        }
    }

    // Hier ist set() nicht verfuegbar mangels geeignetem Display ...
    public void set(Map map) {
    }
    
    public int elementCount() {
        return getComponents().length;
    }

    public void disable(int index) {
        // An index outside 0..elementCount()-1 throws ArrayIndexOutOfBoundsException.
        getComponents()[index].setEnabled(false);
    }

    public void enable(int index) {
        getComponents()[index].setEnabled(true);
    }

    public void setSelectionName(String selectionName) {
        this.selectionName = selectionName;
    }

    public String getSelectionName() {
        return selectionName;
    }

    /**
     * @see IfSingleSelection#getSelectedObject
     */
    public synchronized Object getSelectedObject() {
        // This panel never holds a selection, so there is no selected object to return.
        return null;
    }

    /**
     * @see IfSingleSelection#select
     */
    public void select(int index) {
    }

    /**
     * This component supports no objects.
     * So <code>select(Object)</code> has no effect.
     * @see IfSingleSelection#select
     */
    public void select(Object objectToSelect) {
    }

    /**
     * @return always false, this component has no selection.
     * @see IfSingleSelection
     */
    public boolean isSelected() {
        return false;
    }

    /**
     * This component supports no objects.
     * So <code>selectedIndex()</code> always returns -1.
     * @see IfSingleSelection
     */
    public int selectedIndex() {
        return -1;
    }

    public void attachSelectCommand(cmdSelect cmd ) { }
    public void detachSelectCommand() {          }

    private void addButton(String key) {
        PfDegButton button = new PfDegButton(key, this.konfig);
        // The button label and the activator name are the same key.
        button.setActivatorName(key);
        add(button);
    }

    public void setKonfig(Konfig konfig) {
        this.konfig = konfig;
    }

    public void disableEmptySelection() {
        throw new UnsupportedOperationException();
    }

    public void enableEmptySelection() {
        throw new UnsupportedOperationException();
    }

    private String selectionName;

    private GridLayout gridLayout = new GridLayout(0,1,5,5);
    private Konfig konfig;

    /** RCS Versionsinformation */
    public static final String RCS_REVISION = "$Revision: 509642 $";
}
