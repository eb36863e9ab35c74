/*
 * Implements DomainValue.Factory by handing each call straight to a factory passed in at
 * construction, returning its result unchanged. The class is abstract, so a subclass can override
 * single methods to change their behaviour while every method it leaves alone keeps reaching the
 * wrapped factory.
 */
package DE.gardetro.jwam.domainvalue;

import de.jwam.lang.domainvalue.DomainValue;

/**
 * Wrapper fuer einen BcbDomainValueFactory, es werden alle Aufrufe an die wrapped
 * Factory delegiert.<br><br>
 * 
 *   
 *  
 * @deg.revision $Revision: 509642 $
 * 
 */
public abstract class DomainValueFactoryWrapper implements DomainValue.Factory {

	/**
	 * The wrapped factory, assigned only in the constructor, so every call made through this
	 * object reaches the same delegate.
	 */
	private DomainValue.Factory factory;
    
	/**
	 * Nothing checks for null here: a null factory is stored, and the first forwarded call then
	 * throws NullPointerException.
	 */
	public DomainValueFactoryWrapper(DomainValue.Factory factory) {
		super();
		this.factory= factory;
	}

	public boolean canCreateFromString() {
		return factory.canCreateFromString();
	}

	public boolean registersValuesWithDomainValueUniverse() {
		return factory.registersValuesWithDomainValueUniverse();
	}

	/**
	 * The value comes from the wrapped factory, so its concrete type is whatever that factory
	 * builds.
	 */
	public DomainValue value(String s) {
		return factory.value(s);
	}

	public boolean isValid(String s) {
		return factory.isValid(s);
	}

	public String invalidityExplanation(String s) {
		return factory.invalidityExplanation(s);
	}

	public boolean hasUndefinedValue() {
		return factory.hasUndefinedValue();
	}

	public DomainValue undefinedValue() {
		return factory.undefinedValue();
	}

	public DomainValue defaultValue() {
		return factory.defaultValue();
	}

	public Class type() {
		return factory.type();
	}

	/**
	 * The wrapper keeps no state of its own, so unregistering acts only on the wrapped factory.
	 */
	public void unregisterValue(DomainValue value) {
		factory.unregisterValue(value);
	}

	public String undefinedStringRepresentation() {
		return factory.undefinedStringRepresentation();
	}

	public String[] attributeNames() {
		return factory.attributeNames();
	}

	public Object attributeValue(String attributeName) {
		return factory.attributeValue(attributeName);
	}

	public boolean hasAttribute(String attributeName) {
		return factory.hasAttribute(attributeName);
	}

	public boolean canReadAttribute(String attributeName) {
		return factory.canReadAttribute(attributeName);
	}

	public boolean canWriteAttribute(String attributeName) {
		return factory.canWriteAttribute(attributeName);
	}

	/**
	 * The write goes to the wrapped factory, so the change is also visible through getFactory().
	 */
	public void writeAttributeValue(String attributeName, Object value) {
		factory.writeAttributeValue(attributeName, value);
	}

	/**
	 * @return the factory
	 */
	public DomainValue.Factory getFactory() {
		// Returns the wrapped factory itself, so calls made on it skip any methods a subclass
		// overrides.
		return factory;
	}

	/**
	 * The RCS revision
	 */
	public static final String RCS_REVISION = "$Revision: 509642 $";
	
}
