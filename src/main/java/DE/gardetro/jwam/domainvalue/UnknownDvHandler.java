/*
 * Declares a handler that decides on a string value with a boolean result, exposes its current
 * list and length, and accepts a Reaktion.
 */
package DE.gardetro.jwam.domainvalue;

import DE.gardetro.util.meldung.Reaktion;

import java.util.List;

public interface UnknownDvHandler
{
	public static final String RCS_REVISION = "$Revision: 343137 $";
    
    boolean handleUnkownDv(String wert);
    List getCurrentList();
    int getLength();
    void setHandlerReaktion(Reaktion<Object> handlerReaktion);
}
