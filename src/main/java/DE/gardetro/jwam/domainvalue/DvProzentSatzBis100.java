/*
 * Represents a percentage that must lie between 0 and 100 and have at most two decimal places,
 * which are the checks in isValid. Instances come only from the nested singleton Factory through
 * createDv. negate, add, subtract and multiply by a BigDecimal can produce results outside that
 * range, so they build plain DvProzentSatz values through the parent factory. Multiplying two
 * values of this type keeps the result in range, so it is returned as this type.
 */
package DE.gardetro.jwam.domainvalue;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;

import java.math.BigDecimal;

import javax.persistence.Embeddable;

/**
 * Die Klasse <code>DvProzentSatzBis100</code> dient der
 * Darstellung von Prozentsatz-Angaben, deren Zahlenwerte zwischen 0 und 100
 * liegen.
 *
 * @see          DvDecimal
 */
@Embeddable
public class DvProzentSatzBis100 extends DvProzentSatz {

	public static final String RCS_REVISION = "$Revision: 509642 $";

	private DvProzentSatzBis100(BigDecimal value) {
		super(value);
	}

   /**
    * Hibernate-spezifischer Konstruktor
    */
	private DvProzentSatzBis100() {
		super();
	}

	public DomainValue.Factory factory() {
		return Factory.instance();
	}

	// Ergebnisse von negate, add und subtract sind allgemeine DvProzentSatz-Werte
	public DvDecimal negate() {
		Contract.require(isDefined(), this, "domain value is defined");

		// The parent factory only checks the scale, so a negative result such as 30 becoming -30
		// is accepted.
		return DvProzentSatz.Factory.valueOf(numValue().negate());
	}

	public DvDecimal add(DvDecimal decimal) {
		Contract.require(isDefined(), this, "domain value is defined");
		Contract.require(decimal != null, this, "decimal not null");
		Contract.require(decimal.isDefined(), this, "decimal is defined");

		// For example, 60 plus 70 gives 130, which this class's isValid would reject but the
		// parent factory accepts.
		return DvProzentSatz.Factory.valueOf(numValue().add(decimal.numValue()));
	}

	public DvDecimal subtract(DvDecimal decimal) {
		Contract.require(isDefined(), this, "domain value is defined");
		Contract.require(decimal != null, this, "decimal not null");
		Contract.require(decimal.isDefined(), this, "decimal is defined");

		return DvProzentSatz.Factory.valueOf(numValue().subtract(decimal.numValue()));
	}

	public DvDecimal multiply(BigDecimal factor) {
		Contract.require(isDefined(), this, "domain value is defined");
		Contract.require(factor != null, this, "factor not null");

		// The product can have more decimal places than allowed, so it is rounded to two places
		// (HALF_UP) before the parent factory checks the scale. For example, 12.5 times 0.333
		// gives 4.1625, which becomes 4.16.
		BigDecimal result = numValue().multiply(factor);
		DvProzentSatz.Factory factory = DvProzentSatz.Factory.instance();

		if (factory.isScaling()) {
			result = result.setScale(factory.getFactoryScale(),
				java.math.BigDecimal.ROUND_HALF_UP);
		}

		return factory.value(result);
	}

   /**
    * Multipliziert zwei {@link DvProzentSatzBis100}
    *
    * @param factor ist der zweite Prozentsatz
    * @return <code>this*factor/100</code>
    */
	public DvProzentSatzBis100 multiply(DvProzentSatzBis100 factor) {
		Contract.require(isDefined(), this, "domain value is defined");
		Contract.require(factor != null, this, "factor not null");

		// Example: 50 and 20 multiply to 1000, scaling by 0.01 gives about 10, and rounding to two
		// places gives 10.00.
		BigDecimal result = numValue().multiply(factor.numValue());
		result = result.multiply(new BigDecimal(0.01));
		// The cast is needed because instance() is declared to return the parent factory type.
		Factory factory = (Factory)Factory.instance();

		if (factory.isScaling()) {
			result = result.setScale(factory.getFactoryScale(),
				java.math.BigDecimal.ROUND_HALF_UP);
		}

		return Factory.valueOf100(result);
	}
	
	/**
	 * Factory zur {@link DvProzentSatzBis100}-Klasse..
	 *
	 * @see DomainValue
	 * @see DomainValue.Factory DomainValue.Factory
	 */
	public static class Factory extends DvProzentSatz.Factory {

		/**
		 * This field hides the parent's field, so this subclass keeps its own singleton apart from
		 * the DvProzentSatz factory.
		 */
		private static Factory instance;

		private Factory() {
			// $$ Prevent instance creation from other than instance().
		}

		// $$ Singleton pattern.
		public static DvProzentSatz.Factory instance() {
			if (instance == null) {
				instance = new Factory();
			}
			return instance;
		}

      /**
       * @param  numValue
       * @return der neu erzeugte {@link DvProzentSatzBis100}
       */
		public static DvProzentSatz valueOf(BigDecimal numValue) {
			// This hides the parent's static valueOf and fails with a cast error if value() does
			// not return this subtype.
			return (DvProzentSatzBis100)instance().value(numValue);
		}

		public static DvProzentSatz valueOf(String str) {
			return (DvProzentSatzBis100)instance().value(str);
		}

      /**
       * @param  numValue
       * @return der neu erzeugte {@link DvProzentSatzBis100}
       */
		public static DvProzentSatzBis100 valueOf100(BigDecimal numValue) {
			// Same creation path as valueOf, but typed as DvProzentSatzBis100 so callers need no
			// cast.
			return (DvProzentSatzBis100)instance().value(numValue);
		}

		public static DvProzentSatzBis100 valueOf100(String str) {
			return (DvProzentSatzBis100)instance().value(str);
		}

		public Class type() {
			return DvProzentSatzBis100.class;
		}

		public boolean isValid(BigDecimal numValue) {
			Contract.require(numValue != null, "numValue not null");

			// Rejects 100.5 because it is above 100 and 12.345 because it has three decimal
			// places. Both bounds are inclusive.
			return (numValue.scale() <= getFactoryScale()) && (numValue.floatValue() >= 0) && (numValue.floatValue() <= 100);
		}

		/**
		 * The nested factory can call the private constructors because it is declared inside this
		 * class.
		 */
		protected DvDecimal createDv() {
			return new DvProzentSatzBis100();
		}

		protected DvDecimal createDv(BigDecimal numValue) {
			Contract.require(numValue != null, this, "numValue not null");

			return new DvProzentSatzBis100(numValue);
		}

	}
}
