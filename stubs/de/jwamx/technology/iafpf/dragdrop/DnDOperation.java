// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.dragdrop;

/**
 * An operation of a drag and drop: its type ("Move", "Copy" or "Reference") and a text telling
 * the user what it does. Operations are equal when their types are equal.
 */
public class DnDOperation implements java.io.Serializable {

    public static final DnDOperation MOVE = new DnDOperation("Move", "Move");
    public static final DnDOperation COPY = new DnDOperation("Copy", "Copy");
    public static final DnDOperation REFERENCE = new DnDOperation("Reference", "Reference");

    private final String type;
    private final String description;

    public DnDOperation(String type, String description) {
        this.type = type;
        this.description = description;
    }

    public boolean equals(Object o) {
        return (o instanceof DnDOperation) && ((DnDOperation) o).type.equalsIgnoreCase(type);
    }

    public int hashCode() {
        return type.toLowerCase().hashCode();
    }

    public String toString() {
        return description;
    }
}
