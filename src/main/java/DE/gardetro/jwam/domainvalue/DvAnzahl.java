package DE.gardetro.jwam.domainvalue;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;

import java.math.BigDecimal;

/**
 * Eine Anzahl wird als BigDecimal mit 0 Nachkommastellen gepr&auml;uft intern gespeichert.
 *  
 * 
 * @deg.revision $Revision: 509642 $
 */
public class DvAnzahl extends DvDecimal {

	/**
	 * Konstruktor.
	 * @param anzahl
	 */
	protected DvAnzahl(BigDecimal anzahl) {
		// setScale(0) without rounding throws ArithmeticException for a non-zero fraction.
		// Example: 3.0 becomes 3, but 3.5 throws.
		super(anzahl.setScale(0));
	}

	/**
	 * Undefinierte Anzahl.
	 */
	protected DvAnzahl() {
    }

    /**
     * {@inheritDoc}
     * @see DE.gardetro.jwam.domainvalue.DvDecimal#factory()
     */
    public DomainValue.Factory factory() {
        return Factory.instance();
    }

    /**
     * Vergleicht die uebergebene Anzahl mit der eigenen.
     * <br><br>
     * Vorbedingungen:<br>
     * <b><code>isDefined()</code></b><br>
     * <b><code>anzahl != null</code></b><br>
     * <b><code>anzahl.isDefined()</code></b><br>
     * 
     * @param anzahl der Wert, mit dem die Anzahl verglichen werden soll
     * @return das Vergleichsergebnis
     */
    public int compareTo(DvAnzahl anzahl) {
        Contract.require(isDefined(), this, "domain value is defined");
        Contract.require(anzahl != null, this, "anzahl not null");
        Contract.require(anzahl.isDefined(), this, "anzahl is defined");
        
        return this.numValue().compareTo(anzahl.numValue());
    }

    /**
     * Addiert die uebergebene Anzahl und liefert das Ergebnis.
     * <br><br>
     * Vorbedingungen:<br>
     * <b><code>isDefined()</code></b><br>
     * <b><code>anzahl != null</code></b><br>
     * <b><code>anzahl.isDefined()</code></b><br>
     * 
     * @param anzahl die Anzahl, die hinzugefuegt werden soll
     * @return das ermittelte Ergebnis
     */
    public DvAnzahl add(DvAnzahl anzahl) {
        Contract.require(isDefined(), this, "domain value is defined");
        Contract.require(anzahl != null, this, "anzahl not null");
        Contract.require(anzahl.isDefined(), this, "anzahl is defined");
        
        // The sum is created through the factory, so the factory's own checks apply to it.
        return (DvAnzahl) ((Factory) factory()).value(numValue().add(anzahl.numValue()));
    }

    /**
     * Subtrahiert die uebergebene Anzahl von der eigenen und liefert das Ergebnis.
     * <br><br>
     * Vorbedingungen:<br>
     * <b><code>isDefined()</code></b><br>
     * <b><code>anzahl != null</code></b><br>
     * <b><code>anzahl.isDefined()</code></b><br>
     * 
     * @param anzahl die Anzahl, die von der eigenen abgezogen werden soll
     * @return das ermittelte Ergebnis
     */
    public DvAnzahl subtract(DvAnzahl anzahl) {
        Contract.require(isDefined(), this, "domain value is defined");
        Contract.require(anzahl != null, this, "anzahl not null");
        Contract.require(anzahl.isDefined(), this, "anzahl is defined");
        
        return (DvAnzahl) ((Factory) factory()).value(numValue().subtract(anzahl.numValue()));
    }

    /**
     * Dividiert diese Anzahl mit der uebergebenen Anzahl und liefert das Ergebnis als
     * BigDecimal. Das Ergebnis wird mit ROUND_HALF_UP auf 0 Nachkommastellen gerundet.
     * <br><br>
     * Vorbedingungen:<br>
     * <b><code>isDefined()</code></b><br>
     * <b><code>anzahl != null</code></b><br>
     * <b><code>anzahl.isDefined()</code></b><br>
     * 
     * @param anzahl die Anzahl, durch die geteilt werden soll
     * @return das ermittelte Ergebnis
     */
    public BigDecimal divide(DvAnzahl anzahl) {
        Contract.require(isDefined(), this, "domain value is defined");
        Contract.require(anzahl != null, this, "anzahl not null");
        Contract.require(anzahl.isDefined(), this, "anzahl is defined");
        
        // Rounded to whole numbers. Example: 7 / 2 = 3.5 becomes 4. A divisor of zero throws
        // ArithmeticException.
        return ((BigDecimal) numValue()).divide((BigDecimal) (anzahl.numValue()), 0, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Multipliziert diese Anzahl mit dem uebergebenen Wert und rundet das Ergebnis mit
     * ROUND_HALF_UP.
     * <br><br>
     * Vorbedingungen:<br>
     * <b><code>isDefined()</code></b><br>
     * <b><code>factor != null</code></b><br>
     * <b><code>factor.isDefined()</code></b><br>
     * 
     * @param factor der Faktor, mit dem der Betrag multipliziert werden soll
     * @return das ermittelte Ergebnis
     */
    public DvAnzahl multiply(DvProzentSatz factor) {
        Contract.require(isDefined(), this, "domain value is defined");
        Contract.require(factor != null, this, "factor not null");
        Contract.require(factor.isDefined(), this, "factor is defined");

        // The percentage is turned into a fraction first. Example: 7 * 50% = 7 * 0.50 = 3.50,
        // which rounds up to 4.
        BigDecimal product = numValue().multiply(factor.numValue().movePointLeft(2));

        return (DvAnzahl) ((Factory) factory()).value(product.setScale(0, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * Liefert das Minimum der aktuellen und der uebergebenen Anzahl.
     * <br><br>
     * Vorbedingungen:<br>
     * <b><code>isDefined()</code></b><br>
     * <b><code>anzahl != null</code></b><br>
     * <b><code>anzahl.isDefined()</code></b><br>
     * 
     * @param anzahl die Anzahl mit der verglichen wird
     * @return die geringere Anzahl
     */
    public DvAnzahl min(DvAnzahl anzahl) {
        // These are Java asserts, so the preconditions are checked only when assertions are
        // enabled, unlike the Contract checks elsewhere.
        assert  isDefined();
        assert  anzahl != null;
        assert  anzahl.isDefined();
        
        // The reference comparison works because BigDecimal.min returns one of its operands, and
        // returns this when the values are equal. So on a tie this object is returned.
        return (this.numValue() == this.numValue().min(anzahl.numValue())) ?  this :  anzahl;
    }
    
    /**
     * Liefert das Maximum der aktuellen und der uebergebenen Anzahl.
     * <br><br>
     * Vorbedingungen:<br>
     * <b><code>isDefined()</code></b><br>
     * <b><code>anzahl != null</code></b><br>
     * <b><code>anzahl.isDefined()</code></b><br>
     * 
     * @param anzahl die Anzahl mit der verglichen wird
     * @return die hoehere Anzahl
     */
    public DvAnzahl max(DvAnzahl anzahl) {
        assert  isDefined();
        assert  anzahl != null;
        assert  anzahl.isDefined();
        
        // BigDecimal.max also returns this on a tie, so equal values return this object.
        return (this.numValue() == this.numValue().max(anzahl.numValue())) ?  this :  anzahl;
    }
    
    /** 
     * String-Repraesentation.
     * 
     * @return die Werte in Abhaengigkeit von der Nachkommastellenanzahl
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Undefined values print the factory's undefined representation instead of being
        // formatted.
        return isDefined() ? ((AbstractFactory) factory()).format(this) : factory().undefinedStringRepresentation();
    }

    /**
     * String-Repraesentation; die Anzahl der Nachkommastellen wird ignoriert.
     * 
     * @param scale die Anzahl der Nachkommastellen
     * @return die String-Repraesentation ohne Nachkommastellen
     */
    public String toString(int scale) {
        // The scale argument is ignored, because a count always has 0 decimal places.
        return toString();
    }

    /**
     * Factory fuer Objekte vom Typ DvAnzahl
     */
    public static class Factory extends AbstractFactory {

        /**
         * <b>Singleton-Pattern-Konstruktor</b>
         */
        protected Factory() {
        }
        
        /**
         * Liefer die globale Singleton-Instanz fuer derartige Werte.
         * 
         * @return die globale Instanz
         * 
         */
        public static Factory instance() {
            // Created on first access and reused afterwards.
            if (instance == null) {
                instance= new Factory();
            }
            return instance;
        }
        
        /**
         * Prueft, ob der uebergebene String eine gueltige Anzahl ohne Nachkommastellen darstellt.
         * 
         * @param s String, der geparst werden soll
         * @param n Anzahl von erlaubten Nachkommastellen (in diesem Fall 0)
         * @return <code>true</code>, wenn der String eine gueltige Anzahl darstellt
         * @see de.jwam.lang.domainvalue.DomainValue#isValid(java.lang.String)
         */
        public boolean isValid(String s, int n) {
            Contract.require(s != null, "s not null");
            // Only 0 decimal places are accepted as an argument.
            Contract.require(n == 0, "n is 0");

            BigDecimal numValue= parse(s);
            // An unparseable string is invalid, not an error.
            if (numValue == null) return false;
            // Any parsed value with decimal places, for example scale 1, is rejected, even if it
            // passes isValid.
            return isValid(numValue) && numValue.scale() <= n;
        }
        
        /**
         * Formatiert das Zahlen in der uebergebenen Anzahl von Nachkommastellen.
         * <br><br>
         * Vorbedingungen:<br>
         * <b><code>dv.isDefined()</code></b><br>
         * <b><code>scale == 0</code></b><br>
         * 
         * @param dv Wert, der formatiert werden soll
         * @param scale die Anzahl der verlangten Nachkommastellen
         * @return formatierte Ausgabe auf den String
         * @see java.lang.Object#toString()
         * @see de.jwam.lang.domainvalue.DomainValue#toString(int)
         */
        public String format(DvDecimal dv, int scale) {
            Contract.require(dv.isDefined(), "dv is defined");
            Contract.require(scale == 0, "n is 0");

            // Defined values already have scale 0, so the rounding here does not change them.
            return format(dv.numValue().setScale(scale, BigDecimal.ROUND_HALF_UP));
        }

        /**
         * Formatiert das Zahlen in der uebergebenen Anzahl von Nachkommastellen ohne Tausenderpunkte.
         * <br><br>
         * Vorbedingungen:<br>
         * <b><code>dv.isDefined()</code></b><br>
         * <b><code>scale == 0</code></b><br>
         * 
         * @param dv Wert, der formatiert werden soll
         * @param scale die Anzahl der verlangten Nachkommastellen 
         * @return formatierte Ausgabe auf den String
         * @see java.lang.Object#toString()
         * @see de.jwam.lang.domainvalue.DomainValue#toString(int)
         */
        public String formatOhneTausenderpunkte(DvDecimal dv, int scale) {
            Contract.require(dv.isDefined(), "dv is defined");
            Contract.require(scale == 0, "n is 0");

            return formatOhneTausenderpunkte(dv.numValue().setScale(scale, BigDecimal.ROUND_HALF_UP));
        }

        /**
         * Liefert eine Anzahl ohne Angabe eines Wertes (null).
         * 
         * @return Wert dieses Datentyps
         */
        public static DvAnzahl nullValue() {
            return (DvAnzahl) instance().getNullValue();
        }
        
        /**
         * Liefert eine Anzahl mit dem uebergebenen Wert.
         * 
         * @param n Wert der Anzahl
         * 
         * @return Anzahl mit gegebenem Wert
         */
        public static DvAnzahl valueOf(double n) {
            return (DvAnzahl) instance().value(n);
        }

        /**
         * Liefert eine Anzahl mit dem uebergebenen BigDecimal.
         * 
         * @param anzahl Wert im Zahlenformat
         * 
         * @return Anzahl mit gegebenem Wert
         */
        public static DvAnzahl valueOf(BigDecimal anzahl) {
            return (DvAnzahl) instance().value(anzahl);
        }
        
        /**
         * Liefert eine Anzahl mit dem uebergebenen String.
         * 
         * @param value String-Wert
         * 
         * @return Anzahl mit gegebenem Wert
         */
        public static DvAnzahl valueOf(String value) {
            return (DvAnzahl) instance().value(value);
        }


        /**
         * {@inheritDoc}
         * @see DE.gardetro.jwam.domainvalue.DvDecimal.AbstractFactory#type()
         */
        public Class type() {
            return DvAnzahl.class;
        }
        
		/**
		 * {@inheritDoc}
		 * @see DE.gardetro.jwam.domainvalue.DvDecimal.AbstractFactory#createDv()
		 */
		protected DvDecimal createDv() {
			return new DvAnzahl();
		}

		/**
		 * {@inheritDoc}
		 * @see DE.gardetro.jwam.domainvalue.DvDecimal.AbstractFactory#createDv(java.math.BigDecimal)
		 */
        protected DvDecimal createDv(BigDecimal anzahl) {
    		Contract.require(anzahl != null, this, "anzahl not null");
    		
            // The constructor enforces scale 0 and throws for a fractional amount.
            return new DvAnzahl(anzahl);
        }
		
		/**
		 * {@inheritDoc}
		 * @see DE.gardetro.jwam.domainvalue.DvDecimal.AbstractFactory#getFactoryScale()
		 */
        protected int getFactoryScale() {
            // Counts carry no decimal places.
            return 0;
        }

		/**
		 * {@inheritDoc}
		 * @see DE.gardetro.jwam.domainvalue.DvDecimal.AbstractFactory#isScaling()
		 */
		protected boolean isScaling() {
			return true;
		}

		private static DvAnzahl.Factory instance;
    }

	/**
	 * The RCS revision
	 */
	public static final String RCS_REVISION = "$Revision: 509642 $";	

}
