/*
 * Lets drags and drops that involve MC components pass through the inherited IAF drag-and-drop
 * context. When an MC component starts a drag, or a drag enters an MC drop target, a placeholder
 * ifDrag or ifDrop is installed. The placeholder holds the AWT action bits, so the inherited logic
 * sees IAF DnDOperations. On the first getInstance call the class registers itself as the global
 * DragDropContext. Action bits are converted to operations and back, preferring move over copy
 * over link.
 */
package DE.gardetro.jwam.gui;

import de.jwam.handling.toolconstruction.basicconstruction.DragBoard;
import de.jwamx.technology.iafpf.command.cmdCancelDrag;
import de.jwamx.technology.iafpf.command.cmdDragOver;
import de.jwamx.technology.iafpf.command.cmdDrop;
import de.jwamx.technology.iafpf.command.cmdStartDrag;
import de.jwamx.technology.iafpf.dragdrop.DnDOperation;
import de.jwamx.technology.iafpf.dragdrop.DragDropContext;
import de.jwamx.technology.iafpf.dragdrop.DragDropContext12;
import de.jwamx.technology.iafpf.interaction.ifDrag;
import de.jwamx.technology.iafpf.interaction.ifDrop;

import java.awt.Image;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSourceDropEvent;
import java.util.ArrayList;
import java.util.List;

public class HybridDragDropContext extends DragDropContext12 {

    private HybridDragDropContext() {
    }

    private static HybridDragDropContext instance;

    /**
     * Synchronized so that the instance is created and passed to DragDropContext.setInstance only
     * once.
     */
    public static synchronized HybridDragDropContext getInstance() {
        if (instance == null) {
            instance = new HybridDragDropContext();
            DragDropContext.setInstance(instance);
        }
        return instance;
    }

    /**
     * The placeholder reports the source's bits as operations, so for example MOVE|COPY becomes
     * {MOVE, COPY}.
     */
    public void dragFromMCComponentStarted(int sourceActions) {
        setDragComponent(new DummyIfDrag(sourceActions));
    }

    public void dragDropEnd(DragSourceDropEvent e) {
        // Board nur behalten, wenn erfolgreich in eine Nicht-MC-Komponente gedroppt wurde
        if (!e.getDropSuccess() || !isDragToNonMCComponent()) {
            DragBoard.instance().clear();
        }
        // The inherited drag source listener hears about the end only when the drop target is a
        // real IAF component. For MC targets it is not notified at all.
        if (isDragToNonMCComponent()) {
            dragSourceListener().dragDropEnd(e);
        }
    }

    /**
     * Installs a placeholder drop target that allows the single operation matching this AWT
     * action. mcDropComponentExited removes it again.
     */
    public void mcDropComponentEntered(int dropAction) {
        setDropComponent(new DummyIfDrop(dropAction));
    }

    public void mcDropComponentExited() {
        setDropComponent(null);
    }


    /**
     * True only when a real IAF drop target is set. Both null and the MC placeholder give false.
     */
    public boolean isDragToNonMCComponent() {
        return dropComponent() != null && !(dropComponent() instanceof DummyIfDrop);
    }

    public int getDropAction() {
        // The inherited possible operations, as an action bitmask, are reduced to one action by
        // chooseAction.
        return chooseAction(mapDnDActions(actualPossibleOperations()));
    }

    /**
     * Expects exactly one action constant. A combined mask such as MOVE|COPY, or ACTION_NONE,
     * yields an empty array.
     */
    private DnDOperation[] mapToDnDOperation(int action) {
        if (action == DnDConstants.ACTION_MOVE) {
            return new DnDOperation[]{DnDOperation.MOVE};
        } else if (action == DnDConstants.ACTION_COPY) {
            return new DnDOperation[]{DnDOperation.COPY};
        } else if (action == DnDConstants.ACTION_LINK) {
            return new DnDOperation[]{DnDOperation.REFERENCE};
        }
        return new DnDOperation[0];
    }


    /**
     * Tests each bit on its own, so a combined mask keeps all its operations, in the order move,
     * copy, link.
     */
    private DnDOperation[] mapToDnDOperations(int actions) {
        List result = new ArrayList(3);
        if ((actions & DnDConstants.ACTION_MOVE) > 0) {
            result.add(DnDOperation.MOVE);
        }
        if ((actions & DnDConstants.ACTION_COPY) > 0) {
            result.add(DnDOperation.COPY);
        }
        if ((actions & DnDConstants.ACTION_LINK) > 0) {
            result.add(DnDOperation.REFERENCE);
        }
        return (DnDOperation[]) result.toArray(new DnDOperation[0]);
    }

    /**
     * Priority is move, then copy, then link. For example, COPY|LINK gives ACTION_COPY and 0 gives
     * ACTION_NONE.
     */
    private int chooseAction(int possibleActions) {
        if ((possibleActions & DnDConstants.ACTION_MOVE) > 0) {
            return DnDConstants.ACTION_MOVE;
        } else if ((possibleActions & DnDConstants.ACTION_COPY) > 0) {
            return DnDConstants.ACTION_COPY;
        } else if ((possibleActions & DnDConstants.ACTION_LINK) > 0) {
            return DnDConstants.ACTION_LINK;
        }
        return DnDConstants.ACTION_NONE;
    }


    /**
     * Stands in for an MC drag source. Only dragDnDOperations carries information, and every other
     * method does nothing or returns null or false.
     */
    private final class DummyIfDrag implements ifDrag {
        private int sourceActions;

        DummyIfDrag(int sourceActions) {
            this.sourceActions = sourceActions;
        }

        // Simple drops

        public void attachDropFromCommand(cmdDrop cdrop) {
        }

        public void dragDrop(DnDOperation dndOperation) {
        }

        public void detachDropFromCommand() {
        }

        // Drag operations

        public void attachStartDragCommand(cmdStartDrag cdrag) {
        }

        public void dragCancelDrag() {
        }

        public DnDOperation[] dragDnDOperations() {
            return mapToDnDOperations(sourceActions);
        }

        public cmdStartDrag dragStartDrag() {
            return null;
        }

        public void detachStartDragCommand() {
        }

        public void setDragDnDOperations(DnDOperation[] dndOperations) {
        }

        // Drag & Drop commands and names

        public Image dragIcon() {
            return null;
        }

        public void attachCancelDragCommand(cmdCancelDrag cancel) {
        }

        public void detachCancelDragCommand() {
        }

        public void setDragIcon(Image icon) {
        }

        public String getDragName() {
            return null;
        }

        public void setDragName(String s) {
        }

        // from ifInterface
        public void setEnabled(boolean enabled) {
        }

        public boolean isEnabled() {
            return false;
        }

        public String ifName(Class ifClass) {
            return null;
        }
    }

    /**
     * Stands in for an MC drop target. Only dropDnDOperations reports anything, and
     * isDragToNonMCComponent recognises MC targets by an instanceof check on this class.
     */
    private final class DummyIfDrop implements ifDrop {
        private int dropAction;

        DummyIfDrop(int dropAction) {
            this.dropAction = dropAction;
        }

        // Drop operations

        public void dropDrop(DnDOperation dndOperation, Point point) {
        }

        public void attachDropOntoCommand(cmdDrop cdrop) {
        }

        public void detachDropOntoCommand() {
        }

        public DnDOperation[] dropDnDOperations() {
            return mapToDnDOperation(dropAction);
        }

        public void setDropDnDOperations(DnDOperation[] dndOperations) {
        }

        // Drag & Drop commands and names

        public cmdDragOver dropDragOver() {
            return null;
        }

        public cmdDragOver dropDragOverEnter() {
            return null;
        }

        public cmdDragOver dropDragOverExit() {
            return null;
        }

        public void attachDragOverCommand(cmdDragOver dragOver) {
        }

        public void detachDragOverCommand() {
        }

        public void attachDragOverEnterCommand(cmdDragOver dragOverEnter) {
        }

        public void detachDragOverEnterCommand() {
        }

        public void attachDragOverExitCommand(cmdDragOver dragOverExit) {
        }

        public void detachDragOverExitCommand() {
        }

        public String getDropName() {
            return null;
        }

        public void setDropName(String s) {
        }

        // from ifInterface
        public void setEnabled(boolean enabled) {
        }

        public boolean isEnabled() {
            return false;
        }

        public String ifName(Class ifClass) {
            return null;
        }

    }

}
