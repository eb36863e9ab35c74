// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.lang.domainvalue;

/** A truth value; the texts are "true" and "false". */
public class dvBoolean extends DomainValueImpl {

    private static final long serialVersionUID = 1L;

    private final boolean value;

    private dvBoolean(Factory factory, boolean value) {
        super(factory, true);
        this.value = value;
    }

    public boolean value() {
        return value;
    }

    protected String toStringImpl() {
        return String.valueOf(value);
    }

    protected Object readResolve() {
        return ((Factory) factory()).value(value);
    }

    public static class Factory extends DomainValueImpl.DefinedFactory {

        private static final long serialVersionUID = 1L;
        private static Factory instance;

        private dvBoolean trueValue;
        private dvBoolean falseValue;

        protected Factory() {
        }

        public static synchronized Factory instance() {
            if (instance == null) {
                instance = new Factory();
                instance.trueValue = new dvBoolean(instance, true);
                instance.falseValue = new dvBoolean(instance, false);
            }
            return instance;
        }

        public static dvBoolean valueOf(boolean b) {
            return instance().value(b);
        }

        public dvBoolean value(boolean b) {
            return b ? trueValue : falseValue;
        }

        public boolean canCreateFromString() {
            return true;
        }

        public DomainValue defaultValue() {
            return falseValue;
        }

        public Class type() {
            return dvBoolean.class;
        }

        protected boolean isValidImpl(String s) {
            return s.trim().equalsIgnoreCase("true") || s.trim().equalsIgnoreCase("false");
        }

        protected DomainValue valueImpl(String s) {
            return value(s.trim().equalsIgnoreCase("true"));
        }
    }
}
