/*
 * Adds the editing part of IfEditableTable to the do-nothing list table and inherits all list and
 * selection behaviour from NullIfListTable. Command registrations are dropped and editing never
 * starts: beginEdit, commitEdit and isEditable all return false.
 */
package DE.gardetro.jwam.gui.interaction;

import DE.gardetro.jwam.gui.command.BeforeEditTableCellCommand;
import DE.gardetro.jwam.gui.command.EditingStoppedCommand;

import de.jwamx.technology.iafpf.command.cmdObject;

/** Dummy-Implementierung für einen IfEditableTable in Interaktoren,
 * die das Interface nicht implementieren müssen. */
public class NullIfEditableTable extends NullIfListTable implements IfEditableTable
{
  public static final String RCS_REVISION = "$Revision: 509642 $";
  private static final long serialVersionUID = 1L;

	public void attachBeforeEditTableCellCommand(final BeforeEditTableCellCommand command)
	{
	}

	public void attachDirtyCommand(final cmdObject command)
	{
	}

	public void attachEditingStoppedCommand(final EditingStoppedCommand command)
	{
	}

	/**
	 * Returns false for any row and column, meaning that no edit began.
	 */
	public boolean beginEdit(final int rownum, final int colnum)
	{
		return false;
	}

	public void cancelEdit()
	{		
	}

	/**
	 * Reports false because no edit was begun and nothing was transferred.
	 */
	public boolean commitEdit()
	{
		return false;
	}

	public void detachBeforeEditTableCellCommand()
	{
	}

	public void detachDirtyCommand()
	{
	}

	public void detachEditingStoppedCommand()
	{
	}

	public boolean isEditable()
	{
		// False regardless of setEditable, which stores nothing.
		return false;
	}

	public void setEditable(final boolean editierbar)
	{
	}
}
