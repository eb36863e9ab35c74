// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.containerconstruction;

import de.jwam.handling.thing.dvThingDescription;
import de.jwam.lang.contract.Contract;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates the descriptions of a table of contents, optionally only those of one thing class. */
public class TableOfContentsIterator implements Iterator {

    private final dvTableOfContents contents;
    private final Class thingClass;
    private int next = 1;

    public TableOfContentsIterator(dvTableOfContents contents) {
        this(contents, Object.class);
    }

    /** Only descriptions whose thing class is thingClass or a subtype of it. */
    public TableOfContentsIterator(dvTableOfContents contents, Class thingClass) {
        Contract.requireNotNull(contents, "contents");
        Contract.requireNotNull(thingClass, "thingClass");
        this.contents = contents;
        this.thingClass = thingClass;
        skip();
    }

    public boolean hasNext() {
        return next <= contents.entryCount();
    }

    /** The next dvThingDescription. */
    public Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        dvThingDescription result = contents.description(next++);
        skip();
        return result;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    private void skip() {
        while (next <= contents.entryCount() && !thingClass.isAssignableFrom(contents.description(next).thingClass()))
            next++;
    }
}
