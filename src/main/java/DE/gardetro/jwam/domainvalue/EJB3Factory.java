/*
 * Loads all values of an enumerable domain-value type in one of three ways, chosen from
 * DegProperties. A client compares the server bean's signature with a local cache file and, if
 * they differ, falls back to the remote DvLoaderEJB3 bean and rewrites the cache. A standalone run
 * reads only the cache, and otherwise values come from the default DAO. The bean is looked up by
 * JNDI name on first use and then kept. Reading and writing the cache share one layout: a
 * signature, a count, then that many serialized values.
 */
package DE.gardetro.jwam.domainvalue;

import DE.gardetro.jwam.domainvalue.ejb.DvLoaderEJB3;
import DE.gardetro.util.DegProperties;
import DE.gardetro.util.degexception.DegRTException;
import DE.gardetro.util.ejb.EjbHelper;
import DE.gardetro.util.ejb3.persistence.PersistenceFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.naming.NamingException;

import org.apache.log4j.Logger;

public abstract class EJB3Factory extends DvEnumerable.Factory
{
    private DvLoaderEJB3 bean;

	public static final String RCS_REVISION = "$Revision: 461178 $";

	@Override
	public void forceCaching()
	{
		// The assertion limits this to client or standalone runs, the only modes that read the
		// cache.
		assert DegProperties.getInstance().isClient() || DegProperties.getInstance().isStandalone();

		writeCacheFile(valueSet());
	}
    
	@Override
	protected List getAlleFachwerte()
	{
		if (DegProperties.getInstance().isClient()) {
			// The server signature must be set before reading the cache, because the cache read
			// compares against it.
			setSignature(getBean().getSignature(type()));
			List values = getAlleFachwerteFromCache();
			// Null means no file, a stale signature or a read failure, so the values are fetched
			// remotely and the cache is rebuilt.
			if (values == null) {
				values = getAlleFachwerteFromBean();
				writeCacheFile(values);
			}

			setDefaultSortedList(values);
			
			return values;
		} else {
			if (DegProperties.getInstance().isStandalone()) {
				List values = getAlleFachwerteFromCache();
				// Standalone runs never reach the bean; with no cache they get an empty list.
				if (values == null) {
					values = new ArrayList();
				}
				return values;
			} else {
				return getAlleFachwerteFromManager();
			}
		}
	}

	protected List getAlleFachwerteFromBean()
	{
		return getBean().valueSet(type(), getDefaultSortierart());
	}

	protected synchronized DvLoaderEJB3 getBean()
	{
		if (bean == null) {
			initBean();
		}
		return bean;
	}	

	protected String getBeanName()
	{
		return DvLoaderEJB3.class.getName() + "/remote";
	}

	protected List getAlleFachwerteFromManager()
	{
		return PersistenceFactory.getDefaultDAO().findAll(type());
	}

	private List getAlleFachwerteFromCache()
	{
		File cacheFile = getCachingFile();
		if (!cacheFile.exists()) {
			return null;
		}
		FileInputStream fis = null;
		try	{
			fis = new FileInputStream(cacheFile);
			ObjectInputStream ois = new ObjectInputStream(
					new BufferedInputStream(fis));

			DvEnumerableSignature cacheSignature = (DvEnumerableSignature) ois.readObject();
			// Standalone runs skip the signature check and accept any cache; elsewhere a missing
			// or different signature discards the file.
			if (!DegProperties.getInstance().isStandalone()) {
				if (getSignature() == null || !(getSignature().equals(cacheSignature))) {
					ois.close();
					return null;
				}
			}
			// The count written by writeCacheFile tells how many values follow; any value that
			// fails to deserialize as a DvEnumerable makes the whole read return null.
			int size = ois.readInt();
			List values = new LinkedList();
			while (size > 0) {
				DvEnumerable value = (DvEnumerable) ois.readObject();
				values.add(value);
				size--;
			}
			ois.close();
			return values;
		}catch (Exception e) {
			Logger log = Logger.getLogger(getClass().getName());
			log.warn("Lesen von DV's aus dem Cache fehlgeschlagen", e);
		} finally {
			closeQuietly(fis);
		}
		return null;
	}


	private void writeCacheFile(List values)
	{
		File cacheFile = getCachingFile();
		FileOutputStream fos = null;
		try	{
			fos = new FileOutputStream(cacheFile);
			ObjectOutputStream oos = new ObjectOutputStream(
					new BufferedOutputStream(fos));

			// Prefers the server signature; without one, a signature is computed from the type and
			// the values being written.
			DvEnumerableSignature signatureForCache = getSignature() != null ?
					getSignature() : new DvEnumerableSignature(type(), values);
			oos.writeObject(signatureForCache);
			oos.writeInt(values.size());
			Iterator it = values.iterator();
			while (it.hasNext()) {
				oos.writeObject(it.next());
			}
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();
			closeQuietly(fos);
			// Deleting a partly written file keeps a later read from finding a truncated cache.
			cacheFile.delete();
		}
	}

	private File getCachingFile()
	{
		return ClientDvCache.getCachingFile(type());
	}

	private void initBean()
	{
		try {
			// A NamingException is rethrown unchecked, with the bean name in the message.
			bean =
				(DvLoaderEJB3) EjbHelper.getInstance()
					.findRemoteObject(getBeanName());
		} catch (NamingException e) {
			throw new DegRTException(
				"Fehler beim Finden der Bean: " + getBeanName(), e);
		}
	}
}
