package DE.gardetro.jwam.util;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.util.DegEnvironment;
import DE.gardetro.util.DegProperties;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.lang.domainvalue.DomainValueUniverse;
import de.jwam.lang.domainvalue.DomainValueUniverseImpl;
import de.jwam.lang.object.InspectableImpl;

import java.io.ObjectStreamException;

/** This abstract class implements the DomainValue interface. */
public abstract class AbstractDomainValue
	extends		InspectableImpl
	implements	DomainValue
{
	/////////////////////////////////////////////////////////////////////////////
	// public instance methods
	/////////////////////////////////////////////////////////////////////////////

	public abstract DomainValue.Factory factory();

	/**
	 * Equal only for the same concrete class, the same definedness and the same string form; null
	 * gives false.
	 */
	public boolean equals(Object value) {
		if (value == null) return false;
		// Definedness is compared separately because a defined value may render to the same string
		// as the undefined one.
		return value.getClass().equals(getClass()) && ((DomainValue)value).isDefined() == this.isDefined() && value.toString().equals(this.toString());
	}
	
	/**
	 * Final so that equals, hashCode and compareTo, which all use this string, stay consistent;
	 * undefined values use the factory's undefined representation.
	 */
	public final String toString() {
		if (!isDefined())
			return factory().undefinedStringRepresentation();

		return this.toStringImpl();
	}
	
	/** Returns a String[] that contains all attribute values of this domainvalue.
		The Strings are constructed of two parts:<pre><B>
		one(i) = attributeNames()[i] + ": " + attributeValue(attributeNames()[i])</B></pre>
		Note that the StringRepresentation can only be used for display.  There is
		<em>no</em> operation that can restore the value from this String rep. 
		
		@see de.jwam.lang.object.Inspectable#attributeNames()
		@see de.jwam.lang.object.Inspectable#attributeValue(String) */
	public String[] toStrings() {
		// Each entry is "name: value", e.g. a readable attribute x with value 5 gives "x: 5"; an
		// unreadable one gives "x: ".
		String[] attrNames	= attributeNames();
		String[] result		= new String[attrNames.length];
		
		for(int idx=0; idx < attrNames.length; idx++)
			result[idx]	= attrNames[idx] + ": " +
						(canReadAttribute(attrNames[idx])
						? ""+attributeValue(attrNames[idx])
						: "");
		
		Contract.ensureNotNull(result, "result");
		return result;
	}
	
	/**
	 * Consistent with equals: equal values have the same class and the same string, so the same
	 * hash.
	 */
	public int hashCode() {
		return this.getClass().hashCode() + this.toString().hashCode();
	}

	public boolean isDefined() {
		return this._isDefined;
	}
	
	/**
	 * Orders by string form only, so "10" sorts before "9"; a non-DomainValue argument throws
	 * ClassCastException.
	 */
	public int compareTo(Object o)
	{
	    DomainValue dv = (DomainValue) o;
	    return toString().compareTo(dv.toString());
	}

	/////////////////////////////////////////////////////////////////////////////
	// protected instance methods
	/////////////////////////////////////////////////////////////////////////////

	/** Subclasses implement this to provide a String representation of the
		value. Should return the same String for equal objects! */
	protected abstract String toStringImpl();	

	/** Returns the registered value if the factory registers its values with the
		DomainValueUniverse, otherwise this, so that objects like java.util.Collections that
		provide their own equals-semantics work properly across serialization/de-serialization */
	protected Object readResolve() throws ObjectStreamException {
		// If the factory registers its values, the deserialized copy is replaced by the registered
		// instance of the universe.
		if (this.factory().registersValuesWithDomainValueUniverse())
			return AbstractDomainValue.Factory.domainValueUniverse().registeredTransientValue(this);
		else
			return this;
	}

	protected void setDefined(boolean isDefined) {
		this._isDefined = isDefined;
	}

	protected AbstractDomainValue(boolean isDefined) {
		this.setDefined(isDefined);
	}

	/**
	 * Without an argument the value starts undefined.
	 */
	public AbstractDomainValue() {
		this.setDefined(false);
	}
		
	/////////////////////////////////////////////////////////////////////////////
	// protected class
	/////////////////////////////////////////////////////////////////////////////

	/**	Classes that implement DomainValue.Factory should inherit this to do proper
		caching of DomainValues.
		<p>
		Values can be registered transiently with {@link #registeredValue(DomainValue) registeredValue()}
		or persistently with {@link #registeredPersistentValue(DomainValue) registeredPersistentValue()};
		{@link #unregisterValue(DomainValue) unregisterValue()} removes a value from the universe.
		
		@see AbstractDomainValue
	*/
	public static abstract class Factory
		extends		InspectableImpl
		implements	DomainValue.Factory
	{
///////////////////////////////////////////////////////////////////////////////////////////////
/// Konstruktor/Destruktor
///////////////////////////////////////////////////////////////////////////////////////////////

		/** Default constructor. */
		protected Factory()
		{
			super();
		}


///////////////////////////////////////////////////////////////////////////////////////////////
/// (Protected) Public methods: Convenience methods und DAFpf
///////////////////////////////////////////////////////////////////////////////////////////////

		/** Returns a registered value for this value. If the value has not been registered,
			it will be put into the DVU and returned */
		protected DomainValue registeredValue(DomainValue value)
		{
			Contract.requireNotNull(value, "value");
			return domainValueUniverse().registeredTransientValue(value);
		}

		/** Returns a persistent registered value for this value.
			If the value has not been registered, it will be put into the DVU and returned. */
		protected DomainValue registeredPersistentValue(DomainValue value)
		{
			Contract.requireNotNull(value, "value");
			return domainValueUniverse().registeredPersistentValue(value);
		}

		/** Returns the default value; by default the undefined value. */
		public DomainValue defaultValue()
		{
			return undefinedValue();
		}

		/** Returns an undefined value. */
		public abstract DomainValue undefinedValue();

		/** By default, it is not possible to create a DomainValue from a String representation.
			Subclasses that can create from Strings override this specific method and always
			return true. */
		public boolean canCreateFromString()
		{
			return false;
		}

		/** By default, DomainValues are not being stored separately in the DVU. */
		public boolean registersValuesWithDomainValueUniverse()
		{
			return false;
		}

		/** By default, the factory has an undefined value. */
		public boolean hasUndefinedValue()
		{
			return true;
		}

		/** Default string-representation of undefined values is the empty string. */
		public String undefinedStringRepresentation()
		{
			return "";
		}

		/** @return Returns an explanation why the String rep is invalid. When overriding
			this method, make sure to call <em>super.invalidityExplanation()</em> as the
			first instruction! */
		public String invalidityExplanation(String stringRepresentation)
		{
			// Only callable for an invalid representation; returns the configured text for
			// "Wert.Ungueltig".
			Contract.requireNotNull(stringRepresentation, "s");
			Contract.require(canCreateFromString(), "can create from a string representation");
			Contract.require(
				!isValid(stringRepresentation),
				"s is not a valid String representation");

			return getKonfig().getParam("Wert.Ungueltig");
		}

		/** Returns a valid domain value initialized with a valid string representation.
			This method must NOT be overloaded by subclasses of AbstractDomainValue.Factory.
			Instead, valueImpl() must be overloaded. */
		public final DomainValue value(String stringRepresentation)
		{
			Contract.requireNotNull(stringRepresentation, "s");
			Contract.require(canCreateFromString(), "can create from a string representation");
			Contract.require(
				isValid(stringRepresentation),
				stringRepresentation + " is a valid string representation");

			// The undefined representation yields undefinedValue() and never reaches valueImpl.
			if (hasUndefinedValue()
				&&
				stringRepresentation.equals(undefinedStringRepresentation()))
				return undefinedValue();

			return valueImpl(stringRepresentation);
		}

		/** Returns a valid domain value initialized with a valid string representation. */
		protected DomainValue valueImpl(String stringRepresentation)
		{
			Contract.requireNotNull(stringRepresentation, "s");
			Contract.require(canCreateFromString(), "can create from a string representation");
			Contract.require(isValid(stringRepresentation), stringRepresentation + " is a valid string representation");

			// With the default isValidImpl returning false, only the undefined representation
			// passes isValid, so this is reached only after isValidImpl is overridden as well.
			return null;
		}

		/** By default, the undefined string representation is also considered to be valid.
			This method must NOT be overloaded by subclasses of AbstractDomainValue.Factory.
			Instead, isValidImpl() must be overloaded. */
		public final boolean isValid(String stringRepresentation)
		{
			Contract.requireNotNull(stringRepresentation, "s");
			Contract.require(canCreateFromString(), "can create from a string representation");

			if (hasUndefinedValue()
				&&
				stringRepresentation.equals(undefinedStringRepresentation()))
				return true;

			return isValidImpl(stringRepresentation);
		}

		/** Returns false */
		protected boolean isValidImpl(String stringRepresentation)
		{
			Contract.requireNotNull(stringRepresentation, "s");
			Contract.require(canCreateFromString(), "can create from a string representation");

			return false;
		}

		/** Returns the class of the values this Factory creates. */
		public Class type()
		{
			// Builds the default value on each call just to learn its class.
			return defaultValue().getClass();
		}

		/** Removes a value from this Factory's domainValueUniverse. */
		public void unregisterValue(DomainValue value)
		{
			Contract.requireNotNull(value, "domain value");

			domainValueUniverse().remove(value);
		}


///////////////////////////////////////////////////////////////////////////////////////////////
/// Public (interne Methoden) Methoden:
///////////////////////////////////////////////////////////////////////////////////////////////

		/** Returns the shared DomainValue universe; on the client it is kept in the DegEnvironment. */ 
		public static synchronized DomainValueUniverse domainValueUniverse()
		{
			// Created once and kept in the static field; later calls do not consult the
			// environment again.
			if (_universe == null)
			{
				if (DegProperties.getInstance().isClient())
				{
					if (DegEnvironment.getEnv().getEnvObject(DomainValueUniverseImpl.class.getName()) == null)
						DegEnvironment.getEnv().addEnvObject(new DomainValueUniverseImpl());

					// Read back from the environment, so an instance already placed there by
					// another factory is shared on the client.
					_universe = (DomainValueUniverse)DegEnvironment.getEnv().getEnvObject(DomainValueUniverseImpl.class.getName());
				}
				else
					_universe = new DomainValueUniverseImpl();
			}
				
			Contract.ensureNotNull(_universe, "universe");

			return _universe;
		}


///////////////////////////////////////////////////////////////////////////////////////////////
/// Protected Methoden:
///////////////////////////////////////////////////////////////////////////////////////////////

		/** Returns the Konfig object for the Factory. */	
		protected Konfig getKonfig()
		{
			// The field is transient, so after deserialization a new Konfig is fetched and
			// addParamSources runs again for it.
			if (this.konfig == null)
			{
				konfig = KonfigFactory.getKonfig();
				addParamSources(konfig);
			}
			
			return konfig;
		}

		/** Fuegt Parameter-Quelle fuer die Auswertung von Konfigurationen fuer diese
		    Factory an. */
		protected void addParamSources(Konfig konfig)
		{
			// Overrides that do not call super lose this parameter source.
			konfig.addParamSource("DE.gardetro.jwam.domainvalue.DomainvalueRes");
		}


///////////////////////////////////////////////////////////////////////////////////////////////
/// Attribute
///////////////////////////////////////////////////////////////////////////////////////////////

		/** Handle to the Konfig object of the Factory. */
		private transient Konfig konfig;

		private static transient DomainValueUniverse _universe;

	}
	/**
	 * Must stay unchanged to keep existing serialized values readable.
	 */
	static final long serialVersionUID = 6835714586803060101L;


///////////////////////////////////////////////////////////////////////////////////////////////
/// Instance Variablen:
///////////////////////////////////////////////////////////////////////////////////////////////

	/**
	   Instance variable specifying whether this DomainValue is defined. May only be assigned by
	   #setDefined(boolean).
	*/
	private boolean _isDefined;

	
	public static final String RCS_REVISION      
		= "$Revision: 509642 $";

}
