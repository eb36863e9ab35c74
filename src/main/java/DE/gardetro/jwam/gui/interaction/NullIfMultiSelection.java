/*
 * Implements IfMultiSelection with no state, so an interactor can return it where no
 * multi-selection is supported. Attach, detach and selection setters do nothing, and queries
 * report disabled, no name and nothing selected.
 */
package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.command.cmdObject;

import java.util.Collections;
import java.util.List;

/** Dummy-Implementierung für einen IfMultiSelection in Interaktoren,
 * die das Interface nicht implementieren müssen. */
public class NullIfMultiSelection implements IfMultiSelection {

	@Override
	public void attachSelectCommand(cmdObject command) {
	}

	@Override
	public void attachSelectCompletedCommand(cmdObject command) {
	}

	@Override
	public void clearSelection() {
	}

	@Override
	public void detachSelectCommand() {
	}

	@Override
	public void detachSelectCompletedCommand() {
	}

	@Override
	public List getSelectedObjects() {
		// Hands back the immutable empty list, so the result is never null and cannot be modified.
		return Collections.emptyList();
	}

	@Override
	public String getSelectionName() {
		return null;
	}

	@Override
	public boolean isSelected() {
		// False even after setSelectedObjects, since the given objects are dropped.
		return false;
	}

	@Override
	public void set(List items) {
	}

	@Override
	public void setSelectedObjects(List objects) {
	}

	@Override
	public void setSelectionName(String name) {		
	}

	@Override
	public String ifName(Class ifType) {
		return null;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public void setEnabled(boolean enabled) {		
	}

}
