/*
 * Declares the remote operations for domain values: loading a type's values with or without a
 * sortierArt, its signature, a named collection of an owner, a server object by factory class and
 * identifier, and saving. EJB3Factory looks it up and calls valueSet and getSignature.
 */
package DE.gardetro.jwam.domainvalue.ejb;

import DE.gardetro.jwam.domainvalue.DvEnumerable;
import DE.gardetro.jwam.domainvalue.DvEnumerableSignature;

import java.io.Serializable;
import java.util.List;

public interface DvLoaderEJB3
{
	public List valueSet(Class type);
    public List valueSet(Class type, int sortierArt);
	
	public DvEnumerableSignature getSignature(Class type);
	
	@SuppressWarnings("unchecked")
	public List getCollection(DvEnumerable owner, String colName);

	public Serializable getServerObject(Class factoryClass, String identificator);

	public boolean speichern(DvEnumerable enumerable);
}
