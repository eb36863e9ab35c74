// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.handling.accesscontrol;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.lang.domainvalue.DomainValueImpl;

/** Identifies a user: text "id;name"; equal for the same id and name. */
public class dvUserIdentificator extends DomainValueImpl {

    private static final long serialVersionUID = 1L;

    private final String id;
    private final String name;

    private dvUserIdentificator(Factory factory, String id, String name) {
        super(factory, true);
        this.id = id;
        this.name = name;
    }

    public String name() {
        return name;
    }

    protected String toStringImpl() {
        return id + ";" + name;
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

        public Class type() {
            return dvUserIdentificator.class;
        }

        /** "id;name" with a non-empty name. */
        protected boolean isValidImpl(String s) {
            int i = s.indexOf(';');
            return i >= 0 && s.indexOf(';', i + 1) < 0 && s.substring(i + 1).trim().length() > 0;
        }

        protected DomainValue valueImpl(String s) {
            Contract.require(isValidImpl(s), this, "\"" + s + "\" is id;name");
            int i = s.indexOf(';');
            return new dvUserIdentificator(this, s.substring(0, i).trim(), s.substring(i + 1).trim());
        }
    }
}
