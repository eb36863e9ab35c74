// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.swingpf;

import de.jwamx.technology.iafpf.command.cmdSelect;
import de.jwamx.technology.iafpf.interaction.ifSingleSelection;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * A combo box as single selection: the box listens to its own item events and runs the select
 * command with the selected index when an item gets selected. Selections from code are made
 * between unregisterObserver and registerObserver and run no command.
 */
public class pfJComboBox extends JComboBox implements ifSingleSelection, ItemListener {

    private String selectionName = "";
    private cmdSelect selectCommand;
    private boolean quiet = true;

    public pfJComboBox() {
        registerObserver();
    }

    public String ifName(Class ifType) {
        return pfSupport.ifName(ifType, ifSingleSelection.class, getSelectionName());
    }

    public void setSelectionName(String name) {
        selectionName = pfSupport.notNull(name);
    }

    public String getSelectionName() {
        return selectionName;
    }

    public boolean isSelected() {
        return getSelectedIndex() >= 0;
    }

    public int selectedIndex() {
        return getSelectedIndex();
    }

    public void select(int index) {
        unregisterObserver();
        setSelectedIndex(index);
        registerObserver();
    }

    /** Items cannot be switched off one by one in a combo box; the whole box follows. */
    public void enable(int index) {
        setEnabled(true);
    }

    public void disable(int index) {
        setEnabled(false);
    }

    public int elementCount() {
        return getItemCount();
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED && selectCommand != null) {
            selectCommand.setSelectIndex(selectedIndex());
            pfSupport.fire(selectCommand, this);
        }
    }

    protected void registerObserver() {
        if (quiet) {
            addItemListener(this);
            quiet = false;
        }
    }

    protected void unregisterObserver() {
        if (!quiet) {
            removeItemListener(this);
            quiet = true;
        }
    }
}
