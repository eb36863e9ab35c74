/*
 * A pfJPanel that carries a name under which it is reported for IfDynPanel; ifName answers that
 * interface itself and passes every other interface type on to pfJPanel.
 */
package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.gui.interaction.IfDynPanel;

import de.jwam.lang.contract.Contract;
import de.jwamx.technology.iafpf.swingpf.pfJPanel;

public class PfJPanel extends pfJPanel implements IfDynPanel {

	public void setPanelName(String name) {
		panelName = name;
	}

	public String getPanelName() {
		return panelName;
	}

	public String ifName(Class ifType) {
		Contract.require(ifType != null, this, "ifType not null");
		Contract.require(ifType.isAssignableFrom(this.getClass()), this,
				"this is instance of: " + ifType.getName());
		if (ifType.isAssignableFrom(IfDynPanel.class))
			return getPanelName();
		else
			return super.ifName(ifType);
	}

	/**
	 * Stays null until setPanelName is called, so ifName returns null for IfDynPanel before then.
	 */
	private String panelName;

	public static final String RCS_REVISION = "$Revision: 509642 $";

}
