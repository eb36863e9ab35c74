// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.environment;

import de.jwam.handling.containerconstruction.Container;
import de.jwam.handling.containerconstruction.dvTableOfContents;
import de.jwam.handling.thing.Thing;
import de.jwam.handling.thing.ThingImpl;
import de.jwam.handling.thing.dvThingDescription;
import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.dvIdentificator;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A container whose things lie on cells of a grid (x = column, y = row), kept in the order they
 * were put in. Subclasses keep a public no-argument constructor.
 */
public class Workspace extends ThingImpl implements Container {

    private static final long serialVersionUID = 1L;

    /** Columns filled by add() before it starts a new row. */
    private static final int COLUMNS = 8;

    private final List entries = new ArrayList();

    public Workspace() {
        super();
    }

    public Workspace(String name) {
        super(name);
    }

    /** Puts the thing on the cell; a thing with the same id is taken out first. */
    public void put(Thing thing, Point position) {
        Contract.requireNotNull(thing, "thing");
        Contract.requireNotNull(position, "position");
        Contract.require(thing != this, this, "a workspace does not hold itself");
        int i = indexOf(thing.id());
        if (i >= 0) entries.remove(i);
        entries.add(new Entry(thing, new Point(position)));
        Contract.ensure(has(thing.id()), this, "thing is in the workspace");
    }

    /** Puts the thing on the first free cell. */
    public void add(Thing thing) {
        Contract.requireNotNull(thing, "thing");
        put(thing, nextFreePosition());
    }

    /** A thing of a class already held replaces that one on its cell; otherwise add(). */
    public void putByType(Thing thing) {
        Contract.requireNotNull(thing, "thing");
        for (int i = 0; i < entries.size(); i++) {
            Entry e = (Entry) entries.get(i);
            if (e.thing.getClass() == thing.getClass()) {
                entries.remove(i);
                put(thing, e.position);
                return;
            }
        }
        add(thing);
    }

    public void remove(dvIdentificator id) {
        Contract.requireNotNull(id, "id");
        Contract.require(has(id), this, "has thing " + id);
        entries.remove(indexOf(id));
    }

    public boolean has(dvIdentificator id) {
        Contract.requireNotNull(id, "id");
        return indexOf(id) >= 0;
    }

    /** True if a thing of that name lies here. */
    public boolean has(String name) {
        Contract.requireNotNull(name, "name");
        for (Iterator it = entries.iterator(); it.hasNext();)
            if (name.equals(((Entry) it.next()).thing.name())) return true;
        return false;
    }

    public Thing thing(dvIdentificator id) {
        Contract.require(has(id), this, "has thing " + id);
        return ((Entry) entries.get(indexOf(id))).thing;
    }

    public Point position(dvIdentificator id) {
        Contract.require(has(id), this, "has thing " + id);
        return new Point(((Entry) entries.get(indexOf(id))).position);
    }

    public boolean isOccupied(Point position) {
        Contract.requireNotNull(position, "position");
        for (Iterator it = entries.iterator(); it.hasNext();)
            if (((Entry) it.next()).position.equals(position)) return true;
        return false;
    }

    /**
     * Any thing can be added (one already held is moved) except this workspace and workspaces
     * that hold this one, directly or deeper.
     */
    public boolean isAddable(Thing thing) {
        Contract.requireNotNull(thing, "thing");
        return thing != this && !(thing instanceof Workspace && ((Workspace) thing).holds(this));
    }

    private boolean holds(Workspace ws) {
        for (Iterator it = entries.iterator(); it.hasNext();) {
            Thing t = ((Entry) it.next()).thing;
            if (t == ws || (t instanceof Workspace && ((Workspace) t).holds(ws))) return true;
        }
        return false;
    }

    public boolean isRemovable(dvIdentificator id) {
        Contract.requireNotNull(id, "id");
        return has(id);
    }

    public int count() {
        return entries.size();
    }

    public dvTableOfContents tableOfContents() {
        dvThingDescription[] d = new dvThingDescription[entries.size()];
        for (int i = 0; i < d.length; i++)
            d[i] = ((Entry) entries.get(i)).thing.thingDescription();
        return dvTableOfContents.Factory.instance().value(d);
    }

    public void setID(dvIdentificator id) {
        super.setID(id);
    }

    private Point nextFreePosition() {
        for (int y = 0;; y++)
            for (int x = 0; x < COLUMNS; x++)
                if (!isOccupied(new Point(x, y))) return new Point(x, y);
    }

    private int indexOf(dvIdentificator id) {
        for (int i = 0; i < entries.size(); i++)
            if (((Entry) entries.get(i)).thing.id().equals(id)) return i;
        return -1;
    }

    private static class Entry implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        final Thing thing;
        final Point position;

        Entry(Thing thing, Point position) {
            this.thing = thing;
            this.position = position;
        }
    }
}
