/*
 * Functional part of a protocol viewer: it keeps the ProtokollProxy handed in as material and
 * exposes its text and name. beenden closes the tool by force. hasMaterial reports whether a proxy
 * has been set; getProtokoll and getProtokollName dereference it, so they need material first.
 */
package DE.gardetro.jwam.tools.protokoll;

import DE.gardetro.jwam.tools.FpObject;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.toolconstruction.request.RequestHandler;

public class FpProtokollBetrachter extends FpObject
{

	public static final String RCS_REVISION = "$Revision: 509642 $";

	public FpProtokollBetrachter( RequestHandler successor )
	{
		super( successor, "ProtokollBetrachter" );
	}
	public void beenden()
	{
		forceClose();
	}
	public StringBuffer getProtokoll()
	{
		return protokoll.getProtokoll();
	}
	public String getProtokollName()
	{
		return protokoll.getProtokollName();
	}
	public boolean hasMaterial()
	{
		return protokoll != null;
	}
	public void doUseMaterial( Thing helper )
	{
		// The cast requires the material to be a ProtokollProxy.
		protokoll = (ProtokollProxy) helper;
	}
	public void doUpdateMaterial( Thing helper )
	{
		doUseMaterial( helper );
	}
	private ProtokollProxy protokoll;
}
