package DE.gardetro.jwam.domainvalue;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.lang.domainvalue.DomainValueImpl;

/**
 * Die Klasse <code>DvIntegerPositiv</code> dient der
 * Darstellung einer positiven ganzen Zahl, wie sie h&auml;ufig vergeben
 * wird, z.B. Mitgliedsnummer, Stufe etc..
 */
public class DvIntegerPositiv extends DomainValueImpl {

	/**
	 * Stays null for the undefined value, so toStringImpl and compareTo may only be used on
	 * defined values.
	 */
	private Integer nummer;

	private static final long serialVersionUID = 8007123316283007306L;

	public static final String RCS_REVISION = "$Revision: 461397 $";

	/**
	 * The string is parsed again here, so only strings accepted by parse may be passed, i.e. a
	 * positive value within int range.
	 */
	protected DvIntegerPositiv(Factory creatingFactory, String nummer) {
		super(creatingFactory, true);
		this.nummer = new Integer(nummer);
	}

	/**
	 * Creates the undefined value.
	 */
	protected DvIntegerPositiv(Factory creatingFactory) {
		super(creatingFactory, false);
	}

	public String toStringImpl() {
		return getNummer().toString();
	}

	public int compareTo(Object o) {
		// Any argument that is not a DvIntegerPositiv makes this cast throw ClassCastException.
		return compareTo((DvIntegerPositiv)o);
	}

	private int compareTo(DvIntegerPositiv o) {
		return getNummer().compareTo(o.getNummer());
	}

	public Integer getNummer() {
		return this.nummer;
	}

	/**
	 * Factory zur {@link DvIntegerPositiv}-Klasse.
	 *
	 * @see DomainValue
	 * @see DomainValue.Factory DomainValue.Factory
	 */

	//$$ Implements Singleton pattern.
	public static class Factory extends DomainValueImpl.Factory {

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

		public Class type() {
			return DvIntegerPositiv.class;
		}

		public boolean canCreateFromString() {
			return true;
		}

		public DomainValue defaultValue() {
			// One is the smallest value parse accepts, since zero fails the greater-than-zero
			// test.
			return value("1");
		}
		public DomainValue undefinedValue() {
			return new DvIntegerPositiv(this);
		}

		public static DvIntegerPositiv valueOf(Integer numValue) {
			return (DvIntegerPositiv)instance().value(numValue.toString());
		}

		/**
		 *
		 * @param   numValue ein <code>Integer</code> (oder <code>null</code>).
		 * @return der <code>DvIntegerPositiv</code> oder <code>null</code>,
		 *          falls numValue <code>null</code> ist.
		 */
		public DvIntegerPositiv value(Integer numValue) {
			// Null is passed through as null, not as the undefined value.
			if (numValue == null) {
				return null;
			} else {
				return (DvIntegerPositiv)instance().value(numValue.toString());
			}
		}

		protected boolean isValidImpl(String str) {
			Contract.requireNotNull(str, "str");
			Contract.require(canCreateFromString(),
					"can create from a string representation");

			return parse(str);
		}

        /**
         * Creates a {@link #value(String) value}.
         */
      protected DomainValue valueImpl(String str) {
			Contract.requireNotNull(str, "str");
			Contract.require(canCreateFromString(),
					"can create a domain value from a String representation");
			Contract.require(isValid(str),
					"str is valid: " + str);

			boolean res = parse(str);

			return (res) ? registeredValue(new DvIntegerPositiv(this, str))
					: (DomainValue) undefinedValue();
		}

      private boolean parse(String str) {
			try {
				// Non-numeric text and numbers beyond int range, such as "3000000000", throw here
				// and yield false; "0" and "-5" parse but fail the test below.
				long nummer = Integer.parseInt(str);

				return nummer > 0;
			} catch (NumberFormatException nfe) {

				return false;
			}
		}
	}
}
