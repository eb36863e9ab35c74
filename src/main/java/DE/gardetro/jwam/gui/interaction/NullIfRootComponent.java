package DE.gardetro.jwam.gui.interaction;

import DE.gardetro.jwam.util.CmdAusfuehrerFieldChange;

/** Dummy-Implementierung für eine IfRootComponent in Interaktoren,
 * die das Interface nicht implementieren müssen. */
public class NullIfRootComponent implements IfRootComponent
{
  public static final String RCS_REVISION = "$Revision: 1 $";

	public void attachFieldChangeCommand(final CmdAusfuehrerFieldChange command)
	{
	}

	public void detachFieldChangeCommand()
	{
	}

	public String ifName(final Class ifType)
	{
		return null;
	}

	public boolean isEnabled()
	{
		return false;
	}

	public void setEnabled(final boolean enable)
	{
	}
}
