// Stand-in for the outside framework de.jwam (no registry serves it): written from the project's callers.
package de.jwam.lang.domainvalue;

import de.jwam.lang.contract.Contract;

/** An ordered tuple of domain values. */
public class dvTuple extends DomainValueImpl {

    private static final long serialVersionUID = 1L;

    private final DomainValue[] values;

    private dvTuple(Factory factory, DomainValue[] values) {
        super(factory, true);
        this.values = (DomainValue[]) values.clone();
    }

    public int count() {
        return values.length;
    }

    /** The value at index i (0-based). */
    public DomainValue valueAt(int i) {
        Contract.require(i >= 0 && i < count(), this, "0 <= i < count()");
        return values[i];
    }

    protected String toStringImpl() {
        StringBuffer sb = new StringBuffer("(");
        for (int i = 0; i < values.length; i++) {
            if (i > 0) sb.append("; ");
            sb.append(values[i]);
        }
        return sb.append(')').toString();
    }

    protected boolean doEquals(DomainValue dv) {
        return java.util.Arrays.equals(values, ((dvTuple) dv).values);
    }
}
