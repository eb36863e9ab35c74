// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.swingpf;

import de.jwamx.technology.iafpf.command.cmdSelect;
import de.jwamx.technology.iafpf.interaction.ifSingleSelection;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** A tabbed pane as single selection: when the user switches tabs the select command runs. */
public class pfJTabbedPaneList extends JTabbedPane implements ifSingleSelection {

    private String selectionName = "";
    private cmdSelect selectCommand;
    private boolean quiet;

    public pfJTabbedPaneList() {
        addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (!quiet && selectCommand != null) {
                    selectCommand.setSelectIndex(getSelectedIndex());
                    pfSupport.fire(selectCommand, pfJTabbedPaneList.this);
                }
            }
        });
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
        quiet = true;
        try {
            setSelectedIndex(index);
        } finally {
            quiet = false;
        }
    }

    public void clearSelection() {
        select(-1);
    }

    public void enable(int index) {
        setEnabledAt(index, true);
    }

    public void disable(int index) {
        setEnabledAt(index, false);
    }

    public int elementCount() {
        return getTabCount();
    }

    public void attachSelectCommand(cmdSelect command) {
        selectCommand = command;
    }

    public void detachSelectCommand() {
        selectCommand = null;
    }
}
