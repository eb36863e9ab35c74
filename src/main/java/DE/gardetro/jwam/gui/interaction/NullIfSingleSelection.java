/*
 * Supplies an IfSingleSelection that stores nothing: items, selections, commands, visibility and
 * enable flags passed in are all ignored. Queries describe an empty selection, with elementCount
 * 0, isSelected false, getSelectedObject null and no name.
 */
package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.command.cmdSelect;

import java.util.List;
import java.util.Map;

/** Dummy-Implementierung für einen IfSingleSelection in Interaktoren,
 * die das Interface nicht implementieren müssen. */
public class NullIfSingleSelection implements IfSingleSelection
{
  public static final String RCS_REVISION = "$Revision: 509642 $";

	public void setEnabled(final boolean enable)
	{
	}

	public boolean isEnabled()
	{
		return false;
	}

	public String ifName(final Class ifType)
	{
		return null;
	}

	public void setSelectionName(String selectionName)
	{
	}

	public String getSelectionName()
	{
		return null;
	}

	public boolean isSelected()
	{
		return false;
	}

	public int selectedIndex()
	{
		// Returns 0 even though nothing is selected and elementCount is 0, so this index does not
		// prove that a first element exists; isSelected gives the real answer.
		return 0;
	}

	public Object getSelectedObject()
	{
		return null;
	}

	public void select(int selection)
	{
	}

	public void select(Object selection)
	{
	}

	public void clearSelection()
	{
	}

	public void enable(int number)
	{
	}

	public void disable(int number)
	{
	}

	public void set(List items)
	{
	}

	public void set(Map items)
	{
	}

	public int elementCount()
	{
		// 0 regardless of any list or map passed to set.
		return 0;
	}

	public void attachSelectCommand(cmdSelect command)
	{
	}

  /**
   * Like the cmdSelect overload above, drops the command, so selection never triggers it.
   */
  public void attachSelectCommand(cmdObject command)
  {}

	public void detachSelectCommand()
	{
	}

	@Override
	public void setVisible(boolean isVisible) {		
	}

	@Override
	public void disableEmptySelection()
	{
	}

	@Override
	public void enableEmptySelection()
	{
	}
}
