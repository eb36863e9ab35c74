// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.lang.object;

/** An object whose attributes can be listed, read and written by name. */
public interface Inspectable {
    String[] attributeNames();
    boolean hasAttribute(String attributeName);
    boolean canReadAttribute(String attributeName);
    boolean canWriteAttribute(String attributeName);
    Object attributeValue(String attributeName);
    void writeAttributeValue(String attributeName, Object value);
}
