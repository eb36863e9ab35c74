package DE.gardetro.jwam.domainvalue;

import DE.gardetro.allg.Konfig;
import DE.gardetro.util.degexception.DegRTException;

import de.jwam.lang.domainvalue.DomainValue;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Zulaessige Typen für einen DomainValue.
 */
public class DvDomainValueTyp extends DvEnumerable {

	//
	// Members
	//
	/** Id des Typs. */
	private Long id;
	/** Klassenname */
	private String name;
	/**
	 * This singleton is separate from Factory.instance. The two static instance() methods can hand
	 * out two different Factory objects.
	 */
	private static Factory _instance = null;
	/** String rep. */
	public static final int STRING = 0;
	/** Integer (positiv, negativ). */
	public static final int INTEGER = 1;
	/** Integer (positiv, 0). */
	public static final int INTEGER_NOT_NEGATIV = 2;
	/** Datum. */
	public static final int DATE = 4;
	/** Boolean. */
	public static final int BOOLEAN = 5;
	/** Flaeche. */
	public static final int FLAECHE = 6;
	/** Betrag. */
	public static final int BETRAG = 7;
	/** Dezimalzahl. */
	public static final int DECIMAL = 8;
	/** Prozentsatz. */
	public static final int PROZENTSATZ = 9;
	/** Ja/Nein. */
	public static final int JA_NEIN = 16;
	/** Anzahl. */
	public static final int ANZAHL = 17;
	/** Geschlecht. */
	public static final int GESCHLECHT = 19;
	/** Aktenzeichen. */
	public static final int AKTENZEICHEN = 26;
	/** Erzeugerorganisation. */
	public static final int ERZEUGERORGANISATION = 27;
	/** VP mit Zusatzinfo. */
	public static final int VP_MIT_ZUSATZINFO = 28;
    /** Dezimalzahl, eine Kommastelle, nicht-negativ. */
    public static final int DECIMAL_MIT_EINER_KOMMASTELLE_NON_NEGATIV = 29;

	public final static String RCS_REVISION = "$Revision: 506764 $";

	/**
	 * <pre>
	 * Standard-Konstruktor
	 * </pre>
	 */
	protected DvDomainValueTyp(Factory factory) {
		super(factory);
	}

	/**
	 * <pre>
	 * Liefert die einzige Instanz dieser Klasse.
	 * Factory wird nur einmal instantiiert!
	 * </pre>
	 * @return Einzige Intanz der Factory
	 */
	public static Factory instance () {
	    if (_instance==null) {
	        _instance = new Factory();
	    }
	    return _instance; 
	}	

	
	public static class Factory extends DvEnumerable.Factory {
		//
		// Members
		//
		private static Factory instance =  null;

		//
		// Methods 	
		//
		public static synchronized Factory instance () {
			if (instance == null) {
				instance = new Factory();
			}
			return instance; 
		}
		
		/**
		 * Liefert Typ der zugehoerigen Inhaltstyp-Klasse.
		 * @return	Typ (niemals null).
		 */
		public Class type() {
			return DvDomainValueTyp.class;
		}
		
	    /**
		 * <pre>
		 * Gibt den Typ zu einer String-Repraesentation zurueck.
		 * </pre>
		 * @param	s String-Repraesentation.
		 * @return	Typ.
		 */
		public static DvDomainValueTyp valueOf (String s) {
			// Delegates to the Factory.instance singleton, not to the outer _instance.
			return (DvDomainValueTyp)instance ().value(s);
		}
		
		/**
		 * <pre>
		 * Gibt den Typ zu einer Nummer zurueck.
		 * </pre>
		 * @param 	id Nummer des Typs.
		 * @return	Typ.
		 */
		public static DvDomainValueTyp valueOf (int id) {
			// Looks the type up by its numeric id as a Long. For example, 4 becomes Long 4.
			return (DvDomainValueTyp)instance ().value(new Long(""+id));
		}
		
		/**
		 * Liefert alle Fachwerte, die in der Einschraenkung enthalten sind.
		 * @return Alle Fachwerte.
		 */
		protected List<DvDomainValueTyp> getAlleFachwerte() {
			return readFromProperty();
		}

		/**
		 * <pre>
		 * Fuegt Quellen bezueglich der App-Parameter hinzu.
		 * 
		 * In dieser Implementierung werden App-Parameter aus den Quellen
		 * 
		 *  + Dieser Klasse (Package)
		 *      
		 * verwendet. Bei Ueberschreibung ist dafuer zu sorgen, dass mindestens
		 * diese Quellen hinzugefuegt werden, z.B. durch Methoden-Beginn:
		 * 
		 *      super.addParamSources(konfig);
		 * 
		 * </pre>
		 * @param	konfig				Konfigurtion, zu der Quellen hinzugefuegt werden sollen.
		 */
		protected void addParamSources(Konfig konfig) {
			super.addParamSources(konfig);		    
	        // Subclasses that override this must call super so that this source is kept.
	        konfig.addParamSource("DE.gardetro.jwam.domainvalue.DvDomainValueTyp");
		}
		
		/**
		 * Liest die Fachwerte aus dem Property.
		 * Fehler werden als DegRTException geworfen.
		 */
		private List<DvDomainValueTyp> readFromProperty() {
			List<DvDomainValueTyp> dvs = new ArrayList<DvDomainValueTyp>();
			// The "factories" parameter is a whitespace-separated list of numeric ids. For each
			// id, "f_" plus the id gives the class name. For example, "1 4" reads f_1 and f_4.
			StringTokenizer t = new StringTokenizer(getKonfig().getParam(getKonfigKey()));
			while (t.hasMoreTokens()) {
				String id = t.nextToken();			
				String name = getKonfig().getParam(getKonfigPrefix()+id);
				try {
					DvDomainValueTyp dv = new DvDomainValueTyp(this);
					// An id token that is not a number makes new Long throw. That exception is
					// wrapped in DegRTException and aborts reading the whole list.
					dv.id = new Long(id);
					dv.name = name;
					dvs.add(dv);
				} catch (Exception e) {
				    throw new DegRTException (e);
				}
			}
			return dvs;
		}
		
		/**
		 * Liefert den Key fuer das Properties ("factories").
		 * @return Key.
		 */
		private String getKonfigKey() {
			return "factories";
		}
		
		/**
		 * Liefert den Prefix fuer das Properties ("f_").
		 * @return Prefix.
		 */
		private String getKonfigPrefix() {
			return "f_";
		}

	}

	/**
	 * <pre>
	 * Liefert ein Objekt als String-Repraesentation.
	 * </pre>
	 */
	protected String toStringImpl() {
		// The string form is the numeric id, the same value returned by getNummer and getId.
		return getNummer().toString();
	}
	
	/**
	 * <pre>
	 * Liefert die Nummer des Typs.
	 * </pre>
	 * @return Nummer.
	 */
	public Long getNummer() {
		return id;
	}
	
	/**
	 * <pre>
	 * Liefert die interne ObjId des Typs.
	 * </pre>
	 * @return ObjId.
	 */
	public Long getId() {
		return id;
	}
	
	/**
	 * <pre>
	 * Liefert den Namen des Typs.
	 * </pre>
	 * @return Name.
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * <pre>
	 * Liefert die Factory des Typs ueber die statische Methode instance() der benannten Klasse.
	 * </pre>
	 * @return Factory.
	 */
	public DomainValue.Factory getFactory() {
        try {
			// name must be a fully qualified class with a public static no-argument instance()
			// method. A missing class or method, or a failing call, surfaces as DegRTException.
			return (DomainValue.Factory)(Class.forName(name)).getMethod("instance", null).invoke(null, null);
		} catch (Exception e) {
		    throw new DegRTException (e);
		}
	}
}
