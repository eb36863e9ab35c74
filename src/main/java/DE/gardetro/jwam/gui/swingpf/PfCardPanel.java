package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.gui.interaction.IfSingleSelection;

import de.jwam.lang.contract.Contract;
import de.jwamx.technology.iafpf.command.cmdSelect;

import java.awt.CardLayout;
import java.awt.LayoutManager;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Panel with functionality of PathFinder.
 * This panel derives from JPanel and implements IfSingleSelection. It lets show
 * different components on the same place. Which component will be displayed is
 * controlled via selection. Thus the selectable objects are the names of the
 * components. The selection name is used to identify the interface of this component .<p>
 * The panel's default LayoutManager is set to a <code>CardLayout</code> with horizontal and
 * vertical gaps of 5. It can only be replaced by another <code>CardLayout</code>. <br>
 *
 */
public class PfCardPanel extends JPanel implements IfSingleSelection {
    /**
     * Create a new JPanel using a CardLayout
     */
    public PfCardPanel() {
        // JPanel's constructor passes this layout through the overridden setLayout(), which
        // accepts it because it is a CardLayout.
        super(new CardLayout(5, 5));
    }

    /**
     * @param ifType Interface-Typ
     * @return Name der Komponente
     */
    public String ifName(Class ifType) {
        Contract.require(ifType != null, this, "ifType not null");
        // Dieser Panel implementiert IfSingleSelection!
        Contract.require(ifType.isAssignableFrom(IfSingleSelection.class), this,
                "ifType ist Oberklasse von IfSingleSelection");

        String result = getSelectionName();

        Contract.ensure(result != null, this, "result not null");
        return result;
    }

    public void select(Object o) {
        Contract.requireNotNull(o, "o");
        // The string must match the constraint name used when the card was added. CardLayout shows
        // nothing new for an unknown name, although selectedObject is still updated.
        Contract.require(o instanceof String, "o instanceof String");
        
        selectedObject = o;
        for (int i = 0; i < getComponentCount(); i++) {
            if (o.equals(getComponent(i).getName())) {
                selectedIndex = i;
                break;
            }
        }
        getCastedLayout().show(PfCardPanel.this,(String)o);
    }

    public Object getSelectedObject() {
        return selectedObject;
    }

    public void select(int index) {
        // The card's name is its constraint name (see class comment).
        select(getComponent(index).getName());
        selectedIndex = index;
    }

    public int selectedIndex() {
        return selectedIndex;
    }

    public int elementCount() {
        return getComponentCount();
    }

    public boolean isSelected() {
        // Selection here means the panel is currently on screen, not that a particular card is
        // chosen.
        return isShowing();
    }

    /**
     * This component shows always the selected object,
     * so <code>clearSelection()</code> has no effect.
     * @see IfSingleSelection
     */
   public void clearSelection() { }

    /**
     * This component has only one visble element.
     * So <code>enable(index)</code> has no effect.
     * @param index do not care
     * @see IfSingleSelection
     */
    public void enable(int index) { }

    /**
     * This component has only one visble element.
     * So <code>disable(index)</code> has no effect.
     * @param index do not care
     * @see IfSingleSelection
     */
    public void disable(int index) { }

    /**
     * This component has no items to set.
     * So <code>set(list)</code> has no effect.
     * @param list do not care
     * @see IfSingleSelection
     */
    public void set(List list) { }

    /**
     * This component has no items to set.
     * So <code>set(map)</code> has no effect.
     * @param map do not care
     * @see IfSingleSelection
     */
    public void set(Map map) { }

    /**
     * Not implemented yet!
     * @param cmd don't care
     */
    public void attachSelectCommand(cmdSelect cmd) {    }

    /**
     * Not implemented yet!
     */
    public void detachSelectCommand() {  }
    
    

    private CardLayout getCastedLayout() {
        return (CardLayout)getLayout();
    }

    /**
     * This method overrides <code>setLayout()</code>
     * and sets the LayoutManager only if it is a CardLayout.
     * @param mgr
     */
    public void setLayout (LayoutManager mgr) {
        // Only a CardLayout is accepted because show() in select(Object) casts the layout to
        // CardLayout.
        if(mgr instanceof CardLayout) {
            super.setLayout(mgr);
        } else {
            throw new IllegalArgumentException("LayoutManager has to be a CardLayout.");
        }
    }

    public void setSelectionName(String selectionName) {
        this.selectionName = selectionName;
    }

    public String getSelectionName() {
        return selectionName;
    }

    public void disableEmptySelection() {
        throw new UnsupportedOperationException();
    }

    public void enableEmptySelection() {
        throw new UnsupportedOperationException();
    }




    private String selectionName;
    private Object selectedObject;
    /**
     * It starts at 0 until a card is selected.
     */
    private int selectedIndex;

    /** RCS Versionsinformation */
    public static final String RCS_REVISION = "$Revision: 509642 $";
}
