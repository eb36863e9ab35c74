package DE.gardetro.jwam.gui.interaction;

import DE.gardetro.jwam.util.CmdDragDrop;

/** Dummy-Implementierung für einen IfDrop in Interaktoren,
 * die das Interface nicht implementieren müssen. */
public class NullIfDrop implements IfDrop
{
  public static final String RCS_REVISION = "$Revision: 509642 $";

	/**
	 * Both commands are dropped, so nothing runs on drag over or drop.
	 */
	public void attachDragOverEnterCommand(final CmdDragDrop command)
	{
	}

	public void attachDropOntoCommand(final CmdDragDrop command)
	{
	}

	public void detachDragOverEnterCommand()
	{
	}

	public void detachDropOntoCommand()
	{
	}

}
