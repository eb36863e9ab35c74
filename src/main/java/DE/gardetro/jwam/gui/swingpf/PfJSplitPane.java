package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.gui.interaction.IfFillInInteger;

import de.jwam.lang.contract.Contract;
import de.jwamx.technology.iafpf.command.cmdNumberChange;

import javax.swing.JSplitPane;

/**
 * JSplitPane, dessen Dividerposition als Integer-Wert gesetzt und gelesen wird
 */
public class PfJSplitPane extends JSplitPane implements IfFillInInteger {

	// Name des Elements (fuer ifFillIn)
	private String fillInName = "";

	/**
	 * Only IfFillInInteger or its supertypes yield the name; any other type fails the ensure.
	 */
	public String ifName(Class ifType) {
		Contract.require(ifType != null, this, "ifType not null");
		Contract.require(
			ifType.isAssignableFrom(getClass()),
			this,
			"this is instance of: " + ifType.getName());
		String result = null;
		if (ifType.isAssignableFrom(IfFillInInteger.class)) {
			result = getFillInName();
		}
		Contract.ensure(result != null, this, "result not null");
		return result;
	}

	public void setFillInName(String name) {
		fillInName = name;
	}

	public String getFillInName() {
		return fillInName;
	}

	/**
	 * Display and edit patterns have no effect on a split pane.
	 */
	public void setDisplayPattern(String s) {
	}

	public void setEditPattern(String s) {
	}
		
	/**
	 * Number change commands are accepted but never stored, so dragging the divider fires nothing.
	 */
	public void attachNumberChangeCommand(cmdNumberChange cmd){}

	public void detachNumberChangeCommand(){}

	/**
	 * The integer is the divider location in pixels, and value() reads it back the same way.
	 */
	public void setValue(int v) {
		setDividerLocation(v);
	}

	public int value() {
		return getDividerLocation();
	}

	public void setMax(int maxValue) {
		// nicht benutzt, aber wegen IfFillInInteger nötig
	}

	public void setMin(int minValue) {
		// nicht benutzt, aber wegen IfFillInInteger nötig
	}

	public void setAllowNull(boolean allowNull) {
		// nicht benutzt, aber wegen IfFillInInteger nötig
	}



	public static final String RCS_REVISION = "$Revision: 509642 $";
}
