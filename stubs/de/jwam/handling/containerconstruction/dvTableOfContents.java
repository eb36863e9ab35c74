// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.containerconstruction;

import de.jwam.handling.thing.dvThingDescription;
import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.lang.domainvalue.DomainValueImpl;

import java.util.Arrays;

/** The descriptions of the things in a container, numbered from 1. */
public class dvTableOfContents extends DomainValueImpl {

    private static final long serialVersionUID = 1L;

    private final dvThingDescription[] descriptions;

    private dvTableOfContents(Factory factory, dvThingDescription[] descriptions) {
        super(factory, true);
        this.descriptions = (dvThingDescription[]) descriptions.clone();
    }

    public int entryCount() {
        return descriptions.length;
    }

    /** The i-th description, 1 <= i <= entryCount(). */
    public dvThingDescription description(int i) {
        Contract.require(i >= 1 && i <= entryCount(), this, "1 <= i <= entryCount()");
        return descriptions[i - 1];
    }

    protected String toStringImpl() {
        return Arrays.asList(descriptions).toString();
    }

    protected boolean doEquals(DomainValue dv) {
        return Arrays.equals(descriptions, ((dvTableOfContents) dv).descriptions);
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

        public dvTableOfContents value(dvThingDescription[] descriptions) {
            Contract.requireNotNull(descriptions, "descriptions");
            return new dvTableOfContents(this, descriptions);
        }

        public DomainValue defaultValue() {
            return value(new dvThingDescription[0]);
        }

        public Class type() {
            return dvTableOfContents.class;
        }
    }
}
