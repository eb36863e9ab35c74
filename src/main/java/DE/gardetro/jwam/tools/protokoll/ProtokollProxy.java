/*
 * Wraps a protocol text buffer and an optional name as a Thing, so it can be handed to the viewer
 * as material. The one-argument constructor sets the name to an empty string.
 */
package DE.gardetro.jwam.tools.protokoll;

import de.jwam.handling.thing.ThingImpl;

public class ProtokollProxy extends ThingImpl
{

	public static final String RCS_REVISION = "$Revision: 200631 $";

	public ProtokollProxy( StringBuffer protokoll )
	{
		this.protokoll = protokoll;
		protokollName = "";
	}
	public ProtokollProxy( StringBuffer protokoll, String protokollName )
	{
		this.protokoll = protokoll;
		this.protokollName = protokollName;
	}
	public StringBuffer getProtokoll()
	{
		return protokoll;
	}
	public String getProtokollName()
	{
		return protokollName;
	}
	private StringBuffer protokoll;
	private String protokollName;
}
