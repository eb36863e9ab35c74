// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.lang.domainvalue;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.object.InspectableImpl;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of domain values. The factory is not serialized with the value: only its class name
 * travels, and after deserialization factory() yields the local factory of that class.
 */
public abstract class DomainValueImpl extends InspectableImpl implements DomainValue {

    private static final long serialVersionUID = 1L;

    private transient DomainValue.Factory _factory;
    private final String _factoryClassName;
    private boolean _isDefined;

    protected DomainValueImpl(DomainValue.Factory factory, boolean isDefined) {
        Contract.requireNotNull(factory, "factory");
        _factory = factory;
        _factoryClassName = factory.getClass().getName();
        _isDefined = isDefined;
    }

    public DomainValue.Factory factory() {
        if (_factory == null) _factory = Factory.localFactory(_factoryClassName);
        return _factory;
    }

    public boolean isDefined() {
        return _isDefined;
    }

    /** The text of a defined value; the factory's undefined representation otherwise. */
    public String toString() {
        if (!isDefined()) return factory().undefinedStringRepresentation();
        return toStringImpl();
    }

    /** Gives the text of a defined value; equal values give equal texts. */
    protected abstract String toStringImpl();

    /** Equal for the same class and definedness and, if defined, doEquals. */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o == null || o.getClass() != getClass()) return false;
        DomainValue dv = (DomainValue) o;
        if (dv.isDefined() != isDefined()) return false;
        return !isDefined() || doEquals(dv);
    }

    /** Compares two defined values of the same class; by default by their texts. */
    protected boolean doEquals(DomainValue dv) {
        return toString().equals(dv.toString());
    }

    public int hashCode() {
        return getClass().hashCode() + toString().hashCode();
    }

    /** Orders by text. */
    public int compareTo(Object o) {
        return toString().compareTo(String.valueOf(o));
    }

    /** A value of a registering factory is swapped for the registered equal value. */
    protected Object readResolve() throws ObjectStreamException {
        if (factory().registersValuesWithDomainValueUniverse())
            return Factory.domainValueUniverse().registeredTransientValue(this);
        return this;
    }

    /**
     * Base of factories. A factory is written to a stream as its class name only (no caches) and
     * read back as the local factory of that class.
     */
    public abstract static class Factory extends InspectableImpl implements DomainValue.Factory {

        private static final long serialVersionUID = 1L;

        private static final DomainValueUniverse universe = new DomainValueUniverseImpl();

        /** First factory made per class, used when a class has no static instance(). */
        private static final Map firstFactories = new HashMap();

        protected Factory() {
            synchronized (firstFactories) {
                if (!firstFactories.containsKey(getClass().getName()))
                    firstFactories.put(getClass().getName(), this);
            }
        }

        public static DomainValueUniverse domainValueUniverse() {
            return universe;
        }

        public boolean canCreateFromString() {
            return false;
        }

        public boolean registersValuesWithDomainValueUniverse() {
            return false;
        }

        public boolean hasUndefinedValue() {
            return true;
        }

        public abstract DomainValue undefinedValue();

        public DomainValue defaultValue() {
            return undefinedValue();
        }

        public String undefinedStringRepresentation() {
            return "";
        }

        public Class type() {
            DomainValue dv = defaultValue();
            return dv == null ? DomainValue.class : dv.getClass();
        }

        /** The undefined representation gives undefinedValue(), any other valid text valueImpl(s). */
        public DomainValue value(String s) {
            Contract.requireNotNull(s, "s");
            Contract.require(canCreateFromString(), this, "can create from a string representation");
            Contract.require(isValid(s), this, "\"" + s + "\" is a valid string representation");
            if (hasUndefinedValue() && s.equals(undefinedStringRepresentation()))
                return undefinedValue();
            DomainValue result = valueImpl(s);
            if (registersValuesWithDomainValueUniverse() && result != null)
                result = registeredValue(result);
            return result;
        }

        /** Subclasses that can create from strings override this. */
        protected DomainValue valueImpl(String s) {
            Contract.require(false, this, "valueImpl is implemented for " + getClass().getName());
            return null;
        }

        public boolean isValid(String s) {
            Contract.requireNotNull(s, "s");
            Contract.require(canCreateFromString(), this, "can create from a string representation");
            if (hasUndefinedValue() && s.equals(undefinedStringRepresentation()))
                return true;
            return isValidImpl(s);
        }

        protected boolean isValidImpl(String s) {
            return false;
        }

        public String invalidityExplanation(String s) {
            Contract.requireNotNull(s, "s");
            Contract.require(!isValid(s), this, "s is not valid");
            return "\"" + s + "\" is not a valid " + type().getName();
        }

        /** The canonical instance equal to value; value itself is registered if none is. */
        protected DomainValue registeredValue(DomainValue value) {
            Contract.requireNotNull(value, "value");
            return domainValueUniverse().registeredTransientValue(value);
        }

        public void unregisterValue(DomainValue value) {
            Contract.requireNotNull(value, "value");
            domainValueUniverse().remove(value);
        }

        protected Object writeReplace() throws ObjectStreamException {
            return new Reference(getClass().getName());
        }

        /**
         * The local factory of a class: what its static instance() gives, else the first
         * factory made of that class, else a new one.
         */
        static DomainValue.Factory localFactory(String className) {
            try {
                Class c = Class.forName(className);
                for (Class k = c; k != null && k != Object.class; k = k.getSuperclass()) {
                    try {
                        Method m = k.getDeclaredMethod("instance", new Class[0]);
                        if (Modifier.isStatic(m.getModifiers())) {
                            m.setAccessible(true);
                            Object result = m.invoke(null, new Object[0]);
                            if (c.isInstance(result)) return (DomainValue.Factory) result;
                            break;
                        }
                    }
                    catch (NoSuchMethodException e) {
                        // look in the superclass
                    }
                }
                synchronized (firstFactories) {
                    Object first = firstFactories.get(className);
                    if (first != null) return (DomainValue.Factory) first;
                }
                Constructor ctor = c.getDeclaredConstructor(new Class[0]);
                ctor.setAccessible(true);
                return (DomainValue.Factory) ctor.newInstance(new Object[0]);
            }
            catch (Exception e) {
                IllegalStateException ise = new IllegalStateException("no local factory " + className);
                ise.initCause(e);
                throw ise;
            }
        }

        /** What a factory is written as. */
        private static class Reference implements Serializable {
            private static final long serialVersionUID = 1L;
            private final String className;

            Reference(String className) {
                this.className = className;
            }

            private Object readResolve() throws ObjectStreamException {
                return localFactory(className);
            }
        }
    }

    /** Base of factories whose values are always defined: there is no undefined value. */
    public abstract static class DefinedFactory extends Factory {

        private static final long serialVersionUID = 1L;

        public boolean hasUndefinedValue() {
            return false;
        }

        public DomainValue undefinedValue() {
            return null;
        }
    }
}
