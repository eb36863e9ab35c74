package DE.gardetro.jwam.domainvalue;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.lang.domainvalue.DomainValueImpl;

/**
 * Feinfachwert fuer einen Bereich. <p>
 *
 * Ein Intervall entsteht durch Angabe einer Unter- und optional einer Obergrenze. 
 * Unter- und Obergrenze zusammen nennt man Intervallgrenzen. Die einzelnen Grenzen 
 * koennen offen oder geschlossen sein. Eine offene Grenze schliesst die Grenze selbst 
 * nicht ins Intervall mit ein, eine geschlossene Grenze schliesst die Grenze selbst 
 * ins Intervall mit ein. <p>
 *     
 * Wird keine Obergrenze angegeben, ist die Obergrenze ohne begrenzungen. <p>
 * Wird keine Untergrenze angegeben, ist die Untergrenze ohne begrenzungen. <p>
 *
 * Es wird automatisch eine String-Repraesentation aus den gegebenen Grenzen gebildet. <p>
 *
 */
public abstract class DvDomainValueIntervall extends DomainValueImpl {
    //
    // Attributes
    //
	/**
	 * Antwort auf die Frage: Welche Version hat diese Klasse?
	 */
	public final static String RCS_REVISION = "$Revision: 228232 $";

	/** Untere Intervallgrenze. */
	private final DomainValue lowerBound;
	/** Untergrenze ist geschlossen. */
	private final boolean includeLowerBound;
	/** Obere Intervallgrenze. */
	private final DomainValue upperBound;
	/** Obergrenze ist geschlossen. */
    private final boolean includeUpperBound;

    //
    // Methods
    //

    /**
     * Konstruktor fuer den Factory.
     * 
     * @param lowerBound Untere Intervallgrenze (null, wenn ohne begrenzung).
     * @param includeLowerBound Ist die untere Grenze geschlossen?
     * @param upperBound Obere Intervallgrenze (null, wenn ohne begrenzung).
     * @param includeUpperBound Ist die obere Grenze geschlossen?
     * @param strRep String-Repraesentation (wird nicht gespeichert).
     * @param factory Factory des Intervalls.
     */
    protected DvDomainValueIntervall(DomainValue lowerBound, boolean includeLowerBound, DomainValue upperBound, boolean includeUpperBound, String strRep, Factory factory) {
    	super(factory, true);
    	// The strRep argument is not kept. toStringImpl rebuilds the text from the bounds and
    	// flags each time.
    	this.lowerBound = lowerBound;
    	this.includeLowerBound = includeLowerBound;
    	this.upperBound = upperBound;
    	this.includeUpperBound = includeUpperBound;
    }

    /**
     * Berechnet, ob sich die Intervalle ueberlappen, d.h. keines vor dem anderen liegt.
     * 
     * @param other Anderes Intervall.
     * @return Ueberlappen sich die Intervalle?
     */
    public boolean intersectsWith(DvDomainValueIntervall other) {
    	// The intervals overlap exactly when neither lies before the other. A missing bound never
    	// makes isBefore true, so an interval open-ended toward the other one always overlaps it.
    	return !(isBefore(other) || other.isBefore(this));
    }

    /**
     * Berechnet, ob das aktuelle Intervall vor 'other' liegt. Sind Obergrenze dieses
     * Intervalls und Untergrenze von 'other' gleich, liegt es nur dann davor, wenn
     * nicht beide Grenzen geschlossen sind. Fehlt eine der beiden Grenzen, liegt es
     * nicht davor.
     * 
     * @param other Anderes Intervall.
     * @return Liegt das Intervall vor 'other'?
     */
    public boolean isBefore(DvDomainValueIntervall other) {
    	// A missing bound means that side is unbounded, so this interval cannot end before other
    	// starts.
    	if ((upperBound == null) || (other.lowerBound == null)) {
    		return false;
    	}
    	int x = upperBound.compareTo(other.lowerBound);
    	if (x < 0) {
    		return true;
    	}
    	if (x > 0) {
    		return false;
    	}    	
    	// Touching bounds count as overlap only if both are closed. For example, [1; 5] and [5; 9]
    	// share 5 and are not before each other, but [1; 5) lies before [5; 9].
    	return !(includeUpperBound && other.includeLowerBound);
    }

	/**
	 * Getter for property untereGrenze.
	 *
	 * @return Untere Grenze des Intervalls.
	 */
	public DomainValue getUnterGrenze() {
		return lowerBound;
	}

	/**
	 * Getter for property typUntereGrenze.
	 *
	 * @return Ist die Untergrenze geschlossen?
	 */
	public boolean isUntergrenzeGeschlossen() {
		return includeLowerBound;
	}

	/**
	 * Liefert die Art der Untergrenze als String ("[" oder "(").
	 * @return String-Repraesentation der Art der Untergrenze.
	 */
	public String getTypUnterGrenzeStringRep() {
		return getLowerBoundStringRep(includeLowerBound);
	}

	/**
	 * Getter for property obereGrenze.
	 *
	 * @return Obergrenze
	 */
	public DomainValue getOberGrenze() {
		return upperBound;
	}

	/**
	 * Getter for property typObereGrenze.
	 *
	 * @return Ist die Obergrenze geschlossen?
	 */
	public boolean isObergrenzeGeschlossen() {
		return includeUpperBound;
	}

	/**
	 * Liefert die Art der Obergrenze als String ("]" oder ")").
	 * @return String-Repraesentation der Art der Obergrenze.
	 */
	public String getTypOberGrenzeStringRep() {
		return getUpperBoundStringRep (includeUpperBound);
	}

	/**
	 * Berechnet, ob ein Wert innerhalb des Intervalls liegt. 
	 * @param value Zu pruefender Wert.
	 * @return Ist der Wert im Intervall?
	 */
	public boolean isInRange(DomainValue value) {
		//
		// Pre-Verify
		//
		if (value == null)
			return false;
		// An undefined value is never in range, even when both bounds are missing.
		if (!value.isDefined())
			return false;
		//
		// Core
		//
		boolean ergebnis = testIsInRangeLowerBound(lowerBound, includeLowerBound, value) 
				&& testIsInRangeUpperBound(upperBound, includeUpperBound, value);
		//
		// Post-Verify
		//
		return ergebnis;
	}

	/**
	 * Builds text in the same bracket and ';' form that parse reads back.
	 */
	protected String toStringImpl() {
		String stringRep = "";
		// Nur eine Zahl
		if ((lowerBound!=null) && upperBound!=null && includeLowerBound && includeUpperBound && (lowerBound.equals(upperBound))) {
			// Equal closed bounds print only the value, without brackets or ';'. Parsing that single
			// value back yields closed bounds on both sides.
			stringRep = stringRep.concat(lowerBound.toString());
			return stringRep;
		}    	
		// Unterer Grenze
    	stringRep = stringRep.concat(getLowerBoundStringRep(includeLowerBound));
        // A missing bound prints as a blank, but its bracket is still printed from the flag. A
        // null lower bound with a closed upper bound 7 gives "[ ; 7]".
        if (lowerBound == null)
        	stringRep = stringRep.concat(" ");
        else
        	stringRep = stringRep.concat(lowerBound.toString());
        stringRep = stringRep.concat("; ");
        // Obere Grenze
        if (upperBound == null)
        	stringRep = stringRep.concat(" ");
        else
        	stringRep = stringRep.concat(upperBound.toString());
        stringRep = stringRep.concat(getUpperBoundStringRep(includeUpperBound));
		return stringRep;
	}

	/**
	 * Liefert die der unteren Grenze entsprechende String rep.
	 * @param includeLowerBound Ist die Intervallgrenze included (geschlossen)?
	 * @return String-Repraesentation.
	 */
	private static String getLowerBoundStringRep(boolean includeLowerBound) {
		if (includeLowerBound)
			return new String("[");
		else
			return new String("(");
	}
	/**
	 * Liefert die der oberen Grenze entsprechende String rep.
	 * @param includeUpperBound Ist die Intervallgrenze included (geschlossen)?
	 * @return String-Repraesentation.
	 */
	private static String getUpperBoundStringRep(boolean includeUpperBound) {
		if (includeUpperBound)
			return new String("]");
		else
			return new String(")");
	}

	/**
	 * Testet, ob ein Wert gegen die Regeln der Untergrenze Validiert.
	 *  
	 * @param bound			Untere Grenze;
	 * @param includeLowerBound	Offene oder geschlossene Intervallgrenze?
	 * @param value			Zu pruefender Wert.
	 * @return	Ist der Wert in der Bereichsregel definiert?
	 */
	private boolean testIsInRangeLowerBound(DomainValue bound, boolean includeLowerBound, DomainValue value) {
		// A null bound accepts every defined value on this side.
		if (bound == null) {
			// Ohne begrenzung
			return true;
		}
		if (includeLowerBound) {
			// geschlossene Untergrenze
			return (value.compareTo(bound) >= 0);
		} else {
			// offene Untergrenze
			return (value.compareTo(bound) > 0);
		}
	}

	/**
	 * Testet, ob ein Wert gegen die Regeln der Obergrenze Validiert.
	 *  
	 * @param bound			Obere Grenze;
	 * @param includeUpperBound	Offene oder geschlossene Intervallgrenze?
	 * @param value			Zu pruefender Wert.
	 * @return	Ist der Wert in der Bereichsregel definiert?
	 */
	private boolean testIsInRangeUpperBound(DomainValue bound, boolean includeUpperBound, DomainValue value) {
		// A null bound accepts every defined value on this side.
		if (bound == null) {
			// Ohne begrenzung
			return true;
		}
		if (includeUpperBound) {
			// geschlossene Obergrenze
			return (value.compareTo(bound) <= 0);
		} else {
			// offene Obergrenze
			return (value.compareTo(bound) < 0);
		}
	}

	
    //
    // Inner Classes
    //
    /**
     * Public Factory.<p>
     *
     * Erzeugt Intervalle aus ihrer String-Repraesentation. Die konkreten Intervalle
     * und der Factory fuer den Typ der Grenzen werden von Unterklassen geliefert.
     * <p>
     */
    public abstract static class Factory extends DomainValueImpl.Factory {
       protected Factory() {
            super();
        }

	    /**
    	 * Convenience Methode zum Erzeugen des Fachwerts aus einer String-Repraesentation.
    	 * @param s String-Repraesentation.
    	 * @return Wert-Objekt.
    	 */
    	public DvDomainValueIntervall valueOf(String s) {
    		return (DvDomainValueIntervall)value(s);
    	}

	    /**
	     * Standardrepraesentation fuer undefined.
	     */	    
	    public String undefinedStringRepresentation() {
	        return "";
	    }

		/**
		 * Erzeugt ein Intervall aus seiner String-Repraesentation.
		 * @param s String-Repraesentation (nicht null).
		 * @return Intervall oder null, falls s nicht gueltig ist.
		 */
		protected DvDomainValueIntervall valueImpl(String s) {
			//
			// Pre-Verify
			//
			Contract.require(s!=null,this,"s not null");
			// parse needs s non-null, because it calls indexOf on it first.
			Contract.require (canCreateFromString(),this,"can create from a string representation");
			//
			// Core
			//
			return parse(s);
		}

		/**
		 * Prueft die String-Repraesentation auf Korrektheit. 
		 * @param s Zu pruefende String-Repraesentation.
		 * @return Ist die uebergebene String-Repraesentation korrekt?
		 */
		protected boolean isValidImpl(String s) {
			//
			// Core
			//
			DvDomainValueIntervall r = parse(s);
			// A pattern is valid exactly when parse builds an interval from it. This includes the
			// checks that at least one bound is present and lower <= upper.
			boolean ergebnis = (r!=null);
			//
			// Post-Verify
			//
			return ergebnis;
		}

		public boolean canCreateFromString() {
			return true;
		}

		public boolean hasUndefinedValue() {
			return false;
		}

	    public DomainValue undefinedValue() {
	    	return null;
	    }
	    
	    /**
		 * Erzeugt aus einer ExternRep ein Wertobjekt.
		 *
		 * @param pattern Zu pruefender Name. Durch ';' getrennte Unter- und Obergrenze eines Intervalls oder ein einzelner Wert. Beide Grenzen koennen auch offen sein.
		 * @return Intervall fuer die gegebenen Grenzen. Null falls ein Fehler.
		 */
		private DvDomainValueIntervall parse(String pattern) {
			//
			//	Core
			//
	    	// Untere und Obere Grenze bestimmen
	    	DomainValue unterGrenze = null;
	    	DomainValue oberGrenze = null;
	    	// Bounds default to closed. This holds for the single-value form, which has no
	    	// brackets.
	    	boolean includeUnterGrenze = true;
	    	boolean includeOberGrenze = true;
	    	// Entweder ein einzelner Wert oder Unter- und Obergrenze
	    	if (pattern.indexOf(";")==-1) {
				// A text without ';' is a single value and becomes a point interval with both
				// bounds closed. For example, "5" gives [5; 5].
				if (!istGrenzeValide(pattern))
					return null;
				unterGrenze = parseValue(pattern);
				oberGrenze = parseValue(pattern);
	    	} else {    	
				// Pruefen, ob offen oder geschlossen
				includeUnterGrenze = getUntereGrenze(pattern);
				includeOberGrenze = getObereGrenze(pattern);
				pattern = entferneGrenzen(pattern);
				// Pattern aufteilen
				int index = pattern.indexOf(";");
				if ((!istGrenzeValide(pattern.substring(0, index))) || (!istGrenzeValide(pattern.substring(index + 1, pattern.length())))) {
					return null;
				}
				unterGrenze = parseValue(pattern.substring (0, index));
				oberGrenze = parseValue(pattern.substring (index + 1, pattern.length()));
			}
			// Irgenwo muss es eine Grenze geben
			if ((unterGrenze == null) && (oberGrenze == null)) {
				return null;
			}
			// Untere Grenze darf nicht groesser als Obere Grenze sein
			if ((unterGrenze != null) && (oberGrenze != null)) {
				// Equal bounds are accepted. With open flags such an interval holds no value:
				// "(5;5)" makes isInRange false for every value.
				if (unterGrenze.compareTo(oberGrenze)>0)
				return null;
			}
			// Intervall erzeugen
			DvDomainValueIntervall intervall = createIntervall(unterGrenze, includeUnterGrenze, oberGrenze, includeOberGrenze, pattern);
			return intervall;
		}

	    /**
		 * Erzeugt ein neues spezielles Intervall
		 * 
		 * @param unterGrenze
		 * @param includeUnterGrenze
		 * @param oberGrenze
		 * @param includeOberGrenze
		 * @param pattern fuer das Intervall
		 * @return Neues Intervall.
		 */
	    protected abstract DvDomainValueIntervall createIntervall(DomainValue unterGrenze, boolean includeUnterGrenze,
				DomainValue oberGrenze, boolean includeOberGrenze, String pattern);

		/**
		 * Liefert den speziellen Factory zurueck.
		 */
		protected abstract DvDomainValueIntervall.Factory getInstanceFactory();

	    /**
		 * Liest Typ der unteren Grenze
		 * @param pattern	Zu formatierende Zeichenkette.
		 * @return true, wenn die Untergrenze geschlossen ist.
		 */
		private boolean getUntereGrenze(String pattern) {
			// The substring assigned below only changes the local copy. The caller strips the
			// brackets separately through entferneGrenzen.
			pattern = pattern.trim();
			// Kein Typ angegeben
			if (pattern.length() == 0) {
				return true;
			}
			if (pattern.indexOf(DvDomainValueIntervall.getLowerBoundStringRep(true)) == 0) {
				pattern= pattern.substring (1, pattern.length());
				return true;
			}
			if (pattern.indexOf(DvDomainValueIntervall.getLowerBoundStringRep(false)) == 0) {
				pattern= pattern.substring (1, pattern.length());
				return false;
			}
			// Standardmaessig ist es geschlossen
			return true;
		}

	    /**
		 * Liest Typ der oberen Grenze
		 * @param pattern	Zu formatierende Zeichenkette.
		 * @return true, wenn die Obergrenze geschlossen ist.
		 */
		private boolean getObereGrenze(String pattern) {
			pattern = pattern.trim();
			// Kein Typ angegeben
			if (pattern.length() == 0) {
				return false;
			}
			// A closed bracket is only recognised as the last character of the trimmed text.
			if (pattern.indexOf(DvDomainValueIntervall.getUpperBoundStringRep(true)) == pattern.length()-1) {
				return true;
			}
			if (pattern.indexOf(DvDomainValueIntervall.getUpperBoundStringRep(false)) == pattern.length()-1) {
				return false;
			}
			// Standardmaessig ist es geschlossen
			return true;
		}

	    /**
		 * Entfernt die Intervall zeichen
		 * @param pattern	Zu formatierende Zeichenkette.
		 * @return Zeichenkette ohne die Intervallzeichen am Anfang und Ende.
		 */
		private String entferneGrenzen(String pattern) {
			pattern = pattern.trim();

			// Kein Typ angegeben
			if (pattern.length() == 0) {
				return "";
			}

			if ((pattern.indexOf(DvDomainValueIntervall.getLowerBoundStringRep(true)) == 0) 
			|| (pattern.indexOf(DvDomainValueIntervall.getLowerBoundStringRep(false)) == 0)) {
				// Removes at most one leading bracket and one trailing bracket. Any other
				// characters stay in the bound text.
				pattern= pattern.substring (1, pattern.length());
			}
			if ((pattern.indexOf(DvDomainValueIntervall.getUpperBoundStringRep(true)) == pattern.length()-1) 
			|| (pattern.indexOf(DvDomainValueIntervall.getUpperBoundStringRep(false)) == pattern.length()-1)) {
				pattern= pattern.substring (0, pattern.length()-1);
			}
			return pattern;
		}

	    /**
		 * Prueft, ob eine Grenze gueltig ist (leer oder ein gueltiger Wert).
		 * @param pattern	Zu pruefende Zeichenkette.
		 * @return Ist die Grenze gueltig?
		 */
		private boolean istGrenzeValide(String pattern) {
			pattern = pattern.trim();
			// Kein Typ angegeben
			if (pattern.length() == 0) {
				return true;
			}
	    	// A blank bound is valid and means unbounded. Any other text must be accepted by the
	    	// element factory.
	    	if (!getInstanceElementFactory().isValid(pattern))
	    		return false;
			return true;
		}

	    /**
		 * Liest eine Grenze
		 * @param pattern	Zu formatierende Zeichenkette.
		 * @return Grenze oder null, wenn leer oder ungueltig.
		 */
		private DomainValue parseValue(String pattern) {
			pattern = pattern.trim();
			// Kein Typ angegeben
			if (pattern.length() == 0) {
				return null;
			}
	    	// Checked before value() so that invalid text yields null here instead of reaching the
	    	// element factory's value().
	    	if (!getInstanceElementFactory().isValid(pattern))
	    		return null;
	    	return getInstanceElementFactory().value(pattern);
		}
		
		/**
		 * Liefert den speziellen Factory des Elements zurueck, aus dem das Element
		 * besteht.
		 */
		protected abstract DomainValue.Factory getInstanceElementFactory();
	}
}
