// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.toolconstruction.basicconstruction;

/** The one drag board: holds the item being dragged. */
public class DragBoard {

    private static final DragBoard instance = new DragBoard();

    private Object item;

    private DragBoard() {
    }

    public static DragBoard instance() {
        return instance;
    }

    public synchronized void put(Object item) {
        this.item = item;
    }

    public synchronized Object item() {
        return item;
    }

    public synchronized boolean isEmpty() {
        return item == null;
    }

    public synchronized void clear() {
        item = null;
    }
}
