// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.interaction;

import de.jwamx.technology.iafpf.command.cmdSelect;

public interface ifSingleSelection extends ifInterface {

    void setSelectionName(String name);

    String getSelectionName();

    boolean isSelected();

    int selectedIndex();

    void select(int index);

    void clearSelection();

    void enable(int index);

    void disable(int index);

    int elementCount();

    void attachSelectCommand(cmdSelect command);

    void detachSelectCommand();
}
