/*
 * Provides an IfCollectedMultiSelection that keeps no state, so an interactor without a real
 * collected multi-selection can still return an object of this type. Attach and detach calls,
 * setters, and searcher and validator registration all do nothing. Queries report nothing
 * selected, disabled and no name.
 */
package DE.gardetro.jwam.gui.interaction;

import DE.gardetro.jwam.gui.interfaces.CollectedMultiSelectionSearch;
import DE.gardetro.jwam.gui.interfaces.MultiSelectionFieldValidator;

import de.jwamx.technology.iafpf.command.cmdObject;

import java.util.Collections;
import java.util.List;

/** 
 * Dummy-Implementierung für einen IfCollectedMultiSelection in Interaktoren,
 * die das Interface nicht implementieren müssen. */
public class NullIfCollectedMultiSelection implements IfCollectedMultiSelection {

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

	/**
	 * Returns the immutable empty list rather than null, so callers can iterate without a null
	 * check. Adding to it throws UnsupportedOperationException.
	 */
	@Override
	public List getSelectedObjects() {
		return Collections.emptyList();
	}

	@Override
	public String getSelectionName() {
		return null;
	}

	/**
	 * Stays false even after setSelectedObjects, because the passed list is discarded.
	 */
	@Override
	public boolean isSelected() {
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

	@Override
	public void setSucher(CollectedMultiSelectionSearch s) {
	}

	@Override
	public void setValidator(MultiSelectionFieldValidator validator) {
	}

}
