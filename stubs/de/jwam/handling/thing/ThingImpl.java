// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.thing;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.dvIdentificator;

/** A thing with a fresh unique id and a name (by default the simple class name). */
public class ThingImpl implements Thing {

    private static final long serialVersionUID = 1L;

    private dvIdentificator _id = dvIdentificator.Factory.newValue();
    private String _name;

    public ThingImpl() {
        String n = getClass().getName();
        _name = n.substring(n.lastIndexOf('.') + 1);
    }

    public ThingImpl(String name) {
        Contract.requireNotNull(name, "name");
        _name = name;
    }

    public dvIdentificator id() {
        return _id;
    }

    public String name() {
        return _name;
    }

    public void rename(String name) {
        Contract.requireNotNull(name, "name");
        _name = name;
    }

    /** Id, name and class of this thing, no icon. */
    public dvThingDescription thingDescription() {
        return dvThingDescription.Factory.instance().value(id(), name(), getClass(), "");
    }

    protected void setID(dvIdentificator id) {
        Contract.requireNotNull(id, "id");
        _id = id;
    }

    public String toString() {
        return name();
    }
}
