// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.thing;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.lang.domainvalue.DomainValueImpl;
import de.jwam.lang.domainvalue.dvIdentificator;

/** Describes a thing: its id, name, class and icon name. */
public class dvThingDescription extends DomainValueImpl {

    private static final long serialVersionUID = 1L;

    private final dvIdentificator id;
    private final String name;
    private final Class thingClass;
    private final String icon;

    protected dvThingDescription(DomainValue.Factory factory, dvIdentificator id, String name, Class thingClass, String icon) {
        super(factory, true);
        this.id = id;
        this.name = name;
        this.thingClass = thingClass;
        this.icon = icon;
    }

    public dvIdentificator id() {
        return id;
    }

    public String name() {
        return name;
    }

    public Class thingClass() {
        return thingClass;
    }

    public String icon() {
        return icon;
    }

    protected String toStringImpl() {
        return name;
    }

    protected boolean doEquals(DomainValue dv) {
        dvThingDescription d = (dvThingDescription) dv;
        return eq(id, d.id) && eq(name, d.name) && eq(thingClass, d.thingClass) && eq(icon, d.icon);
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static class Factory extends DomainValueImpl.DefinedFactory {

        private static final long serialVersionUID = 1L;
        private static Factory instance;

        protected Factory() {
        }

        public static synchronized Factory instance() {
            if (instance == null) instance = new Factory();
            return instance;
        }

        public dvThingDescription value(dvIdentificator id, String name, Class thingClass, String icon) {
            Contract.requireNotNull(id, "id");
            Contract.requireNotNull(name, "name");
            Contract.requireNotNull(thingClass, "thingClass");
            return new dvThingDescription(this, id, name, thingClass, icon);
        }

        public Class type() {
            return dvThingDescription.class;
        }
    }
}
