package DE.gardetro.jwam.util;

import DE.gardetro.jwam.domainvalue.DvZusatzInfoTyp;

import de.jwam.lang.domainvalue.DomainValue;

import java.util.Map;

/**
 * Interface für den Zusatzinformations-Tag. 
 */

public interface HatZusatzInfo {	
	/** 
	 * Liefert die Map, die die Zusatzinformationen enthält.
	 */
	public Map getZusatzInfos();

	/** 
	 * Liefert das Zusatzinfo-Objekt, zu dem der übergebene Typ gehört
	 */
	public ZusatzInfo getZusatzInfo(DvZusatzInfoTyp infoTyp);
	
	/** 
	 * Setzt die Liste der Zusatzinformationen
	 */
	public void setZusatzInfos(Map zusatzInfos);
	
	
	/**
	 * Fügt eine neue Zusatzinformation hinzu.
	 */
	public void addZusatzInfo(DvZusatzInfoTyp typ, DomainValue wert);


	public static final String RCS_REVISION = "$Revision: 200631 $";
}
