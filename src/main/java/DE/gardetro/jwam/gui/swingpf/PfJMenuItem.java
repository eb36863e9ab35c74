/*
 * A menu item, built on pfJMenuItem, that is labelled from a Konfig like PfJMenu and can only be
 * enabled while it is authorised (berechtigt). setEnabled ANDs the requested state with that flag,
 * and setBerechtigt(false) disables an enabled item at once. ifName reports the activator name or
 * the text-display name.
 */
package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.allg.Konfig;
import DE.gardetro.jwam.gui.interaction.IfActivator;

import de.jwam.lang.contract.Contract;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;
import de.jwamx.technology.iafpf.swingpf.pfJMenuItem;

public class PfJMenuItem extends pfJMenuItem implements IfActivator, ifTextDisplay {

	/**
	 * Only this constructor leaves berechtigt false, so the item stays disabled until
	 * setBerechtigt(true) is called.
	 */
	public PfJMenuItem() {
		super();
	}

	public PfJMenuItem(Konfig konfig) {
		super();
		setKonfig(konfig);
		setBerechtigt(true);
	}

	public PfJMenuItem(String label, String activatorName) {
		super(label, activatorName);
		setBerechtigt(true);
	}

	/**
	 * Example: with berechtigt false, setEnabled(true) passes false to the superclass, so the item
	 * stays disabled.
	 */
	public void setEnabled(boolean b) {
		super.setEnabled(b && isBerechtigt());
	}

	public void setTextDisplayName(String name) {
		textDisplayName = name;
	}

	public String getTextDisplayName() {
		return textDisplayName;
	}

	/**
	 * Reads "<itemName>.Text", ".Mnemonic" and ".ToolTip" from the Konfig, which must be set
	 * first. Empty mnemonic or tooltip values leave the current ones untouched.
	 */
	public void setValue(String itemName) {
		Contract.require(konfig != null, "setValue() nur möglich, wenn konfig != null");
		this.setText(konfig.getParam(itemName + ".Text"));
		String mnemonic = konfig.getParam(itemName + ".Mnemonic");
		if (mnemonic.length() > 0)
			this.setMnemonic(mnemonic.charAt(0));
		String toolTip = konfig.getParam(itemName + ".ToolTip");
		if (toolTip.length() > 0)
			this.setToolTipText(toolTip);
	}

	/**
	 * IfActivator is tested first, so a type that is a supertype of both interfaces yields the
	 * activator name. A null name fails the postcondition.
	 */
	public String ifName(Class ifType) {
		Contract.require(ifType != null, this, "ifType not null");
		Contract.require(ifType.isAssignableFrom(this.getClass()), this,
				"this is instance of: " + ifType.getName());
		String result = null;
		if (ifType.isAssignableFrom(IfActivator.class))
			result = getActivatorName();
		else if (ifType.isAssignableFrom(ifTextDisplay.class))
			result = getTextDisplayName();
		Contract.ensure(result != null, this, "result not null");
		return result;
	}

	public void setKonfig(Konfig konfig) {
		this.konfig = konfig;
	}

	private boolean isBerechtigt() {
		return berechtigt;
	}

	/**
	 * Granting does not enable the item again; a later setEnabled(true) is needed, and it now goes
	 * through.
	 */
	public void setBerechtigt(boolean berechtigt) {
		this.berechtigt = berechtigt;
		if (!berechtigt && isEnabled())
			setEnabled(false);
	}

	private String textDisplayName = "";
	private Konfig konfig;
	private boolean berechtigt;

	public static final String RCS_REVISION = "$Revision: 509642 $";

}
