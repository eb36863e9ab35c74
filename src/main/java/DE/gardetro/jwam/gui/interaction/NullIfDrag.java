/*
 * Offers an IfDrag whose attach and detach methods for start-drag, drop-from and cancel-drag
 * commands all do nothing. Commands are therefore never stored or run, and queries report disabled
 * and no name.
 */
package DE.gardetro.jwam.gui.interaction;

import DE.gardetro.jwam.util.CmdDragDrop;

/** Dummy-Implementierung für einen IfDrag in Interaktoren,
 * die das Interface nicht implementieren müssen. */
public class NullIfDrag implements IfDrag
{
  public static final String RCS_REVISION = "$Revision: 509642 $";
  private static final long serialVersionUID = 1L;

	public void attachCancelDragCommand(final CmdDragDrop command)
	{
	}

	public void attachDropFromCommand(final CmdDragDrop command)
	{
	}

	public void attachStartDragCommand(final CmdDragDrop command)
	{
	}

	public void detachCancelDragCommand()
	{
	}

	public void detachDropFromCommand()
	{
	}

	public void detachStartDragCommand()
	{
	}

	public String ifName(final Class ifType)
	{
		return null;
	}

	public boolean isEnabled()
	{
		// Reports disabled even after setEnabled(true), since no flag is kept.
		return false;
	}

	public void setEnabled(final boolean enable)
	{
	}
}
