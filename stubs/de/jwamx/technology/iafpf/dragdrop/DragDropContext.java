// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.dragdrop;

import de.jwamx.technology.iafpf.interaction.ifDrag;
import de.jwamx.technology.iafpf.interaction.ifDrop;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the drag source and the drop target of the drag in progress. One instance serves the
 * whole application (setInstance / instance).
 */
public abstract class DragDropContext {

    private static DragDropContext instance;

    private ifDrag dragComponent;
    private ifDrop dropComponent;

    public static synchronized void setInstance(DragDropContext context) {
        instance = context;
    }

    public static synchronized DragDropContext instance() {
        if (instance == null) {
            instance = new DragDropContext12();
        }
        return instance;
    }

    /** Makes the component (an ifDrag and/or ifDrop) take part in drag and drop. */
    public abstract void attach(Component component);

    public abstract void detach(Component component);

    public ifDrag dragComponent() {
        return dragComponent;
    }

    public void setDragComponent(ifDrag drag) {
        dragComponent = drag;
    }

    public ifDrop dropComponent() {
        return dropComponent;
    }

    public void setDropComponent(ifDrop drop) {
        dropComponent = drop;
    }

    /** The operations both the drag source and the drop target allow, in the source's order. */
    public DnDOperation[] actualPossibleOperations() {
        List result = new ArrayList();
        if (dragComponent != null && dropComponent != null) {
            DnDOperation[] dragOps = dragComponent.dragDnDOperations();
            DnDOperation[] dropOps = dropComponent.dropDnDOperations();
            if (dragOps != null && dropOps != null) {
                for (int i = 0; i < dragOps.length; i++) {
                    for (int j = 0; j < dropOps.length; j++) {
                        if (dragOps[i].equals(dropOps[j]) && !result.contains(dragOps[i])) {
                            result.add(dragOps[i]);
                        }
                    }
                }
            }
        }
        return (DnDOperation[]) result.toArray(new DnDOperation[0]);
    }

    public boolean isDropPossible() {
        return actualPossibleOperations().length > 0;
    }
}
