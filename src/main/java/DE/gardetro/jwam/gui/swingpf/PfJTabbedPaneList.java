/*
 * Tabbed pane exposed through the IfTabbedPaneList interface, where the selected object is the
 * selected tab component. The list-setting and empty-selection operations throw
 * UnsupportedOperationException.
 */
package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.gui.interaction.IfTabbedPaneList;

import de.jwamx.technology.iafpf.swingpf.pfJTabbedPaneList;

import java.awt.Component;
import java.util.List;
import java.util.Map;

public class PfJTabbedPaneList
	extends pfJTabbedPaneList implements IfTabbedPaneList {
	
	public static final String RCS_REVISION = "$Revision: 509642 $";


	public String ifName (Class ifType){
		
		// IfTabbedPaneList and its supertypes answer with the selection name; other types go to
		// the base class.
		if (ifType.isAssignableFrom (IfTabbedPaneList.class))
			return getSelectionName();
			
		return super.ifName(ifType);
	}

	public void disableEmptySelection() {
		throw new UnsupportedOperationException();
	}

	public void enableEmptySelection() {
		throw new UnsupportedOperationException();
	}

	public Object getSelectedObject() {
		return getSelectedComponent();
	}

	public void select(Object o) {
		// An argument that is not a Component fails the cast with a ClassCastException.
		setSelectedComponent((Component)o);
	}

	public void set(List keys) {
		throw new UnsupportedOperationException();		
	}

	public void set(Map m) {
		throw new UnsupportedOperationException();
	}

}
