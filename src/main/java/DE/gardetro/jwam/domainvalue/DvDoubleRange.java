/*
 * Holds a range of double values whose two ends can each be open or closed, and answers whether a
 * number lies inside it. The nested Factory is a lazily created singleton that owns one shared
 * undefined range and builds ranges either from four explicit values or by parsing text such as
 * "[1 - 5[", "]2 - 4]", "7", "> 3" or "<= 10". valueImpl first requires isValid, which runs a full
 * parse, and then parses the text again to build the result. Parsed ranges keep their trimmed
 * input as the string representation, so toString returns the text in the form it was entered.
 */
package DE.gardetro.jwam.domainvalue;

import DE.gardetro.jwam.util.AbstractDomainValue;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;

public class DvDoubleRange extends AbstractDomainValue {
	
	public final static String RCS_REVISION = "$Revision: 509642 $";
	
  // =========================================================================

  private double lowerBound;
  
  /**
   * True when lowerBound itself belongs to the range; false makes the comparison strict.
   */
  private boolean includeLowerBound;
  
  private double upperBound;
  
  /**
   * True when upperBound itself belongs to the range; false makes the comparison strict.
   */
  private boolean includeUpperBound;
  
  /**
   * Text returned by toStringImpl: the trimmed input for parsed ranges, or the text built by the
   * four-argument valueOf.
   */
  private String stringRep;
  
  // =========================================================================

    /**
     * Privater Konstruktor fuer den Factory.
     *
     * @param lowerBound untere Intervallgrenze.
     * @param inclLowerBound lowerBound inklusive?
     * @param upperBound obere Intervallgrenze.
     * @param inclUpperBound upperBound inklusive?
     * @param strRep String-Repraesentation des Wertes.
     */
    private DvDoubleRange(double lowerBound, boolean inclLowerBound, double upperBound, boolean inclUpperBound, String strRep) {
        super (true);
        // Every caller in this class checks the order first: parse rejects d1 > d2, the relation
        // forms pair a value with an infinity, and valueOf returns the undefined range instead of
        // constructing one.
        Contract.require (lowerBound <= upperBound, "lower bound (" + lowerBound + ") <= upper bound (" + upperBound + ")");
        this.lowerBound = lowerBound;
        this.includeLowerBound = inclLowerBound;
        this.upperBound = upperBound;
        this.includeUpperBound = inclUpperBound;
        this.stringRep = strRep; 
    }

    /**
     * Liefert den Factory dieses DomainValues.
     *
     * @return Factory.
     */
	public DomainValue.Factory factory() {
		return Factory.instance() ;
	}

    /**
     * Berechnet, ob ein Wert innerhalb des Intervalls liegt.
     *
     * @param value Zu pruefender Wert.
     * @return Ist der Wert im Intervall?
     */
  public boolean isInRange(double value) {
      // The undefined range spans minus to plus infinity, so the isDefined check is what makes it
      // contain nothing. Example: "[1 - 5[" gives true for 1 and 4.9 but false for 5.
      return
          isDefined()
          && (includeLowerBound ? (lowerBound <= value) : (lowerBound < value))
          && (includeUpperBound ? (upperBound >= value) : (upperBound > value)); 
  }
  
	protected String toStringImpl() {
		return stringRep;
	}

    // =========================================================================
    // Innere Klasse Factory, die fuer die Nutzlogik angesprochen wird.
    // =========================================================================
    
    /**
     * Factory; erlaubt Vergleichsoperatoren, = und Bereiche.
     */
    public static class Factory extends AbstractDomainValue.Factory {

    	// Konstanten fuer interne Darstellung der Vergleichsrelation.
    	
        private static final int REL_NONE = 0;
        /**
         * Relation codes only select a case in parse's switch; their numeric values carry no other
         * meaning.
         */
        private static final int REL_EQUAL = 1;
        private static final int REL_GREATER = 2;
        private static final int REL_GREATER_EQUAL = 3;
        private static final int REL_LESS = 4;
        private static final int REL_LESS_EQUAL = 5;

        // =========================================================================
        // =========================================================================

        private static Factory instance;

        /**
         * One shared object that stands for "no valid range"; it is returned both for reversed
         * bounds and as the fallback of valueImpl.
         */
        private DvDoubleRange undefinedValue;
        
        // =========================================================================
        // Methoden
        // =========================================================================

        private Factory() {
            super();
            // Infinite bounds satisfy the constructor's lower <= upper requirement;
            // setDefined(false) on the next line is what marks the object as undefined.
            undefinedValue = new DvDoubleRange(Double.NEGATIVE_INFINITY, true, Double.POSITIVE_INFINITY, true, undefinedStringRepresentation());
            undefinedValue.setDefined(false);
        }

        /**
         * Gibt die Instanz dieses Datenbereichs zurueck.
         *
         * @return Instanz.
         */
        public static Factory instance () {
            if (instance==null) {
                instance = new Factory();
            }
            return instance; 
        }

        /**
         * @param rep String-Repraesentation.
         * @return Objekt zur String-Repraesentation.
         */
        public static DvDoubleRange valueOf(String rep) {
            return (DvDoubleRange)instance().value(rep);
        }

        /**
         *
         * @param lowerBound untere Intervallgrenze.
         * @param inclLower lowerBound inklusive?
         * @param upperBound obere Intervallgrenze.
         * @param inclUpper upperBound inklusive?
         * @return Bereich, oder das ungueltige Objekt, wenn lowerBound groesser als upperBound ist.
         */   
        public static DvDoubleRange valueOf(double lowerBound, boolean inclLower, double upperBound, boolean inclUpper) {
            if (lowerBound > upperBound)
            {
                // Reversed bounds do not fail; the caller gets the shared undefined object, which
                // isInRange treats as empty.
                return (DvDoubleRange)instance().undefinedValue();
            }
            else
            {
                // Builds text in the format that parse reads back, with "]" or "[" on the outward
                // side for open ends. Example: (1, false, 5, true) gives "]1.0 - 5.0]", which
                // parses back to the same bounds.
                String rep = (inclLower ? "[" : "]") + lowerBound + " - " + upperBound + (inclUpper ? "]" : "[");
                return new DvDoubleRange(lowerBound, inclLower,  upperBound, inclUpper, rep);
            }
        }

        /**
         * @return Ungueltiges Objekt.
         */
    	public DomainValue undefinedValue() {
    		return undefinedValue;
    	}
    	
        public boolean canCreateFromString() {
            return true;
        }

        /**
         * Standardrepraesentation fuer undefined.
         */	    
        public String undefinedStringRepresentation() {
            return "[undefined]";
        }
	    
        protected DomainValue valueImpl(String s) {
            //
            // Pre-Verify
            //
            Contract.require(s != null, this, "s not null");
            Contract.require (canCreateFromString(), this, "can create from a string representation");
            // isValid runs a complete parse, so the parse on the next lines only repeats work
            // already done for valid input.
            Contract.require (isValid(s), this, s + " is a valid string representation");
            //
            // Core
            //
            DvDoubleRange r = parse(s);
            if (r!=null) {
            	// Marks the newly parsed range as defined before it is returned.
            	r.setDefined(true);
            	return r;
            }
            return undefinedValue();
        }

        protected boolean isValidImpl(String s) {
            //
            // Core
            //
            DvDoubleRange r = parse(s);
            boolean ergebnis = (r != null);
            //
            // Post-Verify
            //
            return ergebnis;
        }

        /**
         * @param pattern zu parsender String.
         * @return Bereich oder null, wenn pattern nicht gueltig ist.
         */
        private DvDoubleRange parse(String pattern) {
            // The trimmed original, including any commas, is what every parsed range stores as its
            // representation.
            pattern = pattern.trim();
            String s = pattern;
            if (s.length() == 0) {
                return null;
            }
            // Allows a decimal comma: "1,5" is read as 1.5.
            s = s.replace(',', '.');
            int relation = REL_NONE;
            int idx = 0;
            if (s.startsWith("=")) {
                relation = REL_EQUAL;
                idx++;
            }
            else if (s.startsWith("=")) {
                relation = REL_EQUAL;
                idx++;
            }
            else if (s.startsWith(">=")) {
                relation = REL_GREATER_EQUAL;
                idx += 2;
            }
            else if (s.startsWith("<=")) {
                relation = REL_LESS_EQUAL;
                idx += 2;
            }
            else if (s.startsWith(">")) {
                relation = REL_GREATER;
                idx++;
            }
            else if (s.startsWith("<")) {
                relation = REL_LESS;
                idx++;
            }
            // Removes the operator and any spaces after it, so "> 3" and ">3" both leave "3"; an
            // operator with no number after it yields null.
            s = s.substring(idx).trim();
            if (s.length() == 0) {
                return null;
            }
            if (relation == REL_NONE) {
                boolean includeLower = true;
                boolean includeUpper = true;
                // A leading "[" closes the lower end and a leading "]" opens it; with no bracket
                // both ends default to closed.
                if (s.startsWith("[")) {
                    includeLower = true;
                    s = s.substring(1);
                }
                if (s.startsWith("]")) {
                    includeLower = false;
                    s = s.substring(1);
                }
                // At the right end the meaning is mirrored: "]" closes the upper bound and "["
                // opens it.
                if (s.endsWith("]")) {
                    includeUpper = true;
                    s = s.substring(0, s.length() - 1);
                }
                if (s.endsWith("[")) {
                    includeUpper = false;
                    s = s.substring(0, s.length() - 1);
                }
                // The search starts at index 1 so that a minus sign on the lower bound is not
                // taken as the separator. Example: "-3 - 2" finds the separator at index 3, giving
                // "-3 " and " 2".
                int toCharIdx = s.indexOf('-', 1);
                if (toCharIdx == -1) {
                    try {
                        double d = Double.parseDouble(s);
                        // A single number is always the closed range [d, d], even when brackets
                        // were given, because includeLower and includeUpper are ignored here.
                        return new DvDoubleRange(d, true, d, true, pattern);
                    }
                    catch (NumberFormatException e) {
                        return null;
                    } 
                }
                String v1 = s.substring(0, toCharIdx);
                String v2 = s.substring(toCharIdx + 1);
                try {
                    double d1 = Double.parseDouble(v1);
                    double d2 = Double.parseDouble(v2);
                    // Reversed bounds such as "5 - 1" make the text invalid.
                    if (d1 > d2)
                        return null;
                    return new DvDoubleRange(d1, includeLower, d2, includeUpper, pattern);
                }
                catch (NumberFormatException e) {
                    return null;
                } 
            }
            else {
                try {
                    double d = Double.parseDouble(s);
                    switch (relation) {
                    case REL_EQUAL:
                        return new DvDoubleRange(d, true, d, true, pattern);                            
                    case REL_GREATER:
                        // ">" keeps the number out of the range and leaves the upper end
                        // unbounded. Example: "> 3" gives (3, +Infinity].
                        return new DvDoubleRange(d, false, Double.POSITIVE_INFINITY, true, pattern);
                    case REL_GREATER_EQUAL:
                        return new DvDoubleRange(d, true, Double.POSITIVE_INFINITY, true, pattern);
                    case REL_LESS_EQUAL:
                        return new DvDoubleRange(Double.NEGATIVE_INFINITY, true, d, true, pattern);
                    case REL_LESS:
                        // "<" mirrors ">": "< 3" gives [-Infinity, 3), so 3 itself is outside the
                        // range.
                        return new DvDoubleRange(Double.NEGATIVE_INFINITY, true, d, false, pattern);
                    default:
                        return null;
                    }
                }
                catch (NumberFormatException e) {
                    return null;
                } 
            }
        }
    }
}
