/*
 * Implements IfSortierPanel so that the one-up, one-down, top and bottom commands are accepted and
 * discarded, and never run. Each attach has a matching detach that also does nothing; queries
 * report disabled and no name.
 */
package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.command.cmdObject;

/** Dummy-Implementierung für ein IfSortierPanel in Interaktoren,
 * die das Interface nicht unbedingt implementieren müssen. */
public class NullIfSortierPanel implements IfSortierPanel {
  public static final String RCS_REVISION = "$Revision: 495208 $";

	@Override
	public String ifName(Class ifType) {
		return null;
	}

	@Override
	public void setEnabled(boolean enable) {
	}

	@Override
	public boolean isEnabled() {
		// Reports false even after setEnabled(true), because no flag is kept.
		return false;
	}

	/**
	 * The command is dropped, so this panel never triggers a move action.
	 */
	@Override
	public void attachOneUpCommand(cmdObject command) {
	}

	@Override
	public void detachOneUpCommand() {
	}

	@Override
	public void attachOneDownCommand(cmdObject command) {
	}

	@Override
	public void detachOneDownCommand() {
	}

	@Override
	public void attachTopCommand(cmdObject command) {
	}

	@Override
	public void detachTopCommand() {
	}

	@Override
	public void attachBottomCommand(cmdObject command) {
	}

	@Override
	public void detachBottomCommand() {
	}
}
