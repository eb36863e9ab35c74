/*
 * Serves DvLoaderEJB3 calls by finding a type's factory through reflection and delegating to it.
 * For a type X it loads the nested class X$Factory and invokes its static instance method, so
 * every class served here needs such a nested Factory. Any reflection failure is rethrown as
 * DegRTException.
 */
package DE.gardetro.jwam.domainvalue.ejb;

import DE.gardetro.jwam.domainvalue.DvEnumerable;
import DE.gardetro.jwam.domainvalue.DvEnumerableSignature;
import DE.gardetro.util.degexception.DegRTException;
import DE.gardetro.util.ejb3.persistence.StatelessVbsfEJB3Interceptor;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.List;

import javax.interceptor.Interceptors;

@Interceptors(
	{
		StatelessVbsfEJB3Interceptor.class
	}
)
public class DvLoaderEJB3Bean implements DvLoaderEJB3
{
	public static final String RCS_REVISION = "$Revision: 455719 $";

	@Override
	public List valueSet(Class type) {
		// The one-argument form always passes sortierArt 3 to the two-argument form.
		return valueSet(type, 3);
	}

	@Override
	public List valueSet(Class type, int sortierArt) {
		return getFactory(type).valueSet(sortierArt);
	}

	@Override
	public DvEnumerableSignature getSignature(Class type) {
		return getFactory(type).getOrCreateSignature();
	}
	
	@Override
	public List getCollection(DvEnumerable owner, String collectionName) {
		return owner.getCollection(collectionName);
	}

	@Override
	public Serializable getServerObject(Class factoryClass, String identificator) {
		try {
			// Here the caller names the factory class itself; its static instance method is
			// invoked with a null receiver, and the result must be an EJBFactory.
			Method m = factoryClass.getMethod("instance", null);
			DvEnumerable.EJBFactory instance = (DvEnumerable.EJBFactory)m.invoke(null, null);
			return instance.getServerObject(identificator);
		} catch (Exception e) {
			throw new DegRTException(e);
		}
	}

	@Override
	public boolean speichern(DvEnumerable enumerable) {
		// Saving requires the value's factory to be an EJBFactory; any other factory fails the
		// cast.
		return ((DvEnumerable.EJBFactory)enumerable.factory()).speichern(enumerable);
	}
	
	private DvEnumerable.Factory getFactory(Class type) {
		try	{
			// For example, for DvZusatzInfoTyp this loads DvZusatzInfoTyp$Factory and calls its
			// instance method.
			Class factoryClass = Class.forName(type.getName() + "$Factory");
			Method m = factoryClass.getMethod("instance", null);
			return (DvEnumerable.Factory) m.invoke(null, null);
		} catch (Exception e) {
			throw new DegRTException(e);
		}
	}
}
