package DE.gardetro.jwam.util;

import DE.gardetro.jwam.domainvalue.DvZusatzInfoTyp;
import DE.gardetro.util.persistence.ContextManager;
import DE.gardetro.util.persistence.DBContext;

import java.io.Serializable;

/**
 * Zusatz Informationen
 */
public class ZusatzInfo implements Serializable
{
    
	private Long id ;
	
	private Long zusatzInfoTypId ;
	
	
	//der Wert wird grundsätzlich als String gespeichert
	private String wert ; 
    
    /**
     * Erzeuegt ein neues Objekt als neuer Thing
     * 	(ist bei vererbten Klassen nicht unbedingt das gewünschte Ergebnis, 
     * 	 da dadurch keine eins:eins-beziehungen auf andere Objekte kopiert werden)
     */
    public ZusatzInfo getCopy(String komplex)
    {
        // The copy is created in the DBContext for komplex; only type and value are copied, not
        // the id.
        ZusatzInfo copyObject = (ZusatzInfo)getDBContext(komplex).create(ZusatzInfo.class);

        copyObject.setZusatzInfoTyp( getZusatzInfoTyp() ) ;
        copyObject.setWert( getWert() ) ;
    	
        return copyObject;
    }
    
    
    private DBContext getDBContext(String komplex)
    {
            return ContextManager.getInstance().getDBContext( komplex ) ;     
    }    
    
    
    /**
     * Liefert die Id zurück
     */
	
	public Object getId() {
		return id ;
	}

    
    /**
     * Ermittelt den Typ dieses Objekts 
     */

	public DvZusatzInfoTyp getZusatzInfoTyp() {
		// The type is resolved from the stored id on every call.
		return DvZusatzInfoTyp.Factory.valueOf(zusatzInfoTypId) ;
	}


	public void setZusatzInfoTyp(DvZusatzInfoTyp typ) {
		// Only the type's id is stored; typ must not be null.
		this.zusatzInfoTypId = typ.getId() ;	
	}
   
	public void setWert(String wert) {
		
		// Blank or whitespace-only values are stored as null; other values keep their spaces, e.g.
		// "  " becomes null and " a " stays " a ".
		if(wert!=null && wert.trim().compareTo("")==0)
			this.wert = null ;
		else
		    this.wert = wert ;
	}

	public String getWert() {
		return this.wert ;
	}
    
    
    /**
     * Raw access to the type id, bypassing the DvZusatzInfoTyp lookup.
     */
    public Long getExpZusatzInfoTypId() {
        return zusatzInfoTypId;
    }
    public void setExpZusatzInfoTypId(Long zusatzInfoTypId) {
        this.zusatzInfoTypId = zusatzInfoTypId;
    }

	public static final String RCS_REVISION = "$Revision: 509642 $";
}
