/*
 * Wraps a non-negative int that is parsed from its decimal string, with a singleton factory that
 * checks and builds these values. A string is valid when Integer.parseInt accepts it and the
 * result is at least zero; overloads taking anzahlStellen also cap the string's length. Each valid
 * string becomes a defined instance that passes through the inherited registeredValue. The empty
 * string is the undefined representation, and its instance holds no number. Values are ordered by
 * their Integer.
 */
package DE.gardetro.jwam.domainvalue;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.lang.domainvalue.DomainValueImpl;

public class DvIntegerNonNegativ extends DomainValueImpl {
    /**
     * Null only in undefined instances made by the one-argument constructor.
     */
    private Integer nummer;

    public static final String RCS_REVISION = "$Revision: 203981 $";

    protected DvIntegerNonNegativ(Factory creatingFactory, String snummer) {
        super(creatingFactory, true);
        // Callers reach this only after parse has accepted snummer, so the conversion does not
        // throw here.
        nummer = new Integer(snummer);
    }

    protected DvIntegerNonNegativ(Factory creatingFactory) {
        super(creatingFactory, false);

    }

    /**
     * String Repräsentation
     * 
     * @return the nummer as string
     */
    public String toStringImpl() {
        return getNummer().toString();
    }

    public int compareTo(Object o) {
        // Any argument that is not a DvIntegerNonNegativ throws ClassCastException from this cast.
        return compareTo((DvIntegerNonNegativ) o);
    }

    private int compareTo(DvIntegerNonNegativ dv) {
        return this.getNummer().compareTo(dv.getNummer());
    }

    /**
     * @return the nummer
     */
    public Integer getNummer() {
        return nummer;
    }

    public static class Factory extends DomainValueImpl.Factory {
        private static Factory instance;

        private Factory() {

        }

        public static Factory instance() {
            // The instance is created on the first call and the same object is returned
            // afterwards.
            if (instance == null) {
                instance = new Factory();
            }
            return instance;
        }

        public Class type() {
            return DvIntegerNonNegativ.class;
        }

        public boolean canCreateFromString() {
            return true;
        }

        public DomainValue defaultValue() {
            return value("0");
        }

        public DomainValue undefinedValue() {
            // Each call builds a new undefined instance rather than returning a shared one.
            return new DvIntegerNonNegativ(this);
        }

        public final DomainValue value(String s, int anzahlStellen) {
            Contract.requireNotNull(s, "s");
            Contract.require(canCreateFromString(), "can create from a string representation");
            Contract.require(isValid(s, anzahlStellen), s + " is a valid string representation");

            // The undefined representation is handled before the length-limited path, so "" never
            // reaches valueImpl(s, anzahlStellen).
            if (this.hasUndefinedValue() && s.equals(this.undefinedStringRepresentation())) {
                return undefinedValue();
            }
            return valueImpl(s, anzahlStellen);
        }

        public final boolean isValid(String s, int anzahlStellen) {
            Contract.requireNotNull(s, "s");
            Contract.require(canCreateFromString(), "can create from a string representation");

            if (this.hasUndefinedValue() && s.equals(this.undefinedStringRepresentation())) {
                return true;
            }
            synchronized (this) {
                return isValidImpl(s, anzahlStellen);
            }
        }

        /**
         * Benutzt den int Wert zur Erzeugung des richtigen Werts innerhalb der
         * DV.
         * 
         * @param number
         *            nicht negativer numerischer Wert
         * @return Wert der DV zu number
         */
        public static DvIntegerNonNegativ valueOf(int number) {
            // A negative number fails the isValid contract inside value, so only zero or greater
            // can be passed here.
            return (DvIntegerNonNegativ) instance().value(String.valueOf(number));
        }

        protected boolean isValidImpl(String str) {
            Contract.requireNotNull(str, "str");
            Contract.require(canCreateFromString(), "can create from a string representation");
            return parse(str);
        }

        protected boolean isValidImpl(String str, int anzahlStellen) {
            Contract.requireNotNull(str, "str");
            Contract.require(canCreateFromString(), "can create from a string representation");
            Contract.requireNotNull(new Integer(anzahlStellen), "anzahlStellen != null");
            Contract.require(anzahlStellen > 0, "anzahlStellen > 0");
            // Length is counted in characters, not digits of the value. For example, "007" with
            // anzahlStellen 2 gives false because its length is 3, although the value is 7.
            return parse(str) && (str.length() <= anzahlStellen) ? true : false;
        }

        protected DomainValue valueImpl(String s) {
            Contract.requireNotNull(s, "str");
            Contract.require(canCreateFromString(), "can create a domain value from a String representation");
            Contract.require(isValid(s), "str is valid: " + s);
            if (parse(s)) {
                DvIntegerNonNegativ dvi = new DvIntegerNonNegativ(this, s);
                // The result of registeredValue is returned, not necessarily the freshly built
                // dvi.
                return registeredValue(dvi);
            }
            else {
                // Reached when isValid accepted s but parse rejects it, such as "".
                return undefinedValue();
            }
        }

        protected DomainValue valueImpl(String str, int anzahlStellen) {
            Contract.requireNotNull(str, "str");
            Contract.require(canCreateFromString(), "can create a domain value from a String representation");
            Contract.require(isValidImpl(str, anzahlStellen), "str is valid: " + str);
            return valueImpl(str);
        }

        private boolean parse(String input) {
            try {
                // Input outside the int range, such as "2147483648", throws and yields false. "-0"
                // parses to 0 and is accepted.
                long nummer = Integer.parseInt(input);
                if (nummer >= 0) {
                    return true;
                }
                else {
                    return false;
                }
            }
            catch (NumberFormatException nfe) {
                return false;
            }
        }

        public String undefinedStringRepresentation() {
            return "";
        }
    }
}
