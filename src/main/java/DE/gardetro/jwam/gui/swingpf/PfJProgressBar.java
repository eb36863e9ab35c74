/*
 * Progress bar for the IfProgressBar interface, built on pfJProgressBar, mapping text, maximum and
 * current value onto the Swing progress bar.
 */
package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.gui.interaction.IfProgressBar;

import de.jwamx.technology.iafpf.interaction.ifFillInNumber;
import de.jwamx.technology.iafpf.swingpf.pfJProgressBar;

public class PfJProgressBar
	extends pfJProgressBar
	implements IfProgressBar {
	
	public PfJProgressBar() {

	}

	public PfJProgressBar(String text) {
		setText(text);
	}

	public void setText(String text) {
		super.setString(text);
	}

	public void setMaxValue(int maximum) {
		super.setMaximum(maximum);
		super.setMinimum(0);
	}

	public void setCurrentValue(int value) {
		setValue(value);
	}
	
	public String ifName (Class ifType){

		// Lookups by IfProgressBar or a subtype are passed to the base class as ifFillInNumber.
		if (IfProgressBar.class.isAssignableFrom (ifType)){
			ifType = ifFillInNumber.class;
		}
		return super.ifName (ifType);
	}

	public static final String RCS_REVISION = "$Revision: 509642 $";

}
