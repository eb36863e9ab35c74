/*
 * Radio button bound to a dvBoolean domain value that reports selection changes through attached
 * commands. An ItemListener on the button itself sends the boolean-change, value-change and
 * value-change-completed commands, in that order and each only if attached, whenever the selection
 * flips. Programmatic changes through setValue, and so through clear and setDomainValue, detach
 * that listener around setSelected so no command fires for them. The _quiet flag tracks whether
 * the listener is detached and keeps it from being added twice.
 */
package DE.gardetro.jwam.gui.swingpf;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.lang.domainvalue.dvBoolean;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdBooleanChange;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.interaction.ifFillInBoolean;
import de.jwamx.technology.iafpf.interaction.ifFillInDomainValue;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButton;

public class PfJRadioButton extends JRadioButton implements ifFillInBoolean, ifFillInDomainValue, ItemListener {

    /**
     * PfJRadioButton() - Konstruktor
     */
    public PfJRadioButton() {
        _fillInName = "";
        _booleanChangeCommand = null;
        _valueChangeCommand = null;
        _valueChangeCompletedCommand = null;
        // _quiet must be true before registerObserver, or the item listener would not be added.
        _quiet = true;
		registerObserver();
    }

	/**
	 * PfJRadioButton() - Konstruktor
	 * @param fillInName - Name für das Fill-In Interface
	 * @param label - Text des Buttons
	 * @param isSelected - Bildschirmstatus beim Start (An/Aus)
	 */
	public PfJRadioButton(String fillInName, String label, boolean isSelected) {
		super(label, isSelected);
		// A null fill-in name becomes the empty string, so ifName's not-null check still holds.
		_fillInName = (fillInName != null) ? fillInName : "";
		_booleanChangeCommand = null;
		_valueChangeCommand = null;
		_valueChangeCompletedCommand = null;
		_quiet = true;
		registerObserver();
	}
	
    public void clear() {
		_value = (dvBoolean)dvBoolean.Factory.instance().defaultValue();
		setValue(false);
    }

    public void setDomainValue(DomainValue value) {
		Contract.require(value != null, this, "value not null");
		Contract.require(canHandle(value), this, "can handle " + value);
		// An undefined dvBoolean is replaced by false, so the button ends up unselected and _value
		// holds a defined false.
		_value =
			(value.isDefined())
				? (dvBoolean) value
				: dvBoolean.Factory.valueOf(false);
		setValue(_value.value());
    }

    public DomainValue domainValue() {
		// Built from the current selection through the factory of the stored value, so clicks
		// since the last setDomainValue are reflected.
		return ((dvBoolean.Factory) _value.factory()).value(value());
    }

    public boolean canHandle(DomainValue value) {
		return value instanceof dvBoolean;
    }

    public String ifName(Class ifType) {
		Contract.require(ifType != null, this, "ifType not null");
		Contract.require(
			ifType.isAssignableFrom(getClass()),
			this,
			"this is instance of: " + ifType.getName());
		// Both checks give the same name, so it is returned for ifFillInBoolean,
		// ifFillInDomainValue or any common supertype such as Object. Any other interface leaves
		// null and fails the ensure check.
		String result = null;
		if (ifType.isAssignableFrom(ifFillInBoolean.class)) {
			result = getFillInName();
		}
		if (ifType.isAssignableFrom(ifFillInDomainValue.class)) {
			result = getFillInName();
		}
		Contract.ensure(result != null, this, "result not null");
		return result;
    }

    public void setFillInName(String n) {
		_fillInName = n;
    }

    public String getFillInName() {
		return _fillInName;
    }

    public void attachBooleanChangeCommand(cmdBooleanChange cmd) {
		Contract.requireNotNull(cmd, this, "cmd");
		_booleanChangeCommand = cmd;
    }

    /**
     * attachValueChangeCommand
     * @param cmd
     */
    public void attachValueChangeCommand(cmdObject cmd) {
		Contract.requireNotNull(cmd, this, "cmd");
		_valueChangeCommand = cmd;
    }

    /**
     * attachValueChangeCompletedCommand
     * @param cmd
     */
    public void attachValueChangeCompletedCommand(cmdObject cmd) {
		Contract.requireNotNull(cmd, this, "cmd");
		_valueChangeCompletedCommand = cmd;
    }

    public void detachBooleanChangeCommand() {
		_booleanChangeCommand = null;
    }

    /**
     * detachValueChangeCommand
     */
    public void detachValueChangeCommand() {
		_valueChangeCommand = null;
    }

    /**
     * detachValueChangeCompletedCommand
     */
    public void detachValueChangeCompletedCommand() {
		_valueChangeCompletedCommand = null;
    }

    public void setValue(boolean b) {
		unregisterObserver();
		setSelected(b);
		registerObserver();
    }

    public boolean value() {
		return isSelected();
    }

    public void itemStateChanged(ItemEvent e) {
		// Swing sends item events under ITEM_STATE_CHANGED for both selecting and deselecting, so
		// the commands fire on each change. Any other ID is ignored.
		switch (e.getID()) {
			case ItemEvent.ITEM_STATE_CHANGED :
				{
					if (_booleanChangeCommand != null) {
						Synchronizer s = Synchronizer.instance();
						_booleanChangeCommand.setCommander(this);
						// The state is read after the change, so it is the value the user just
						// chose.
						_booleanChangeCommand.setNewBoolean(value());
						s.synchronize(_booleanChangeCommand);
					}
					if (_valueChangeCommand != null) {
						// The value commands get only the commander, not the new state.
						Synchronizer s = Synchronizer.instance();
						_valueChangeCommand.setCommander(this);
						s.synchronize(_valueChangeCommand);
					}
					if (_valueChangeCompletedCommand != null) {
						Synchronizer s = Synchronizer.instance();
						_valueChangeCompletedCommand.setCommander(this);
						s.synchronize(_valueChangeCompletedCommand);
					}
					break;
				}
		}
    }

    /**
     * unregisterObserver
     */
    protected void unregisterObserver() {
		if (!_quiet) {
			removeItemListener(this);
			_quiet = true;
		}
    }

    /**
     * registerObserver
     */
    protected void registerObserver() {
		if (_quiet) {
			addItemListener(this);
			_quiet = false;
		}
    }

    private String _fillInName;
    private dvBoolean _value = (dvBoolean) dvBoolean.Factory.instance().defaultValue();
    private boolean _quiet;
    private cmdBooleanChange _booleanChangeCommand;
    private cmdObject _valueChangeCommand;
    private cmdObject _valueChangeCompletedCommand;
    static final long serialVersionUID = -1615436888259817759L;
    public static final String RCS_REVISION = "$Revision: 509642 $";
    
}
