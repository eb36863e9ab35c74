/*
 * Supplies an IfActivator that keeps no state and ignores every call, so an interactor can hand it
 * out in place of a real activator. Setters and attach or detach methods do nothing, and queries
 * report disabled and no name.
 */
package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdObject;

/** Dummy-Implementierung für einen IfActivator in Interaktoren,
 * die das Interface nicht implementieren müssen. */
public class NullIfActivator implements IfActivator
{
  public static final String RCS_REVISION = "$Revision: 509642 $";

	public String ifName(final Class ifType)
	{
		// Returns null for any interface type, so a caller that uses the result must handle null.
		return null;
	}

	/**
	 * Always false, even after setEnabled(true), because the flag is not stored.
	 */
	public boolean isEnabled()
	{
		return false;
	}

	public void setEnabled(final boolean enable)
	{
	}

	@Override
	public void setActivatorName(String name)
	{
	}

	public String getActivatorName()
	{
		return null;
	}

	@Override
	public void attachActivateCommand(cmdObject command)
	{		
	}

	@Override
	public void attachActivateCommand(cmdActivate command)
	{
	}

	@Override
	public void detachActivateCommand()
	{
	}

	@Override
	public void setBerechtigt(boolean berechtigt)
	{
	}
	
	@Override
	public void setVisible(boolean v) {
	}

}
