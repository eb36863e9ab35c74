// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.lang.domainvalue;

import de.jwam.lang.object.Inspectable;

import java.io.Serializable;

/** An immutable value of a domain, made by its Factory. */
public interface DomainValue extends Inspectable, Comparable, Serializable {

    /** The factory that made this value. */
    Factory factory();

    boolean isDefined();

    /** Makes and checks the values of one domain. */
    public interface Factory extends Inspectable {
        boolean canCreateFromString();
        boolean registersValuesWithDomainValueUniverse();
        DomainValue value(String s);
        boolean isValid(String s);
        String invalidityExplanation(String s);
        boolean hasUndefinedValue();
        DomainValue undefinedValue();
        DomainValue defaultValue();
        Class type();
        void unregisterValue(DomainValue value);
        String undefinedStringRepresentation();
    }
}
