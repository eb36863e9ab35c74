// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.lang.domainvalue;

/** Keeps one canonical instance per equal domain value. */
public interface DomainValueUniverse {

    /** The registered value equal to value; value itself is registered (weakly) if none is. */
    DomainValue registeredTransientValue(DomainValue value);

    /** Like registeredTransientValue, but the value stays registered until removed. */
    DomainValue registeredPersistentValue(DomainValue value);

    void remove(DomainValue value);
}
