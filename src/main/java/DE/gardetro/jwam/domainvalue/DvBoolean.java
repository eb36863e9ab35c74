package DE.gardetro.jwam.domainvalue;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;

import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.lang.domainvalue.DomainValueImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Ein Boolean-DomainValue verwendet true bzw. false als zu uebersetzende Symbole.<br>
 */
public class DvBoolean extends DomainValueImpl {

    /**
     * A fixed value, so the serialized form stays compatible as long as the fields do not change.
     */
    static final long serialVersionUID = -581818302677777777L;

    /**
     * Konstruktor
     * 
     * @param b Wert
     * @param name Name
     */
    private DvBoolean(boolean b, String name) {
        // This runs inside initValues during the first instance() call. instance is assigned
        // before initValues runs, and the static lock is reentrant, so this returns the factory
        // being built and does not recurse.
        super(Factory.instance(), true);
        value= b;
        this.name= name;
    }
        
    private boolean value;

    /**
     * {@inheritDoc}
     * @see de.jwam.lang.domainvalue.DomainValueImpl#toStringImpl()
     */
    protected String toStringImpl() {
        // The configured name is the display form; value lookup from strings also matches against
        // it.
        return name;
    }

    private String name;

    /**
     * Gibt den aktuellen Wert als Boolean zurueck
     * @return Boolean
     */
    public Boolean getValue() {
        // Autoboxed; never null.
        return value;
    }
    
    /**
     * Factory fuer DvBoolean.
     */
    public static class Factory extends DomainValueImpl.Factory {
        
        private static Factory instance;
        
        private Map<Boolean, DvBoolean> values;
        
        private Factory(){
            
        }
        
        /**
         * Globale Singleton-Instanz.
         * 
         * @return die globale Instanz
         */
        public static synchronized Factory instance() {
            if (instance == null) {
                instance= new Factory();
                // This order is required: the DvBoolean constructors call instance(), which must
                // already see the field set.
                instance.initValues();
            }
            return instance;
        }

        /**
         * Liefert den DvBoolean mit dem uebergebenen Wert.
         * 
         * @param b Wert
         * 
         * @return UDomainValue mit uebergebenem Wert.
         */
        public static DvBoolean valueOf(boolean b){
            return instance().value(b);
        }
        
        /**
         * Liefert den DvBoolean mit dem uebergebenen Wert.
         * 
         * @param b Wert (true/false, case-insensitive)
         * 
         * @return UDomainValue mit uebergebenem Wert.
         */
        public static DvBoolean valueOf(String b) {
            return (DvBoolean)instance().value(b);
        }
        
        /**
         * {@inheritDoc}
         * @see de.jwam.lang.domainvalue.DomainValue.Factory#type()
         */
        public Class type() {
            return DvBoolean.class;
        }
        
        /**
         * Liefert den DvBoolean mit dem uebergebenen Wert.
         * 
         * @param b Wert
         * 
         * @return DvBoolean
         */
        public DvBoolean value(boolean b) {
            // Always one of the two shared instances, so identity comparison between DvBooleans
            // from this factory works.
            return values.get(b);
        }
        
        /**
         * {@inheritDoc}
         * @see de.jwam.lang.domainvalue.DomainValue.Factory#hasUndefinedValue()
         */
        public boolean hasUndefinedValue() {
            return false;
        }

        /**
         * {@inheritDoc}
         * @see de.jwam.lang.domainvalue.DomainValue.Factory#undefinedValue()
         */
        public DomainValue undefinedValue() {
            // Consistent with hasUndefinedValue returning false: there is no undefined boolean.
            return null;
        }

        /**
         * {@inheritDoc}
         * @see de.jwam.lang.domainvalue.DomainValue.Factory#canCreateFromString()
         */
        public boolean canCreateFromString() {
            return true;
        }
        
        /**
         * {@inheritDoc}
         * @see de.jwam.lang.domainvalue.DomainValueImpl.Factory#isValidImpl(java.lang.String)
         */
        protected boolean isValidImpl(String s) {
            // Null or blank input is invalid.
            if (s == null || s.trim().length() == 0) return false;
            
            for (DvBoolean bv : values.values()) {
                // The input is lowercased and matched as a prefix of a configured name, so an
                // abbreviation such as the first letter is enough.
                if (bv.toString().startsWith(s.toLowerCase())) return true;
            }
            return false;
        }
        
        /**
         * {@inheritDoc}
         * @see de.jwam.lang.domainvalue.DomainValueImpl.Factory#valueImpl(java.lang.String)
         */
        protected DomainValue valueImpl(String s) {
            // If an input is a prefix of both names, the HashMap iteration order decides which
            // value is returned.
            for (DvBoolean bv : values.values()) {
                if (bv.toString().startsWith(s.toLowerCase())) return bv;
            }
            // Returns null when no name matches.
            return null;
        }
        
        private void initValues() {
            // The display names come from the resource configuration, not from the code.
            Konfig konfig= KonfigFactory.getKonfig("DE.gardetro.jwam.domainvalue.DomainvalueRes");
            
            // There are exactly two entries, one per Boolean value.
            values= new HashMap<Boolean, DvBoolean>(2);
            values.put(Boolean.TRUE,  new DvBoolean(true, konfig.getParam("DvBoolean.True")));
            values.put(Boolean.FALSE, new DvBoolean(false, konfig.getParam("DvBoolean.False")));
        }
    }

}
