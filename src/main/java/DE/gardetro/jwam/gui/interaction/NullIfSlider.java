package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.command.cmdObject;

/** Dummy-Implementierung für einen IfSlider in Interaktoren,
 * die das Interface nicht implementieren müssen. */
public class NullIfSlider implements IfSlider
{
  public static final String RCS_REVISION = "$Revision: 1 $";

	public int getValue()
	{
		return 0;
	}

	public void attachSelectCommand(final cmdObject command)
	{
	}

	public void detachSelectCommand()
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
