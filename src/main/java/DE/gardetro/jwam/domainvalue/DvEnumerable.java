package DE.gardetro.jwam.domainvalue;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.domainvalue.ejb.DvLoaderEJB3;
import DE.gardetro.util.DegProperties;
import DE.gardetro.util.KeyComparator;
import DE.gardetro.util.KeyIntfc;
import DE.gardetro.util.degexception.DegRTException;
import DE.gardetro.util.ejb.EjbHelper;
import DE.gardetro.util.persistence.ContextManager;
import DE.gardetro.util.persistence.PersistenceContext;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.lang.domainvalue.DomainValueImpl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * DvEnumerable umfasst eine aufz&auml;hlbare Menge von Wertem eines Datentyps.
 * Wie beim Enumerated Type wird hierbei die Menge aller m&ouml;glichen Werte extensional angegeben,
 * was bedeutet, dass s&auml;mtliche m&ouml;glichen Werte nummeriert und durchlaufen werden k&ouml;nnen.
 *
 */
public abstract class DvEnumerable extends DomainValueImpl implements KeyIntfc {

	/**
	 * Per-instance cache of attribute collections, keyed by attribute name. It is transient, so it
	 * is null after deserialization and is rebuilt lazily by getCollection.
	 */
	private transient Map collections;

	public static final String RCS_REVISION = "$Revision: 461178 $";

	public DvEnumerable(DomainValue.Factory factory) {
		super(factory, true);
	}

	/**
	 * Gibt die Menge, die das Attribut <code>colName</code> dieser Instanz repr&auml;sentiert, zur&uuml;ck.
	 * Das Ergebnis wird gecacht. 
	 *
	 * @param colName Name des Attributs deren Wert eine Collection darstellt
	 *
	 * @return Jeweilige Liste
	 *
	 */
	public List getCollection(String colName) {
		// Created on first use because the field starts as null, both on construction and after
		// deserialization.
		if (collections == null) {
			collections = new HashMap();
		}
		List collection = (List) collections.get(colName);
		if (collection == null) {
			// Only an EJBFactory can load collections. A list is fetched once per name and then
			// served from this instance's cache; a factory reset does not clear it.
			Contract.require(factory() instanceof EJBFactory, "DV hat EJBFactory.");
			collection = ((EJBFactory) factory()).getCollection(this, colName);
			collections.put(colName, collection);
		}
		return collection;
	}

	public abstract Long getId();

	public abstract String getName();

	public abstract Long getNummer();

	/**
	 * Orders by id only. Both values must be defined, and o must be a DvEnumerable or the cast
	 * throws.
	 */
	public int compareTo(Object o) {
		Contract.require(isDefined(), this, "domain value is defined");
		Contract.requireNotNull(o, this, "o");
		Contract.require(((DvEnumerable) o).isDefined(), this, "o is defined");
		return getId().compareTo(((DvEnumerable) o).getId());
	}

	/**
	 * Combines class and id, matching doEquals, which compares ids. getId() must be non-null for
	 * any instance used as a hash key.
	 */
	public int hashCode() {
		int result = getClass().hashCode();
		result += getId().hashCode();
		return result;
	}

	protected boolean doEquals(DomainValue dv) {
		return getId().equals(((DvEnumerable) dv).getId());
	}

	/**
	 * Swaps a deserialized copy for the instance already registered under the same id, so each id
	 * maps to one object. If none is registered yet, the copy itself becomes the registered value.
	 */
	protected Object readResolve() throws ObjectStreamException {
		// testen, ob Gegenpart schon existiert und dann dieses
		// benutzen, um doppeltes Anlegen zu vermeiden
		return ((DvEnumerable.Factory) factory()).registeredValue(this);
	}

	/**
	 * Jede Subklasse muss eine Factory besitzen, um die einzelnen Werte der DV zu
	 * verwalten ({@link #valueSet})
	 *
	 */
	public static abstract class Factory extends DomainValueImpl.Factory {
		/**
		 * Lookup by toString(). It is kept in step with itemsId by registeredValue,
		 * unregisterValue and loadAndRegisterValues.
		 */
		private Map items;
		private Map itemsId;
		private List defaultSortedList;
		/**
		 * Set only after a full load. Single registrations through registeredValue leave it false,
		 * so a later valueSet still loads everything.
		 */
		private boolean komplettGeladen;
		private Konfig konfig;
		private DvEnumerableSignature signature;

		private static final long serialVersionUID = 6175104168171154845L;

		public Factory() {
			super();
			items = new LinkedHashMap();
			itemsId = new LinkedHashMap();
		}

		public Class type() {
			String factoryClassName = this.getClass().getName();
			// Derives the DV class from the factory's binary name, e.g. "pkg.DvFoo$Factory"
			// becomes "pkg.DvFoo". The factory must be nested directly in its DV class. A name
			// without '$' makes substring throw.
			String dvClassName = factoryClassName.substring(0, factoryClassName.lastIndexOf('$'));
			try {
				return Class.forName(dvClassName);
			}
			catch (ClassNotFoundException e) {
				throw new DegRTException("Unable to get DvClass " + dvClassName, e);
			}
		}

		public boolean registersValuesWithDomainValueUniverse() {
			return false;
		}

		/**
		 * Die Domain Values k&ouml;nnen mit ihren Namen in Strings konvertiert werden.
		 *
		 * return Immer <code>true</code>.
		 */
		public boolean canCreateFromString() {
			return true;
		}

		/**
		 * Die Domain Value Factories der Enumerables m&uuml;ssen nicht unbedingt einen undefinierten Wert
		 * haben. Es werden also einfach null-Werte nicht zugelassen.
		 *
		 * return Immer <code>false</code>.
		 */
		public boolean hasUndefinedValue() {
			return false;
		}

		/**
		 * Die Domain Value Factories der Enumerables m&uuml;ssen nicht unbedingt einen undefinierten Wert
		 * haben. Es werden also einfach null-Werte nicht zugelassen.
		 *
		 * return Definiert keinen undefinierten Wert
		 */

		public DomainValue undefinedValue() {
			return null;
		}

		/**
		 * Gibt keinen Default-Wert.
		 *
		 * return Immer <code>null</code>
		 */
		public DomainValue defaultValue() {
			return null;
		}

		public final List valueSet() {
			return valueSet(getDefaultSortierart());
		}

		/**
		 * Liefert eine Liste mit allen Werten der Enumerable.
		 *
		 * @param sortierArt bezeichnet, nach welchem Kriterium (siehe KeyComparator) sortiert werden soll
		 *
		 * return Eine Liste der Instanzen der Subklasse, die alle Werte der DV enth&auml;lt.
		 */
		public final synchronized List valueSet(int sortierArt) {
			if (!isKomplettGeladen()) {
				loadAndRegisterValues();
				// loadAndRegisterValues must leave the factory marked as fully loaded, or later
				// calls would reload every time.
				Contract.require(isKomplettGeladen(), "DomainValues wurden komplett geladen");
			}
			// Only the default order is cached. The cached list is returned as is, so every caller
			// shares the same object.
			if (sortierArt == getDefaultSortierart()) {
				if (defaultSortedList == null) {
					// HashMap.values() is not a List, so sortedList copies it and the maps stay
					// untouched.
					defaultSortedList = sortedList(itemsId.values(), sortierArt);
				}
				return defaultSortedList;
			}
			// Other sort orders build a new list on every call.
			return sortedList(itemsId.values(), sortierArt);
		}

		/**
		 * Registriert diesen Wert dieser DV unter ihrem Namen.
		 *
		 * @param dv der einzutragende  Wert
		 */
		public final synchronized DvEnumerable registeredValue(DvEnumerable dv) {
			Contract.requireNotNull(dv, this, "dv");
			Long mapKey = dv.getId();
			// Duplicates are detected by id. An existing instance wins and the passed dv is
			// dropped, which is what makes readResolve and getCollectionServer deduplicate.
			DvEnumerable registeredValue = (DvEnumerable) itemsId.get(mapKey);
			if (registeredValue == null) {
				// Two values with equal toString() but different ids overwrite each other here,
				// while both stay in itemsId.
				items.put(dv.toString(), dv);
				itemsId.put(dv.getId(), dv);
				// Any new value invalidates the cached default order.
				defaultSortedList = null; // damit die Liste neu aufgebaut wird
				return dv;
			}
			else {
				if (!registeredValue.equals(dv)) {
					Contract.ensure(
							false,
							"Registered DV " + registeredValue.getClass().getName() +
							" " + registeredValue.getId()+" is equal to given DV " + dv.getClass().getName() + " " +
							dv.getId());
				}
				return registeredValue;
			}
		}

		/**
		 * Trägt diesen Wert aus den Registerlisten aus. Dabei wird das Objekt leider nicht g&auml;nzlich aus
		 * dem DV-Universe entfernt, sondern es kann auch nach dem Entfernen eines Items aus dem Cache
		 * passieren, dass es getrennt von der DV weiter existiert und wider registriert wird.
		 *
		 * @param thedv der auszutragende Wert
		 */
		public final synchronized void unregisterValue(DomainValue thedv) {
			Contract.requireNotNull(thedv, this, "domain value");
			items.remove(thedv.toString());
			itemsId.remove(((DvEnumerable) thedv).getId());
			if (defaultSortedList != null) {
				// Removes from the shared cached list in place, so lists already handed out by
				// valueSet() lose the value too. Removal relies on equals, i.e. the id.
				defaultSortedList.remove(thedv);
			}
		}

		public String invalidityExplanation(String str) {
			Contract.requireNotNull(str, this, "s");
			Contract.require(!isValid(str), "s is not valid");
			return getKonfig().getParam("Enumerable.Ungueltig");
		}


		public int getDefaultSortierart() {
			// Sort kind handed to KeyComparator. Kind 3 is handled in sortedList as "keep load
			// order".
			return 2;
		}

		public DvEnumerable value(Long id) {
			Contract.requireNotNull(id, "id not null");
			if (!isKomplettGeladen()) {
				// An unknown id triggers at most one full load. If the id is still missing
				// afterwards, ensure fails instead of returning null.
				valueSet();
			}
			DvEnumerable dv = (DvEnumerable) itemsId.get(id);
			if (dv == null) {
				Contract.ensure(false, "dv != null (DV " + type().getName() + " ID " + id.toString() + ")");
			}
			return dv;
		}

		public final boolean isValid(Long id) {
			Contract.require(id != null, this, "id not null");
			synchronized (this) {
				return isValidImpl(id);
			}
		}

		/**
		 * Liefert die Basisinformationen, die die DV spezifizieren.
		 * Signaturen dienen zur dynamischen Erkennung von Änderungen an der DomainValue-Menge.
		 * @return Instanz von DvEnumerableSignature
		 */
		public final DvEnumerableSignature getOrCreateSignature() {
			if (signature == null) {
				// Computed from the full value set in default order and cached until reset() or
				// setSignature().
				signature = new DvEnumerableSignature(type(), valueSet());
			}
			return signature;
		}

		/**
		 * Loescht den Cache incl. die Liste aller Fachwerte, so dass sie aus der Datenbank neu geladen wird
		 * beim naechsten Mal valueSet() auf den Wertevorrat zugreift.
		 * @deprecated Please use {@link #reset()} instead.
		 */
		@Deprecated
		public void initValueSet() {
			reset();
		}

		/**
		 * Loescht den Cache incl. die Liste aller Fachwerte, so dass sie aus der Datenbank neu geladen wird
		 * beim naechsten Mal valueSet() auf den Wertevorrat zugreift.
		 *
		 */
		public void reset() {
			// Installs new maps instead of clearing the old ones. Previously registered instances
			// stay alive but are no longer looked up, and the next valueSet reloads everything.
			setItems(new LinkedHashMap());
			setItemsId(new LinkedHashMap());
			setDefaultSortedList(null);
			setKomplettGeladen(false);
			signature = null;
		}

		protected boolean isValidImpl(String str) {
			Contract.requireNotNull(str, "str not null");
			Contract.require(canCreateFromString(), this, "can create from a string representation");
			if (items.containsKey(str)) {
				return true;
			} // bereits registriert

			// Once everything is loaded, a miss is final. Otherwise the set is loaded once and
			// checked again.
			if (isKomplettGeladen()) {
				return false;
			}
			else {
				valueSet();
				return items.containsKey(str);
			}
		}

		/**
		 * Pr&uuml;ft, ob ein Wert mit der Id in dieser DV registriert ist. Wird eine ID benutzt, die nicht
		 * in der DV enthalten ist, dann wird <code>false</code> returnt.
		 *
		 * return Wahrheitswert
		 */
		protected boolean isValidImpl(Long id) {
			Contract.requireNotNull(id, "id not null");
			if (itemsId.containsKey(id)) {
				return true;
			} // bereits registriert

			if (isKomplettGeladen()) {
				return false;
			}
			else {
				valueSet();
				return itemsId.containsKey(id);
			}
		}

		/**
		 * Benutzt den Namen zum Erzeugen des richtigen Werts innerhalb der DV. Jeder Name mu&szlig; existieren.
		 *
		 * @param s Name des Werts
		 *
		 * @return der richtige Wert der Enumerable, dessen Name <code>s</code>
		 */
		protected DomainValue valueImpl(String s) {
			Contract.requireNotNull(this, "str not null");
			Contract.require(canCreateFromString(), this, "can create a domain value from a String representation");
			// isValid triggers a full load if the name is not yet registered, so the get below
			// sees loaded values.
			Contract.require(isValid(s), this, "str is valid: " + s);

			DvEnumerable dv = (DvEnumerable) items.get(s);
			Contract.ensure(dv != null, "dv != null");
			return dv;
		}

		/**
		 * Liest alle Werte der Enumerable (jeweils aus der Datenbank) und liefert sie als Liste zurück.
		 *
		 * @return Liste mit allen Feldwerten dieser DV
		 */
		protected abstract List getAlleFachwerte();

		public void forceCaching() {
		}

		/**
		 * Sortiert einen als Parameter &uuml;bergebenen Wertebereich entsprechend der ubergebenen
		 * Sortierart.
		 *
		 * @param menge Menge
		 * @param typOfSort Sortierart
		 *
		 * @return Liste mit sortierten Elementen
		 */
		protected List sortedList(Collection menge, int typOfSort) {
			// A List argument is sorted in place and returned, so the caller's list is reordered.
			// Other collections are copied first.
			List list = null;
			if (menge instanceof List) {
				list = (List) menge;
			}
			else {
				list = new ArrayList(menge);
			}
			// Kind 3 returns the values in the order the source delivered them, unsorted.
			if (typOfSort == 3) { // bedeutet dass die Liste
			                      // genau einsortiert
				// wird, wie sie in der Datenbank kommt
				return list;
			}
			Collections.sort(list, new KeyComparator(typOfSort));
			return list;
		}

		/**
		 * returnt das Registry-Object f&uuml;r die Message-Texte.
		 */
		protected final synchronized Konfig getKonfig() {
			if (konfig == null) {
				konfig = KonfigFactory.getKonfig();
				addParamSources(konfig);
			}
			return konfig;
		}

		/**
		 * F&uuml;gt die Resourcebasis "DE.gardetro.jwam.domainvalue.DomainvalueRes" hinzu.
		 */
		protected void addParamSources(Konfig registry) {
			registry.addParamSource("DE.gardetro.jwam.domainvalue.DomainvalueRes");
		}

		/**
		 * L&auml;dt alle Werte mittels der Methode <code>getAlleFachwerte()</code> und registriert sie.
		 */
		private synchronized void loadAndRegisterValues() {
			// Checked again because callers may test the flag before calling.
			if (isKomplettGeladen()) {
				return; // wird nicht erneut geladen
			}
			List dvList = getAlleFachwerte();
			Iterator it = dvList.iterator();
			while (it.hasNext()) {
				DvEnumerable dv = (DvEnumerable) it.next();
				// Overwrites instances registered earlier through registeredValue. Those earlier
				// objects drop out of the maps.
				items.put(dv.toString(), dv);
				itemsId.put(dv.getId(), dv);
			}

			// Fails if the loaded list holds duplicate ids, e.g. 5 values sharing 4 ids give 4
			// entries < 5. Entries registered earlier can push the size above the list length.
			Contract.ensure(itemsId.size() >= dvList.size(), "IDs der DVs sind unterschiedlich.");
			setKomplettGeladen(true);
		}

		/**
		 * @return the Map items
		 */
		protected Map getItems() {
			return items;
		}

		/**
		 * @param items the Map of items to set
		 */
		protected void setItems(Map items) {
			this.items = items;
		}

		/**
		 * @return the Map of itemsId
		 */
		protected Map getItemsId() {
			return itemsId;
		}

		/**
		 * @param itemsId the itemsId to set
		 */
		protected void setItemsId(Map itemsId) {
			this.itemsId = itemsId;
		}

		/**
		 * @return the boolean komplettGeladen
		 */
		protected boolean isKomplettGeladen() {
			return komplettGeladen;
		}

		/**
		 * @param komplettGeladen the boolean komplettGeladen to set
		 */
		protected void setKomplettGeladen(boolean komplettGeladen) {
			this.komplettGeladen = komplettGeladen;
		}

		/**
		 * @param defaultSortedList the List defaultSortedList to set
		 */
		protected void setDefaultSortedList(List defaultSortedList) {
			this.defaultSortedList = defaultSortedList;
		}

		protected final DvEnumerableSignature getSignature() {
			return signature;
		}

		protected final void setSignature(DvEnumerableSignature signature) {
			this.signature = signature;
		}

		protected static void closeQuietly(Closeable c) {
			if (c != null) {
				try {
					c.close();
				}
				catch (IOException e) {
					// ignored
				}
			}
		}

	}

	/**
	 * Factory, die die Werte der DV je nach Umgebung &uuml;ber eine EJB, eine Cache-Datei oder direkt
	 * aus der Datenbank l&auml;dt.
	 *
	 */
	public static abstract class EJBFactory extends Factory {


		/**
		 * Schreibt alle Werte der Domain Value in die Cache-Datei.
		 */
		@Override
		public void forceCaching() {
			// Only meaningful on client or standalone; checked only when assertions are enabled.
			assert DegProperties.getInstance().isClient() || DegProperties.getInstance().isStandalone();
			writeCacheFile(valueSet());
		}



		/**
		 * Liest alle Werte der Enumerable (jeweils aus der Datenbank) und liefert
		 * sie als Liste zurück.
		 *
		 *
		 * return Liste von DvEnumerable
		 */
		protected List getAlleFachwerte() {

			// The server signature must be fetched before reading the cache, because
			// getAlleFachwerteFromCache accepts the file on a client only if it matches that
			// signature.
			if (DegProperties.getInstance().isClient()) {
				// liegt eine aktuelle signatur vor?
				tryToGetSignatureFromServer();

				List values = getAlleFachwerteFromCache();
				if (values == null) {
					values = getAlleFachwerteFromBean();
					// The cache is written with the just-fetched server signature, so the next
					// start can reuse it.
					writeCacheFile(values);
				}
				// trägt die Liste unsortiert ein
				setDefaultSortedList(values);
				return values;
			}
			else if (DegProperties.getInstance().isStandalone()) {
				// Standalone reads the cache without a signature check. Without a cache file the
				// DV is empty but still marked as fully loaded.
				List values = getAlleFachwerteFromCache();
				if (values == null) {
					values = new ArrayList();
				}
				return values;
			}
			else {
				return getAlleFachwerteFromManager();
			}
		}


		protected List getAlleFachwerteFromBean() {
			return ((DvLoaderEJB3) getBeanImpl()).valueSet(type(), getDefaultSortierart());
		}


		protected List getAlleFachwerteFromManager() {
			// A fresh persistence context is attached for this read and always detached in
			// finally, even if getAll throws.
			attachContextToThread();
			try {
				return ContextManager.getInstance().getDBContext(getKomplex()).getAll(type());
			}
			finally {
				detachContextFromThread();
			}
		}


		/**
		 * Speichert den Wert der Domain Value
		 *
		 * @param enumerable EnumerableClass [Entity] zu speichernder Wert
		 * return Ergebnis des Speicherns
		 */
		public boolean speichern(DvEnumerable enumerable) {
			boolean result = false;
			// Cleared before saving, so the signature is recomputed even if the save throws and
			// reset() is never reached.
			setSignature(null);
			if (DegProperties.getInstance().isClient()) {
				result = ((DvLoaderEJB3)getBeanImpl()).speichern(enumerable);
			}
			else {
				result = ContextManager.getInstance().getDBContext(getKomplex()).update(enumerable);
			}
			// loescht den Cache und gesamt-valueSet(), so dass dann danach der neue DV-Inhalt
			// neu gelesen wird
			reset();
			return result;
		}


		/**
		 * @return String Komplex [persistierende Komponente]
		 */
		protected abstract String getKomplex();

		/**
		 * Liefert das EJBObject der Session-Bean über den EJB-Helper
		 * @return die SessionBean
		 */
		protected final Object getBeanImpl() {
			return EjbHelper.getInstance().getRemoteEJB3SessionBean(getBeanInterface());
		}


		/**
		 * Returns a Server Object for the given String identificator.
		 *
		 * @param identificator String Identificator des gewünschten Objekts [Key]
		 *
		 * return Serializable Serverobjekt
		 */
		public final Serializable getServerObject(String identificator) {
			if (DegProperties.getInstance().isClient()) {
				Contract.require(getBeanImpl() instanceof DvLoaderEJB3, "DvEnumerableBean wird genutzt");
				return ((DvLoaderEJB3) getBeanImpl()).getServerObject(this.getClass(), identificator);
			}
			else {
				return createServerObject(identificator);
			}
		}


		/**
		 * Returns a Server Object for the given String identificator
		 * Defaultimplementation returns null, can be really overwritten
		 *
		 * @param identificator String [key]
		 *
		 * return serializable Serverobject
		 */
		protected Serializable createServerObject(String identificator) {
			return null;
		}


		/**
		 * @param enumerable
		 * @param collection eine Collection der DVEnumerable
		 * @return die an die Instanz des ENtityBean zukommenden Collection
		 */
		List getCollection(DvEnumerable enumerable, String collection) {
			if (DegProperties.getInstance().isClient()) {
				return getCollectionClient(enumerable, collection);
			}
			else {
				return getCollectionServer(enumerable, collection);
			}
		}


		/**
		 * @param enumerable DvEnumerable dem die Collection beinhaltet
		 * @param collection Collection gesuchte Collection
		 *
		 * return List im Client existierende Liste der Associationen
		 */
		protected List getCollectionClient(DvEnumerable enumerable, String collection) {
			Contract.require(getBeanImpl() instanceof DvLoaderEJB3, "DvEnumerableBean wird genutzt");
			return ((DvLoaderEJB3) getBeanImpl()).getCollection(enumerable, collection);
		}


		/**
		 * @param enumerable DvEnumerable
		 * @param collection Collection
		 * return List liefert Liste der Ergebnisse
		 */
		protected List getCollectionServer(DvEnumerable enumerable, String collection) {
			Iterator elements = ContextManager.getInstance().getDBContext(getKomplex()).getAll(
									enumerable,
									collection).iterator();
			List registered = new LinkedList();
			while (elements.hasNext()) {
				Object element = elements.next();
				if (element instanceof DvEnumerable) {
					DvEnumerable dv = (DvEnumerable) element;
					// Enumerable elements are replaced by the instance registered in their own
					// factory. Other elements are passed through unchanged.
					registered.add(((DvEnumerable.Factory) dv.factory()).registeredValue(dv));
				}
				else {
					registered.add(element);
				}
			}
			return registered;
		}


		/**
		 * @return EjbInterface
		 */
		protected Class<?> getBeanInterface() {
			return DvLoaderEJB3.class;
		}


		/**
		 * @deprecated
		 */
		@Deprecated
		protected boolean useDefaultBean() {
			return true;
		}


		/**
		 * @param e Remoteexception
		 *
		 * @deprecated
		 */
		@Deprecated
		protected final void handleBeanException(RemoteException e) {
		}


		/**
		 * Liefert das File, in dem gecachte DomainValue's liegen.
		 *
		 *
		 * @return das File in dem gecachte DomainValue's liegen.
		 */
		private File getCachingFile() {
			return ClientDvCache.getCachingFile(type());
		}


		/**
		 * Liest alle Fachwerte der DV aus dem Caching-File
		 * @return Liste von DvEnumerable, null falls Datei nicht
		 * gefunden bzw. eine andere Signatur hat.
		 */
		@SuppressWarnings("unchecked")
		private List<DvEnumerable> getAlleFachwerteFromCache() {
			File cacheFile = getCachingFile();
			// A missing file returns null, so a client falls back to the bean and a standalone to
			// an empty list.
			if (!cacheFile.exists()) {
				return null;
			}
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(cacheFile);
				ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(fis));
				DvEnumerableSignature cacheSignature = (DvEnumerableSignature) ois.readObject();

				// either a standalone-application OR a server-side signature MATCHING
				// the signature of the cache file.
				if (DegProperties.getInstance().isStandalone()
						|| (getSignature() != null && getSignature().equals(cacheSignature))) {
					// The layout must match writeCacheFile: signature, element count as int, then
					// that many objects.
					int size = ois.readInt();
					List<DvEnumerable> values = new LinkedList<DvEnumerable>();
					while (size > 0) {
						DvEnumerable value = (DvEnumerable) ois.readObject();
						values.add(value);
						size--;
					}
					ois.close();
					return values;
				}
				else {
					ois.close();
				}
			}
			catch (Exception e) {
				// Any read or deserialization failure logs a warning, closes the file and falls
				// through to null, so loading continues from another source.
				Logger.getLogger(this.getClass().getName()).warn("Lesen von DV's aus dem Cache fehlgeschlagen", e);
				closeQuietly(fis);
			}
			return null;
		}


		/**
		 * Liest die Signatur der DomainValueUebergabeklasse vom Server.
		 */
		private void tryToGetSignatureFromServer() {
			assert DegProperties.getInstance().isClient();
			// A signature can only be fetched from a DvLoaderEJB3. For other bean interfaces it
			// stays unchanged.
			if (!DvLoaderEJB3.class.isAssignableFrom(getBeanInterface())) {
				return;
			}
			DvLoaderEJB3 bean = (DvLoaderEJB3) getBeanImpl();
			setSignature(bean.getSignature(type()));

		}


		/**
		 * Speichert die gecacheten Fachwerte ins Cachingfile
		 * @param handledDVs List von DvEnumerable, Liste aller Fachwerte
		 */
		private void writeCacheFile(List<DvEnumerable> handledDVs) {
			File cacheFile = getCachingFile();
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(cacheFile);
				ObjectOutputStream oos =
					new ObjectOutputStream(new BufferedOutputStream(fos));
				DvEnumerableSignature signatureForCache;
				// Prefers the server signature so a client cache matches on the next start.
				// Otherwise it is computed from the written list, and that checksum depends on the
				// list order.
				if (getSignature() != null) {
					signatureForCache = getSignature();
				}
				else {
					signatureForCache = new DvEnumerableSignature(type(), handledDVs);
				}
				oos.writeObject(signatureForCache);
				oos.writeInt(handledDVs.size());
				Iterator<DvEnumerable> it = handledDVs.iterator();
				while (it.hasNext()) {
					oos.writeObject(it.next());
				}
				oos.close();
			}
			catch (Exception e) {
				e.printStackTrace();
				closeQuietly(fos);
				// Deletes a partly written file so it is never read as a valid cache.
				cacheFile.delete();
			}
		}



		/**
		 * Attaches a new <code>PersistenceContext</code> to the current Thread.
		 */
		protected void attachContextToThread() {
			ContextManager.getInstance().attachToThread(new PersistenceContext());
		}


		/**
		 * Gets the current <code>PersistenceContext</code> from the current Thread and removes it,
		 * so that a new Context may be attached.
		 * <p>
		 *
		 */
		protected void detachContextFromThread() {
			ContextManager.getInstance().detachAndFreeCurrentFromThread();
		}
	}
}
