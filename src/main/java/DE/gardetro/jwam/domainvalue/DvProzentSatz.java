package DE.gardetro.jwam.domainvalue;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;

import java.math.BigDecimal;

import javax.persistence.MappedSuperclass;

/**
 * Die Klasse <code>DvProzentSatz</code> dient der Darstellung von Prozentangaben
 * und ist die Oberklasse f&uuml;r {@link DvProzentSatzBis100}.
 */
@MappedSuperclass
public class DvProzentSatz extends DvDecimal {

	public static final String RCS_REVISION = "$Revision: 509642 $";

   protected DvProzentSatz(BigDecimal value) {
      super(value);
   }

   /**
    * Hibernate-spezifischer Konstruktor
    */
   protected DvProzentSatz() {
      super();
   }
   public DomainValue.Factory factory() {
		return Factory.instance();
	}

	public int compareTo(DvProzentSatz prozentSatz) {

		// Both operands must be defined; values are ordered by numeric value at the factory scale
		// of two decimals.
		Contract.require(isDefined(), this, "domain value is defined");
		Contract.require(prozentSatz != null, this, "prozentSatz not null");
		Contract.require(prozentSatz.isDefined(), this, "prozentSatz is defined");

		// Gleiche Skalierung, damit gleiche Angaben wie 50.0 und 50.00 als gleich erkannt werden
		BigDecimal bd1 = new BigDecimal(numValue().toString()).setScale(Factory.instance().getFactoryScale(),BigDecimal.ROUND_HALF_UP);
		BigDecimal bd2 = new BigDecimal(prozentSatz.numValue().toString()).setScale(Factory.instance().getFactoryScale(),BigDecimal.ROUND_HALF_UP);

		return bd1.compareTo(bd2);
	}

	public DvProzentSatz add(DvProzentSatz prozentSatz) {
		Contract.require(isDefined(), this, "domain value is defined");
		Contract.require(prozentSatz != null, this, "flaeche not null");
		Contract.require(prozentSatz.isDefined(), this, "flaeche is defined");

		// The sum is built by the DvProzentSatz factory, so it is a plain DvProzentSatz even when
		// both operands belong to a subclass.
		return (DvProzentSatz)DvProzentSatz.Factory.instance().value(numValue().add(prozentSatz.numValue()));
	}
	
   /**
    * Berechnet den Prozentsatz der &uuml;bergebenen Zahl und rundet das Ergebnis
    * auf eine ganze Zahl.
    *
    * @param zahl ist die mit dem DV zu multiplizierende Zahl
    * @param roundingMode ist ein Rundungsmodus von <code>BigDecimal</code>
    * @return das gerundete Ergebnis der Berechnung
    * @see BigDecimal#movePointLeft(int)
    * @see BigDecimal#multiply(BigDecimal)
    */
	public long multiply(long zahl, int roundingMode) {
		Contract.require(isDefined(), this, "domain value is defined");

		// The percentage is first turned into a fraction, e.g. 12.5 becomes 0.125, times 200 gives
		// 25.000. For 7.5 of 15 the product is 1.125, which ROUND_HALF_UP turns into 1.
		BigDecimal produkt = numValue()
				.movePointLeft(2)
				.multiply(BigDecimal.valueOf(zahl));

		return produkt.setScale(0, roundingMode).longValue();
	}

	/**
	 * Factory zur {@link DvProzentSatz}-Klasse..
	 *
	 * @see DomainValue
	 * @see DomainValue.Factory DomainValue.Factory
	 */
	//$$ Implements Singleton pattern.
	public static class Factory extends DvDecimal.AbstractFactory {

		private static Factory instance;

		protected Factory() {
			// $$ Prevent instance creation from other than instance().
		}

		// $$ Singleton pattern.
		public static Factory instance() {
			if (instance == null) {
				instance = new Factory();
			}
			return instance;
		}

      /**
       * Erzeugt einen <code>DvProzentSatz</code> aus einem <code>BigDecimal</code>
       *
       * @param numValue der Prozentsatz
       * @return ein neuer <code>DvProzentSatz</code>
       */
		public static DvProzentSatz valueOf(BigDecimal numValue) {
			return (DvProzentSatz)instance().value(numValue);
		}

		public static DvProzentSatz valueOf(String str) {
			return (DvProzentSatz)instance().value(str);
		}

		public Class type() {
			return DvProzentSatz.class;
		}

		public boolean isValid(BigDecimal numValue) {
			Contract.require(numValue != null, "numValue not null");

			// Only the scale is checked here, so negative values and values above 100 are valid
			// for this class; 150.25 passes, 12.345 does not.
			return (numValue.scale() <= getFactoryScale());
		}

		public String invalidityExplanation(BigDecimal numValue) {
			Contract.requireNotNull(numValue, this, "numValue");
			Contract.require(!isValid(numValue), "numValue is not valid");

			// The range messages apply to subclasses whose isValid also limits the range; other
			// failures fall back to the superclass explanation.
			if (numValue.scale() > getFactoryScale()) {
				return super.invalidityExplanation(numValue);
			} else if (numValue.compareTo(BigDecimal.valueOf(0L)) < 0) {
				return getKonfig().getParam("ProzentSatz.ZuKlein");
			} else if (numValue.compareTo(BigDecimal.valueOf(100L)) > 0) {
				return getKonfig().getParam("ProzentSatz.ZuGross");
			} else {
				return super.invalidityExplanation(numValue);
			}
		}

      /**
       * Berechnet das Verh&auml;ltnis von anzahl1 zu anzahl2 in Prozent.
       * @param anzahl1 long
       * @param anzahl2 long
       * @return das Verh&auml;ltnis als <code>DvProzentSatz</code>
       */
		public static DvProzentSatz verhaeltnis(long anzahl1, long anzahl2) {

			if (anzahl2 == 0) {
				throw new ArithmeticException("Division durch null");
			}
			else {
				// Four decimals of the quotient become two after the shift, matching the factory
				// scale, e.g. 1/3 gives 0.3333 and then 33.33, and 2/3 gives 66.67.
				BigDecimal q = BigDecimal.valueOf(anzahl1).divide(BigDecimal.valueOf(anzahl2),
					4, BigDecimal.ROUND_HALF_UP);
				return valueOf(q.movePointRight(2));
			}
		}

		public static DvProzentSatz verhaeltnis(DvDecimal dec1, DvDecimal dec2) {
			Contract.requireNotNull(dec1, "dec1");
			Contract.requireNotNull(dec2, "dec2");
			// Both values must be of the same concrete class.
			Contract.require(dec1.getClass().equals(dec2.getClass()),
			   "DV's sind vom gleichen Typ");

			// signum is zero for any scale, so 0.00 throws as well as 0.
			if (dec2.signum() == 0) {
				throw new ArithmeticException("Division durch null");
			}
			else {
				BigDecimal q = dec1.numValue().divide(dec2.numValue(),
					4, BigDecimal.ROUND_HALF_UP);
				return valueOf(q.movePointRight(2));
			}
		}

		/**
		 * Two is both the upper bound for the scale in isValid and the rounding target in
		 * compareTo and in the subclass multiply methods.
		 */
		protected int getFactoryScale() {
			return 2;
		}

		protected boolean isScaling() {
			return true;
		}

		protected DvDecimal createDv() {
			return new DvProzentSatz();
		}

		protected DvDecimal createDv(BigDecimal numValue) {
			Contract.require(numValue != null, this, "numValue not null");

			return new DvProzentSatz(numValue);
		}
	}
}
