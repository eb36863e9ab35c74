// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.lang.domainvalue;

import de.jwam.lang.contract.Contract;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/** Transient values are held weakly, persistent ones strongly. */
public class DomainValueUniverseImpl implements DomainValueUniverse {

    private final Map transientValues = new WeakHashMap();
    private final Map persistentValues = new HashMap();

    public DomainValueUniverseImpl() {
    }

    public synchronized DomainValue registeredTransientValue(DomainValue value) {
        Contract.requireNotNull(value, "value");
        DomainValue found = lookup(value);
        if (found != null) return found;
        transientValues.put(value, new WeakReference(value));
        return value;
    }

    public synchronized DomainValue registeredPersistentValue(DomainValue value) {
        Contract.requireNotNull(value, "value");
        DomainValue found = (DomainValue) persistentValues.get(value);
        if (found != null) return found;
        found = lookup(value);
        if (found == null) found = value;
        persistentValues.put(found, found);
        return found;
    }

    public synchronized void remove(DomainValue value) {
        Contract.requireNotNull(value, "value");
        transientValues.remove(value);
        persistentValues.remove(value);
    }

    private DomainValue lookup(DomainValue value) {
        DomainValue found = (DomainValue) persistentValues.get(value);
        if (found != null) return found;
        WeakReference ref = (WeakReference) transientValues.get(value);
        return ref == null ? null : (DomainValue) ref.get();
    }
}
