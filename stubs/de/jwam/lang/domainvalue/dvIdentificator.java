// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.lang.domainvalue;

import de.jwam.lang.contract.Contract;

import java.util.UUID;

/** An identifier; its text is the id and reads back equal. */
public class dvIdentificator extends DomainValueImpl {

    private static final long serialVersionUID = 1L;

    private final String id;

    protected dvIdentificator(DomainValue.Factory factory, String id) {
        super(factory, true);
        this.id = id;
    }

    protected String toStringImpl() {
        return id;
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

        /** The identifier with the given text. */
        public static dvIdentificator valueOf(String id) {
            return (dvIdentificator) instance().value(id);
        }

        /** A new identifier, unique to this run and others. */
        public static dvIdentificator newValue() {
            return valueOf(UUID.randomUUID().toString());
        }

        public boolean canCreateFromString() {
            return true;
        }

        public DomainValue defaultValue() {
            return newValue();
        }

        public Class type() {
            return dvIdentificator.class;
        }

        protected boolean isValidImpl(String s) {
            return s.trim().length() > 0;
        }

        protected DomainValue valueImpl(String s) {
            Contract.requireNotNull(s, "s");
            return new dvIdentificator(this, s);
        }
    }
}
