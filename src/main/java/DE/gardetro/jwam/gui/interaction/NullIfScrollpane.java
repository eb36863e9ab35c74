package DE.gardetro.jwam.gui.interaction;

/** Dummy-Implementierung für einen IfScrollpane in Interaktoren,
 * die das Interface nicht implementieren müssen. */
public class NullIfScrollpane implements IfScrollpane
{
  public static final String RCS_REVISION = "$Revision: 509642 $";

	/**
	 * All amounts and scroll modes are dropped without any range check.
	 */
	public void setHorizontalVisibleAmount(final int amount)
	{
	}

	public void setWebScrollMode(final int scrollMode)
	{
	}

	public void setVerticalVisibleAmount(final int amount)
	{
	}

	public String ifName(final Class ifType)
	{
		return null;
	}

	public boolean isEnabled()
	{
		// Always false; setEnabled stores nothing.
		return false;
	}

	public void setEnabled(final boolean enable)
	{
	}
}
