/*
 * Radio-button menu item whose text, mnemonic and tooltip can be loaded from a Konfig, and whose
 * user clicks are reported as a boolean-change command. An ActionListener added in the constructor
 * calls menuActivated on each activation, which sends the new selection state to the command.
 * setValue(boolean), clear and setDomainValue set the selection directly without passing through
 * that listener. The stored dvBoolean is kept apart from the selection: domainValue returns it as
 * last set by setDomainValue or clear, not the current state, and returns null before either is
 * called.
 */
package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.allg.Konfig;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.lang.domainvalue.dvBoolean;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdBooleanChange;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.interaction.ifFillInBoolean;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButtonMenuItem;

public class PfJRadioButtonMenuItem
	extends JRadioButtonMenuItem
	implements ifFillInBoolean, ifTextDisplay {

    /**
     * Konstruktor
     */
    public PfJRadioButtonMenuItem() {
		this(null);
		// da konfig hier null ist, ist setValue(String) nicht nutzbar
    }

    public PfJRadioButtonMenuItem(Konfig newKonfig) {
		setKonfig(newKonfig);
		addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					menuActivated();
				}
			});
    }

	// zum Setzen der Konfiguration
	public void setKonfig(Konfig k){
		konfig = k;
	}

    /**
     * setValue
     * @param variableName (Variablenname unter dem der MenuItem in der Konfig gespeichert ist)
     */
    public void setValue(String variableName) {
		Contract.require(
			konfig != null,
			"setValue() nur möglich, wenn konfig != null");
		// Keys are the variable name plus a suffix. For "save" the lookups are save.Text,
		// save.Mnemonic and save.ToolTip.
		setText(konfig.getParam(variableName + ".Text"));
		String mnemonic = konfig.getParam(variableName + ".Mnemonic");
		// An empty mnemonic leaves the current one unchanged; otherwise only its first character
		// is used.
		if (mnemonic.length() > 0) {
			setMnemonic(mnemonic.charAt(0));
		}
		String s = konfig.getParam(variableName + ".ToolTip");
		// An empty tooltip leaves any existing tooltip in place.
		if(s.length() > 0) {
			setToolTipText(s);
		}
    }

    public String ifName(Class ifType) {
		Contract.require(ifType != null, this, "ifType not null");
		Contract.require(
			ifType.isAssignableFrom(getClass()),
			this,
			"this is instance of: " + ifType.getName());
		String result = null;
		// Because of the else-if, a type that is a supertype of both interfaces, such as Object,
		// gets the fill-in name, never the text-display name.
		if (ifType.isAssignableFrom(ifFillInBoolean.class)) {
			result = getFillInName();
		} else if (ifType.isAssignableFrom(ifTextDisplay.class)) {
			result = getTextDisplayName();
		}
		Contract.ensure(result != null, this, "result not null");
		return result;
    }

    /**
     * Wird bei Auswahl des Menüpunktes durchlaufen
     */
    public void menuActivated() {
		if (booleanChangeCommand != null) {
			Synchronizer s = Synchronizer.instance();
			booleanChangeCommand.setCommander(this);
			// Swing has already toggled the selection when the action fires, so the command
			// carries the state after the click.
			booleanChangeCommand.setNewBoolean(value());
			s.synchronize(booleanChangeCommand);
		}
    }

    public void attachValueChangeCommand(cmdObject cmd) {
		Contract.requireNotNull(cmd, this, "cmd");
		valueChangeCommand = cmd;
    }

    public void detachValueChangeCommand() {
			valueChangeCommand = null;
    }


    public void attachValueChangeCompletedCommand(cmdObject cmd) {
		Contract.requireNotNull(cmd, this, "cmd");
		valueChangeCompletedCommand = cmd;
    }

    public void detachValueChangeCompletedCommand() {
		valueChangeCompletedCommand = null;
    }

	public void setValue(boolean state) {
		// setSelected fires no ActionEvent, so this call does not reach menuActivated.
		setSelected(state);
	}

	public boolean value() {
		
		return isSelected();
	}

	public void attachBooleanChangeCommand(cmdBooleanChange cmd) {
		Contract.requireNotNull(cmd, this, "cmd");
		booleanChangeCommand = cmd;
	}

	public void detachBooleanChangeCommand() {
		booleanChangeCommand = null;
	}

	public void clear() {
        value =
                (dvBoolean)
                dvBoolean
                    .Factory
                    .instance()
                    .defaultValue();
            setValue(value.value());
	}

	public void setDomainValue(DomainValue theValue) {
		Contract.require(theValue != null, this, "value not null");
		Contract.require(canHandle(theValue), this, "can handle value");
		value = (dvBoolean) theValue;
		setValue(value.value());
	}

	public DomainValue domainValue() {
		return value;
	}

	public boolean canHandle(DomainValue theValue) {
		// Null is rejected by contract here before the instanceof test.
		Contract.require(theValue != null, this, "value not null");
		return theValue instanceof dvBoolean;
	}

	public void setFillInName(String name) {
		fillInName = name;
	}

	public String getFillInName() {
		return fillInName;
	}

	public void setTextDisplayName(String name) {
		textDisplayName = name;
	}

	public String getTextDisplayName() {
		return textDisplayName;
	}
	
    private Konfig konfig	// Konfiguration mit Text, Mnemonic und ToolTip der Menüpunkte
        ;
	// -- Verschiedene Commands für verschieden geartete Interfaces
	private String fillInName = "";
	private String textDisplayName = "";

	private cmdBooleanChange booleanChangeCommand;
	private cmdObject valueChangeCommand;
	private cmdObject valueChangeCompletedCommand;
	private de.jwam.lang.domainvalue.dvBoolean value;	// für jwam DomainValue
	
	public static final String RCS_REVISION = "$Revision: 509642 $";
}
