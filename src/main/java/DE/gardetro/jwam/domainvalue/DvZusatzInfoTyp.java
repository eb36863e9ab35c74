/*
 * Defines an enumerable domain value whose instances carry an id, a bezeichnung, a datentyp, a
 * pruefmethode, a modus and an optional range of years. The nested Factory is a lazily created
 * singleton that every instance hands to its superclass. The Factory gathers all known values by
 * asking each DvZusatzInfoTypProvider, and valueOf looks instances up by id or string through it.
 * Each instance uses its datentyp to pick both a DomainValue factory and a field class for
 * display, and uses the year range to decide validity for a given year.
 */
package DE.gardetro.jwam.domainvalue;

import DE.gardetro.jwam.KomplexHelper;
import DE.gardetro.util.degexception.DegRTException;

import de.jwam.lang.domainvalue.DomainValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DvZusatzInfoTyp extends DvEnumerable
{

	private Long id;
    
    private String bezeichnung;
    private int datentyp;
    private String pruefmethode;
    private int modus;
    private Integer gueltigVonJahr;
    private Integer gueltigBisJahr;
    private String pfZusatzInfoClassName;
    private static final String STANDARD_PF_ZUSATZINFO_CLASSNAME 
    		= "DE.gardetro.jwam.gui.swingpf.PfZusatzInfoStandardField";
    private static final String BOOLEAN_PF_ZUSATZINFO_CLASSNAME
    		= "DE.gardetro.jwam.gui.swingpf.PfZusatzInfoCheckBoxField";

    
    public static final int ANZEIGE = 0;
    public static final int WAHLEINGABE = 1;
    public static final int PFLICHTEINGABE = 2;

	public static final String RCS_REVISION = "$Revision: 373116 $";

	public static class Factory extends DvEnumerable.EJBFactory
	{
        private static Factory instance;

        private Set dvProviderSet;

        /**
         * Creates the singleton lazily; synchronized keeps concurrent first calls from building
         * two factories.
         */
        public static synchronized Factory instance() 
        {
			if (instance == null) {
				instance = new DvZusatzInfoTyp.Factory();
			}
            
            return instance;
        }

        @Override
		public boolean canCreateFromString()
		{
			return true;
		}

        public static DvZusatzInfoTyp valueOf(Long id) 
        {
            return (DvZusatzInfoTyp)instance().value(id);
        }
        
        public static DvZusatzInfoTyp valueOf(String s)
        {
            return (DvZusatzInfoTyp)instance().value(s);
        }
        
        @Override
		protected List getAlleFachwerteFromManager()
		{
            // The string names the provider method getZusatzInfoTypen, so renaming that method
            // means updating it here too; the collected values are copied into a fresh ArrayList.
            return new ArrayList(DvCollector.getAndCheck(getDvProviderSet(), 
                "getZusatzInfoTypen"));
		}

        @Override
		protected String getKomplex()
		{
			return KomplexHelper.getInstance().getKomplex();
		}
        
        private synchronized Set getDvProviderSet()
        {
            // The provider set is looked up once and then reused for the factory's lifetime.
            if(dvProviderSet == null) {
                dvProviderSet = 
                    DvCollector.getObjects(DvZusatzInfoTypProvider.class);
            }
            
            return dvProviderSet;
        }
	}
    
	public DvZusatzInfoTyp()
    {
        // Every constructor chains here, so each instance hands the same singleton Factory to the
        // superclass.
        super(DvZusatzInfoTyp.Factory.instance());
    }
    
    public DvZusatzInfoTyp(Long id,
            String bezeichnung,
            int datentyp,
            String pruefmethode,
            int modus,
            Integer gueltigVonJahr,
            Integer gueltigBisJahr,
            String pfZusatzInfoClassName)
    {
        this();
        this.id = id;
        this.bezeichnung = bezeichnung;
        this.datentyp = datentyp;
        this.pruefmethode = pruefmethode;
        this.modus = modus;
        this.gueltigVonJahr = gueltigVonJahr;
        this.gueltigBisJahr = gueltigBisJahr;
        this.pfZusatzInfoClassName = pfZusatzInfoClassName;
    }

    /**
     * Leaves pfZusatzInfoClassName null, so getPfZusatzInfoClass later chooses a default by
     * datentyp.
     */
    public DvZusatzInfoTyp(Long id,
            String bezeichnung,
            int datentyp,
            String pruefmethode,
            int modus,
            Integer gueltigVonJahr,
            Integer gueltigBisJahr)
    {
        this();
        this.id = id;
        this.bezeichnung = bezeichnung;
        this.datentyp = datentyp;
        this.pruefmethode = pruefmethode;
        this.modus = modus;
        this.gueltigVonJahr = gueltigVonJahr;
        this.gueltigBisJahr = gueltigBisJahr;
    }
    
    public DvZusatzInfoTyp(
            Long id,
            String bezeichnung,
            int datentyp,
            String pruefmethode,
            int modus)
    {
        this(id, bezeichnung, datentyp, pruefmethode, modus, null, null);
    }
    
	/**
	 * The riatyp argument is ignored; the value is built as with the five-argument constructor,
	 * without a year range.
	 */
	@Deprecated
	public DvZusatzInfoTyp(
			Long id,
			String bezeichnung,
			int datentyp,
			String pruefmethode,
			int modus,
			int riatyp)
	{
        this(id, bezeichnung, datentyp, pruefmethode, modus);
	}
	
    @Override
    public DomainValue.Factory factory() {
        return Factory.instance();
    }

    public DomainValue.Factory getDomainValueFactory() {
    	// Resolves the DvDomainValueTyp whose number equals datentyp and returns that type's
    	// factory.
    	return DvDomainValueTyp.Factory.valueOf(this.datentyp).getFactory();        
    }

    protected String toStringImpl() {
        // Throws NullPointerException when id is null, as it is after the no-argument constructor.
        return getId().toString();
    }

    @Override
	public Long getId() {
        return id;
    }

    public String getBezeichnung() {
        return bezeichnung;
    }
    
    public int getDatentyp() {
        return datentyp;
    }

    public String getPruefmethode() {
        return pruefmethode;
    }

    public int getModus() {
        return modus;
    }
    
    public Class getPfZusatzInfoClass()
    {
    	// The chosen default is stored in the field, so the choice is made only on the first call.
    	if (pfZusatzInfoClassName == null) {
    		// Datentyp 5 is shown as a check box
    		if (getDatentyp() == 5) {
    			pfZusatzInfoClassName = BOOLEAN_PF_ZUSATZINFO_CLASSNAME;
    		} else {
    			pfZusatzInfoClassName = STANDARD_PF_ZUSATZINFO_CLASSNAME;
    		}
    	}
    	
    	try	{
            return Class.forName(pfZusatzInfoClassName);
        } 
    	catch(ClassNotFoundException e) {
            // A missing class is rethrown unchecked as DegRTException.
            throw new DegRTException(e);
        }    
    }

    @Override
	public String getName() {
        return getBezeichnung();
    }

    @Override
	public Long getNummer() {
        return id;
    }
    
    public boolean isPflicht() {
        // Only PFLICHTEINGABE counts; ANZEIGE and WAHLEINGABE both yield false.
        return getModus() == PFLICHTEINGABE; 
    }
    
    public boolean isGueltig(Integer jahr) {
        // A null year is always valid; both bounds are inclusive and a null bound is open, so with
        // von 2010 and bis 2015 the years 2009 and 2016 give false while 2010 and 2015 give true.
        if (jahr == null) {
            return true;
        }
        if (gueltigVonJahr != null && gueltigVonJahr.compareTo(jahr) > 0) {
            return false;
        }
        if (gueltigBisJahr != null && gueltigBisJahr.compareTo(jahr) < 0) {
            return false;
        }
        return true;
    }

    public Integer getGueltigVon() {
        return this.gueltigVonJahr;
    }

    public Integer getGueltigBis() {
        return this.gueltigBisJahr;
    }
}
