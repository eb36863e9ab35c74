/*
 * A framework button that maps this package's IfActivator and IfTextDisplay name queries onto the
 * framework's own interfaces, and adds a permission flag that can hold it disabled.
 */
package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.gui.interaction.IfActivator;
import DE.gardetro.jwam.gui.interaction.IfTextDisplay;

import de.jwam.lang.contract.Contract;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;
import de.jwamx.technology.iafpf.swingpf.pfJButton;

/**
 * <b> Use case:<label realisiert="true"/>
 * </b>
 * <br>
 *
 *
 * $Revision: 509642 $
 *
 **/
public class PfJButton extends pfJButton implements IfActivator, IfTextDisplay {

	public PfJButton() {
		super();
	}

	public PfJButton(String activatorName, String value) {
		super(activatorName, value);
	}
	
	
	public String ifName(Class ifType) {
		Contract.require(ifType != null, this, "ifType not null");
		// Supertypes of IfActivator are checked first, subtypes of IfTextDisplay second, and any
		// other type is passed on unchanged.
		if (ifType.isAssignableFrom(IfActivator.class)) {
			return super.ifName(ifActivator.class);
		} else if (IfTextDisplay.class.isAssignableFrom(ifType)) {
			return super.ifName(ifTextDisplay.class);
		} else {
			return super.ifName(ifType);
		}		
	}

	public void setBerechtigt(boolean berechtigt) {
		this.berechtigt = berechtigt;
		// Setting the flag back to true does not enable the button again; a later setEnabled(true)
		// is needed.
		if (berechtigt == false && this.isEnabled()) {
			this.setEnabled(false);
		}
	}

	/**
	 * @see javax.swing.JComponent#setEnabled(boolean)
	 */
	public void setEnabled(boolean enabled) {
		// While berechtigt is false, even setEnabled(true) ends in false.
		enabled = enabled && berechtigt;
		super.setEnabled(enabled);
	}

	private boolean berechtigt = true;

	public static final String RCS_REVISION = "$Revision: 509642 $";
}
