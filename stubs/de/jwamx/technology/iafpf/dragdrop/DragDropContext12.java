// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.dragdrop;

import de.jwamx.technology.iafpf.interaction.ifDrag;
import de.jwamx.technology.iafpf.interaction.ifDrop;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.util.HashMap;
import java.util.Map;

/**
 * Drag and drop on java.awt.dnd. Attached ifDrag components get a drag gesture recognizer,
 * attached ifDrop components a drop target. On a drop the source's drop-from (dragDrop) runs
 * before the target's drop-onto (dropDrop).
 */
public class DragDropContext12 extends DragDropContext {

    private static final int ALL_ACTIONS = DnDConstants.ACTION_COPY_OR_MOVE | DnDConstants.ACTION_LINK;

    private final Map recognizers = new HashMap();
    private final Map dropTargets = new HashMap();

    private final DragSourceListener normalListener = new NormalDragSourceListener();
    private final DragSourceListener forwardingListener = new ForwardingDragSourceListener();
    private final DragGestureListener gestureListener = new GestureListener();
    private final DropTargetListener dropListener = new DropListener();

    public DragDropContext12() {
    }

    public synchronized void attach(Component component) {
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        if (component instanceof ifDrag && !recognizers.containsKey(component)) {
            DragGestureRecognizer recognizer = DragSource.getDefaultDragSource()
                    .createDefaultDragGestureRecognizer(component, ALL_ACTIONS, gestureListener);
            recognizers.put(component, recognizer);
        }
        if (component instanceof ifDrop && !dropTargets.containsKey(component)) {
            dropTargets.put(component, new DropTarget(component, ALL_ACTIONS, dropListener, true));
        }
    }

    public synchronized void detach(Component component) {
        DragGestureRecognizer recognizer = (DragGestureRecognizer) recognizers.remove(component);
        if (recognizer != null) {
            recognizer.removeDragGestureListener(gestureListener);
            recognizer.setComponent(null);
        }
        DropTarget target = (DropTarget) dropTargets.remove(component);
        if (target != null) {
            target.removeDropTargetListener(dropListener);
            component.setDropTarget(null);
        }
    }

    /** The listener doing the normal end of a drag: a failed drop cancels the drag at the source. */
    public DragSourceListener dragSourceListener() {
        return normalListener;
    }

    /** Called by the drag source when the drag ends; hands over to dragSourceListener(). */
    public void dragDropEnd(DragSourceDropEvent e) {
        dragSourceListener().dragDropEnd(e);
    }

    /** The DnDConstants action bits of the operations. */
    public int mapDnDActions(DnDOperation[] operations) {
        int result = DnDConstants.ACTION_NONE;
        if (operations != null) {
            for (int i = 0; i < operations.length; i++) {
                result |= mapDnDAction(operations[i]);
            }
        }
        return result;
    }

    /** One action out of the possible operations: move before copy before link. */
    public int getDropAction() {
        return pickAction(mapDnDActions(actualPossibleOperations()));
    }

    protected int mapDnDAction(DnDOperation operation) {
        if (DnDOperation.MOVE.equals(operation)) {
            return DnDConstants.ACTION_MOVE;
        } else if (DnDOperation.COPY.equals(operation)) {
            return DnDConstants.ACTION_COPY;
        } else if (DnDOperation.REFERENCE.equals(operation)) {
            return DnDConstants.ACTION_LINK;
        }
        return DnDConstants.ACTION_NONE;
    }

    protected DnDOperation mapDnDOperation(int action) {
        if (action == DnDConstants.ACTION_MOVE) {
            return DnDOperation.MOVE;
        } else if (action == DnDConstants.ACTION_COPY) {
            return DnDOperation.COPY;
        } else if (action == DnDConstants.ACTION_LINK) {
            return DnDOperation.REFERENCE;
        }
        return null;
    }

    private static int pickAction(int actions) {
        if ((actions & DnDConstants.ACTION_MOVE) != 0) {
            return DnDConstants.ACTION_MOVE;
        } else if ((actions & DnDConstants.ACTION_COPY) != 0) {
            return DnDConstants.ACTION_COPY;
        } else if ((actions & DnDConstants.ACTION_LINK) != 0) {
            return DnDConstants.ACTION_LINK;
        }
        return DnDConstants.ACTION_NONE;
    }

    /** The user's action if possible, otherwise the preferred possible one. */
    private int chooseAction(int userAction) {
        int possible = mapDnDActions(actualPossibleOperations());
        int action = pickAction(possible & userAction);
        if (action == DnDConstants.ACTION_NONE) {
            action = getDropAction();
        }
        return action;
    }

    private class GestureListener implements DragGestureListener {
        public void dragGestureRecognized(DragGestureEvent e) {
            ifDrag source = (ifDrag) e.getComponent();
            if (!e.getComponent().isEnabled()) {
                return;
            }
            setDragComponent(source);
            setDropComponent(null);
            source.dragStartDrag();
            if (mapDnDActions(source.dragDnDOperations()) == DnDConstants.ACTION_NONE) {
                setDragComponent(null);
                return;
            }
            Image icon = DragSource.isDragImageSupported() ? source.dragIcon() : null;
            Point offset = new Point(0, 0);
            if (icon != null && icon.getWidth(null) > 0) {
                offset = new Point(-icon.getWidth(null) / 2, -icon.getHeight(null) / 2);
            }
            try {
                e.startDrag(null, icon, offset, new StringSelection(String.valueOf(source.getDragName())),
                        forwardingListener);
            } catch (InvalidDnDOperationException ex) {
                setDragComponent(null);
            }
        }
    }

    private class ForwardingDragSourceListener implements DragSourceListener {
        public void dragEnter(DragSourceDragEvent e) {
            dragSourceListener().dragEnter(e);
        }

        public void dragOver(DragSourceDragEvent e) {
            dragSourceListener().dragOver(e);
        }

        public void dropActionChanged(DragSourceDragEvent e) {
            dragSourceListener().dropActionChanged(e);
        }

        public void dragExit(DragSourceEvent e) {
            dragSourceListener().dragExit(e);
        }

        public void dragDropEnd(DragSourceDropEvent e) {
            DragDropContext12.this.dragDropEnd(e);
        }
    }

    private class NormalDragSourceListener implements DragSourceListener {
        public void dragEnter(DragSourceDragEvent e) {
        }

        public void dragOver(DragSourceDragEvent e) {
        }

        public void dropActionChanged(DragSourceDragEvent e) {
        }

        public void dragExit(DragSourceEvent e) {
        }

        public void dragDropEnd(DragSourceDropEvent e) {
            ifDrag source = dragComponent();
            if (!e.getDropSuccess() && source != null) {
                source.dragCancelDrag();
            }
            setDragComponent(null);
            setDropComponent(null);
        }
    }

    private class DropListener implements DropTargetListener {

        private ifDrop target(DropTargetEvent e) {
            return (ifDrop) e.getDropTargetContext().getComponent();
        }

        private void acceptOrReject(DropTargetDragEvent e) {
            int action = chooseAction(e.getDropAction());
            if (action == DnDConstants.ACTION_NONE) {
                e.rejectDrag();
            } else {
                e.acceptDrag(action);
            }
        }

        public void dragEnter(DropTargetDragEvent e) {
            if (dragComponent() == null) {
                e.rejectDrag();
                return;
            }
            ifDrop target = target(e);
            setDropComponent(target);
            target.dropDragOverEnter();
            acceptOrReject(e);
        }

        public void dragOver(DropTargetDragEvent e) {
            if (dragComponent() == null) {
                e.rejectDrag();
                return;
            }
            ifDrop target = target(e);
            setDropComponent(target);
            target.dropDragOver();
            acceptOrReject(e);
        }

        public void dropActionChanged(DropTargetDragEvent e) {
            if (dragComponent() == null) {
                e.rejectDrag();
                return;
            }
            acceptOrReject(e);
        }

        public void dragExit(DropTargetEvent e) {
            if (dragComponent() == null) {
                return;
            }
            ifDrop target = target(e);
            target.dropDragOverExit();
            if (dropComponent() == target) {
                setDropComponent(null);
            }
        }

        public void drop(DropTargetDropEvent e) {
            ifDrag source = dragComponent();
            if (source == null) {
                e.rejectDrop();
                return;
            }
            ifDrop target = target(e);
            setDropComponent(target);
            int action = chooseAction(e.getDropAction());
            if (action == DnDConstants.ACTION_NONE) {
                e.rejectDrop();
                return;
            }
            e.acceptDrop(action);
            boolean success = false;
            try {
                DnDOperation operation = mapDnDOperation(action);
                source.dragDrop(operation);
                target.dropDrop(operation, e.getLocation());
                success = true;
            } finally {
                e.dropComplete(success);
            }
        }
    }
}
