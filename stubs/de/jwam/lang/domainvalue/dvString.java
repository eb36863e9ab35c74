// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.lang.domainvalue;

import de.jwam.lang.contract.Contract;

/** A text value; every string is valid, "" included. */
public class dvString extends DomainValueImpl {

    private static final long serialVersionUID = 1L;

    private final String value;

    private dvString(Factory factory, String value) {
        super(factory, true);
        this.value = value;
    }

    public String value() {
        return value;
    }

    protected String toStringImpl() {
        return value;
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

        public boolean canCreateFromString() {
            return true;
        }

        public DomainValue defaultValue() {
            return value("");
        }

        public Class type() {
            return dvString.class;
        }

        protected boolean isValidImpl(String s) {
            return true;
        }

        protected DomainValue valueImpl(String s) {
            Contract.requireNotNull(s, "s");
            return new dvString(this, s);
        }
    }
}
