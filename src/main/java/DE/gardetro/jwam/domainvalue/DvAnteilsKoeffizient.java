package DE.gardetro.jwam.domainvalue;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;

import java.math.BigDecimal;

/**
 * Anteilskoeffizienten werden sehr oft verwendet, um die anteilige Darstellung von Werten im
 * Zusammenhang mit Kapitalanlagen zu beschreiben.<br>
 * <br>
 * Gebr&auml;uchliche Anteilskoeffizienten:<br>
 * <br>
 * <ul>
 * 	<li>1.0 (fuer eine Wertdarstellung einer Kapitalanlage, die vollstaendig dem Global-Fonds
 * 			zuzuordnen ist),</li>
 * 	<li>0.4 (fuer eine Wertdarstellung einer Kapitalanlage, die anteilmaessig zu 40 % dem
			Global-Fonds zuzuordnen ist) und</li>
 * 	<li>0.0 (fuer eine Wertdarstellung einer Kapitalanlage, die gar nicht dem Global-Fonds
 * 			zuzuordnen ist).</li>
 * </ul>
 * <br>
 * Die systemweit einheitlichen Begriffe "Einsfonds, Nullfonds und Anteilsfonds" 
 * beziehen sich auf diese Anteilskoeffizienten.<br>
 * 
 * 
 * @deg.revision $Revision: 495208 $
 */
public class DvAnteilsKoeffizient extends DvDecimal {

	/**
	 * Constructor
	 * @param numValue
	 */
	protected DvAnteilsKoeffizient(BigDecimal numValue) {
		// Values from the factory arrive already scaled to 4 decimals by createDv.
		super(numValue);
	}

    /**
     * Undefinierter AnteilsKoeffizient.
     */
    protected DvAnteilsKoeffizient() {
    }

    /**
     * {@inheritDoc}
     * @see DE.gardetro.jwam.domainvalue.DvDecimal#factory()
     */
    public DomainValue.Factory factory() {
        return Factory.instance();
    }
    
    /**
     * Vergleicht die beiden AnteilsKoeffizienten.
     * <br><br>
     * Vorbedingungen:<br>
     * <b><code>isDefined()</code></b><br>
     * <b><code>dv != null</code></b><br>
     * <b><code>dv.isDefined()</code></b><br>
     * 
     * @param dv der andere Wert
     * @return das Vergleichsergebnis
     */
    public int compareTo(DvAnteilsKoeffizient dv) {
        Contract.require(isDefined(), this, "domain value is defined");
        Contract.require(dv != null, this, "dv not null");
        Contract.require(dv.isDefined(), this, "dv is defined");
        
        // BigDecimal.compareTo ignores scale, so 0.4 and 0.4000 compare as equal here.
        return this.numValue().compareTo(dv.numValue());
    }

	/**
	 * {@inheritDoc}
	 * @see DE.gardetro.jwam.domainvalue.DvDecimal#abs()
	 */
	public DvDecimal abs() {
		Contract.require(isDefined(), this, "domain value is defined");

		// The result goes through the factory's range check again. The return type is DvDecimal,
		// but the object is a DvAnteilsKoeffizient.
		return Factory.valueOf(numValue().abs());
	}

    /**
     * Addiert zwei AnteilsKoeffizienten und liefert das Ergebnis.
     * <br><br>
     * Vorbedingungen:<br>
     * <b><code>isDefined()</code></b><br>
     * <b><code>dv != null</code></b><br>
     * <b><code>dv.isDefined()</code></b><br>
     * 
     * @param dv der Wert, der dem aktuellen Wert hinzugefuegt werden soll
     * @return das ermittelte Ergebnis
     */
    public DvAnteilsKoeffizient add(DvAnteilsKoeffizient dv) {
        Contract.require(isDefined(), this, "domain value is defined");
        Contract.require(dv != null, this, "dv not null");
        Contract.require(dv.isDefined(), this, "dv is defined");
        
        // The sum is subject to the factory's validity rule (scale at most 4, value from 0 to 1).
        // Example: 0.6 + 0.5 = 1.1 lies outside it.
        return Factory.valueOf(numValue().add(dv.numValue()));
    }

    /**
     * Subtrahiert den uebergebenen AnteilsKoeffizienten von dem aktuellen AnteilsKoeffizienten.
     * <br><br>
     * Vorbedingungen:<br>
     * <b><code>isDefined()</code></b><br>
     * <b><code>dv != null</code></b><br>
     * <b><code>dv.isDefined()</code></b><br>
     * 
     * @param dv der Wert, der vom der aktuellen Wert abgezogen werden soll
     * @return das ermittelte Ergebnis
     */
    public DvAnteilsKoeffizient subtract(DvAnteilsKoeffizient dv) {
        Contract.require(isDefined(), this, "domain value is defined");
        Contract.require(dv != null, this, "dv not null");
        Contract.require(dv.isDefined(), this, "dv is defined");
        
        // Example: 0.3 - 0.5 = -0.2 lies below the valid range of 0 to 1.
        return Factory.valueOf(numValue().subtract(dv.numValue()));
    }

    /**
     * Multipliziert diesen AnteilsKoeffizienten mit dem uebergebenen Wert und rundet das
     * Ergebnis mit ROUND_HALF_UP auf 4 Nachkommastellen.
     * <br><br>
     * Vorbedingungen:<br>
     * <b><code>isDefined()</code></b><br>
     * <b><code>factor != null</code></b><br>
     * <b><code>factor.isDefined()</code></b><br>
     * 
     * @param factor der Faktor, mit dem der aktuelle Wert multipliziert werden soll
     * @return das ermittelte Ergebnis
     */
    public DvAnteilsKoeffizient multiply(DvProzentSatz factor) {
    	// Defaults the rounding to ROUND_HALF_UP.
    	return this.multiply(factor, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Multipliziert diesen AnteilsKoeffizienten mit dem uebergebenen Wert und rundet das
     * Ergebnis mit dem angegebenen RundungsVerhalten auf 4 Nachkommastellen.
     * <br><br>
     * Vorbedingungen:<br>
     * <b><code>isDefined()</code></b><br>
     * <b><code>factor != null</code></b><br>
     * <b><code>factor.isDefined()</code></b><br>
     * 
     * @param factor der Faktor, mit dem der aktuelle Wert multipliziert werden soll
     * @param roundingMode das Rundungsverhalten (z.B. BigDecimal.ROUND_HALF_UP)
     * @return das ermittelte Ergebnis
     */
    public DvAnteilsKoeffizient multiply(DvProzentSatz factor, int roundingMode) {
        Contract.require(isDefined(), this, "domain value is defined");
        Contract.require(factor != null, this, "factor not null");
        Contract.require(factor.isDefined(), this, "factor is defined");

        // The percentage becomes a fraction by moving the point two places left. Example: 0.4000 *
        // 50% = 0.4000 * 0.50 = 0.200000.
        BigDecimal product = numValue().multiply(factor.numValue().movePointLeft(2));

        // Rounded to the factory scale of 4, the most that isValid accepts.
        return Factory.valueOf(product.setScale(Factory.instance().getFactoryScale(), roundingMode));
    }

    /**
     * Liefert <code>true</code>, wenn es sich um denselben Wert handelt.
	 * 
	 * @param o Wert, der mit dem aktuellen Wert verglichen werden soll
     * 
     * @return boolean
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object o) {
        // The exact class is compared, so an instance of a subclass is never equal to an instance
        // of this class.
        if (   (o == null)
            || (o.getClass() != this.getClass())) {
            return false;
        }

        DvAnteilsKoeffizient dv = (DvAnteilsKoeffizient)o;

        if (isDefined()) {
            // BigDecimal.equals takes scale into account (0.5 is not equal to 0.50). Values from
            // createDv all have scale 4, so this stays consistent with hashCode.
            return dv.isDefined() && numValue().equals(dv.numValue());
        }
        // All undefined coefficients are equal to each other.
        return ! dv.isDefined();
    }

    /**
     * Liefert den HashCode eines Wertes
	 *  
     * @return int
     * 
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Undefined values all share the class hash, which matches equals treating them as equal.
        int result = this.getClass().hashCode();

        if (isDefined()) {
            result += numValue().hashCode();
        }
        return result;
    }

    /**
     * Factory fuer Objekte vom Typ DvAnteilsKoeffizient
     */
    public static class Factory extends AbstractFactory {

        /**
         * <b>Singleton pattern:</b><br>
         * Private Constructor<br>
         */
        private Factory() {
        }

        /**
         * Invariant: <br> 
         *      {@code result != null} <br> 
         * 
         * @return die Singleton-Factory fuer derartige Werte
         */
        public static Factory instance() {
            // Created on first access and reused afterwards.
            if (instance == null) {
                instance= new Factory();
            }
            Contract.ensure(instance != null, "result not null");
            return instance;
        }

        /**
         * Liefert den Wert zum uebergebenen BigDecimal.
         * 
         * @param numValue Wert im Zahlenformat
         * 
         * @return Wert dieses Datentyps
         */
        public static DvAnteilsKoeffizient valueOf(BigDecimal numValue) {
            return (DvAnteilsKoeffizient) instance().value(numValue);
        }

        /**
         * Liefert den Wert zum uebergebenen String.
         * 
         * @param value String-Wert
         * 
         * @return Wert dieses Datentyps
         */
        public static DvAnteilsKoeffizient valueOf(String value) {
            return (DvAnteilsKoeffizient) instance().value(value);
        }

        /**
         * Liefert den Wert zum uebergebenen Prozentsatz.
         * 
         * @param prozentsatz Prozentwert
         * 
         * @return Wert dieses Datentyps
         */
        public static DvAnteilsKoeffizient valueOf(DvProzentSatz prozentsatz) {
            // Example: 40% becomes 0.40. A null prozentsatz throws a NullPointerException before
            // the factory is reached.
            return (DvAnteilsKoeffizient) instance().value(prozentsatz.numValue().movePointLeft(2));
        }
        
        /**
         * Liefert einen AnteilsKoeffizient mit null
         * 
         * @return Wert dieses Datentyps
         */
        public static DvAnteilsKoeffizient nullValue() {
            return (DvAnteilsKoeffizient) instance().getNullValue();
        }
        
        /**
         * Liefert einen AnteilsKoeffizient mit eins
         * 
         * @return Wert dieses Datentyps
         */
        public synchronized static DvAnteilsKoeffizient einsValue() {
        	// Built with createDv rather than value(). isValid calls einsValue(), so going through
        	// the checked path could reenter this method before the field is set.
        	if (einsValue == null) {
        		einsValue = (DvAnteilsKoeffizient)instance().createDv(new BigDecimal(1));
        	}
            return einsValue;
        }

        /**
         * Der statische Typ der ueber diese Factory erzeugten DomainValues.
         *
         * @return der Typ.
         */
        public Class type() {
            return DvAnteilsKoeffizient.class;
        }

		/**
		 * {@inheritDoc}
		 * @see DE.gardetro.jwam.domainvalue.DvDecimal.AbstractFactory#isValid(java.math.BigDecimal)
		 */
		public boolean isValid(BigDecimal numValue) {
			Contract.require(numValue != null, "numValue not null");

			// Valid means at most 4 decimals and a value from 0 to 1. Example: 0.4 is valid;
			// 0.12345 and 1.0001 are not.
			return   numValue.scale() <= getFactoryScale()
				  && numValue.compareTo(nullValue().numValue()) >= 0
				  && numValue.compareTo(einsValue().numValue()) <= 0;
		}

		/**
		 * {@inheritDoc}
		 * @see DE.gardetro.jwam.domainvalue.DvDecimal.AbstractFactory#createDv()
		 */
		protected DvDecimal createDv() {
			return new DvAnteilsKoeffizient();
		}

		/**
		 * {@inheritDoc}
		 * @see DE.gardetro.jwam.domainvalue.DvDecimal.AbstractFactory#createDv(java.math.BigDecimal)
		 */
		protected DvDecimal createDv(BigDecimal numValue) {
			Contract.require(numValue != null, this, "numValue not null");

			// setScale without a rounding mode throws ArithmeticException if digits would be lost.
			// Example: 0.4 becomes 0.4000, but 0.12345 throws.
			return new DvAnteilsKoeffizient(numValue.setScale(getFactoryScale()));
		}

		/**
		 * {@inheritDoc}
		 * @see DE.gardetro.jwam.domainvalue.DvDecimal.AbstractFactory#getFactoryScale()
		 */
		protected int getFactoryScale() {
			return 4;
		}

		/**
		 * {@inheritDoc}
		 * @see DE.gardetro.jwam.domainvalue.DvDecimal.AbstractFactory#isScaling()
		 */
		protected boolean isScaling() {
			return true;
		}

		/**
		 * Cached value 1.0000, created on first request under the class lock.
		 */
		private static DvAnteilsKoeffizient einsValue;
		
		private static DvAnteilsKoeffizient.Factory instance;
    }

	/**
	 * The RCS revision
	 */
	public static final String RCS_REVISION = "$Revision: 495208 $";	
}
