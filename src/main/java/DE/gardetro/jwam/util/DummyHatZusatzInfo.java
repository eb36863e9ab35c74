package DE.gardetro.jwam.util;

import DE.gardetro.jwam.domainvalue.DvZusatzInfoTyp;

import de.jwam.lang.domainvalue.DomainValue;

import java.util.Map;

/**
 * Eine Klasse, die eigentlich nichts macht, damit der HatZusatzInfo-Tag benutzt werden kann, obwohl das Objekt, das diesen Interface hat, keine Schnittstelle hat.
 */

public class DummyHatZusatzInfo  implements HatZusatzInfo 
{

	/**
	 * Stands in where a HatZusatzInfo is required but no additional information exists.
	 */
	public DummyHatZusatzInfo() 
	{
		super();
	}
		

	private Long id;
	
	public static final String RCS_REVISION = "$Revision: 509642 $";

	/**
	 * Getters always return null and setters discard their input, so callers must handle null.
	 */
	public Map getZusatzInfos() 
	{
		return null;
	}

	public ZusatzInfo getZusatzInfo(DvZusatzInfoTyp typ) 
	{
		return null;
	}

	public void setZusatzInfos(Map newZi) 
	{
	}

	public void addZusatzInfo(DvZusatzInfoTyp typ, DomainValue wert)
	{
	}

}
