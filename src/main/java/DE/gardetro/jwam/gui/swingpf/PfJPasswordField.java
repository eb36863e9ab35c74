/*
 * Password input that plugs into the fill-in-text interaction framework: it holds a dvString
 * domain value, shows text set through setValue, and reports user edits as commands. A
 * DocumentListener on its own document turns every insert, remove or attribute change into the
 * text-change command, and losing focus sends the completed command with the full text.
 * Programmatic writes go through setValue, which removes the listener around setText so that only
 * user edits reach the commands. The _quiete flag records whether the listener is currently off
 * and keeps it from being added twice.
 */
package DE.gardetro.jwam.gui.swingpf;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.lang.domainvalue.dvString;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.command.cmdTextChange;
import de.jwamx.technology.iafpf.interaction.ifFillInText;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class PfJPasswordField extends JPasswordField
	implements ifFillInText, DocumentListener, FocusListener {

    /**
     * Konstruktor
     */
    public PfJPasswordField() {
	super();
	addFocusListener(this);
	// _quiete starts false by default, and registerObserver only adds the document listener when
	// it is true, so it must be set first.
	_quiete = true;
	registerObserver();
    }

    /**
     * Returns the fill-in name only when ifType is ifFillInText or one of its supertypes, for
     * example ifFillInText.class or Object.class. Any other interface leaves result null and fails
     * the ensure check, as does a name never set with setFillInName.
     */
    public String ifName(Class ifType) {
	Contract.require(ifType != null, this, "ifType not null");
	Contract.require(
		ifType.isAssignableFrom(getClass()),
		this,
		"this is instance of: " + ifType.getName());
	String result = null;
	if (ifType.isAssignableFrom(ifFillInText.class)) {
	    result = getFillInName();
	}
	Contract.ensure(result != null, this, "result not null");
	return result;
    }

    public void setDomainValue(DomainValue value) {
	Contract.require(value != null, this, "value not null");
	Contract.require(canHandle(value), this, "can handle value");
	_value = (dvString) value;
	setValue(_value.value());
    }

    public DomainValue domainValue() {
	// Builds a fresh dvString from the current text through the factory of the stored value, so
	// text typed since setDomainValue is included.
	return ((dvString.Factory) _value.factory()).value(value());
    }

    public boolean canHandle(DomainValue value) {
	Contract.require(value != null, this, "value not null");
	return value instanceof dvString;
    }

    public void attachTextChangeCommand(cmdTextChange cmd) {
	Contract.require(cmd != null, this, "cmd not null");
	_textChangeCommand = cmd;
    }

    public void attachTextChangeCompletedCommand(cmdTextChange cmd) {
	Contract.require(cmd != null, this, "cmd not null");
	_textChangeCompletedCommand = cmd;
    }

    public void detachTextChangeCommand() {
	_textChangeCommand = null;
    }

    public void detachTextChangeCompletedCommand() {
	_textChangeCompletedCommand = null;
    }

    /**
     * attachValueChangeCommand
     * @param cmd
     */
    public void attachValueChangeCommand(cmdObject cmd) {
	Contract.requireNotNull(cmd, this, "cmd");
	valueChangeCommand = cmd;
    }

    /**
     * detachValueChangeCommand
     */
    public void detachValueChangeCommand() {
	valueChangeCommand = null;
    }

    /**
     * attachValueChangeCompletedCommand
     * @param cmd
     */
    public void attachValueChangeCompletedCommand(cmdObject cmd) {
	Contract.requireNotNull(cmd, this, "cmd");
	valueChangeCompletedCommand = cmd;
    }

    /**
     * detachValueChangeCompletedCommand
     */
    public void detachValueChangeCompletedCommand() {
	valueChangeCompletedCommand = null;
    }

    public void setEnabled(boolean b) {
	super.setEnabled(b);
	setBackground(b ? Color.white : new Color(204, 204, 204));
    }

    public void setFillInName(String n) {
	_fillInName = n;
    }
    public String getFillInName() {
	return _fillInName;
    }

    public void clear() {
	_value = (dvString) dvString.Factory.instance().defaultValue();
	setValue("");
    }

    public void setValue(String s) {
	// setText replaces the content with a remove and an insert, and each would reach
	// textValueChanged and fire the text-change command. Detaching the listener first keeps
	// programmatic writes silent.
	unregisterObserver();
	setText(s);
	registerObserver();
    }

    public String value() {
	return new String(getPassword());
    }

    public void insertUpdate(DocumentEvent e) {
	textValueChanged();
    }
    public void removeUpdate(DocumentEvent e) {
	textValueChanged();
    }
    public void changedUpdate(DocumentEvent e) {
	textValueChanged();
    }

    public void focusGained(FocusEvent e) {
	// Selecting everything on focus lets the next keystroke replace the whole entry.
	selectAll();
    }

    public void focusLost(FocusEvent e) {
	// Only the completed command is sent here, carrying the text as it stands when focus leaves.
	if (_textChangeCompletedCommand != null) {
	    _textChangeCompletedCommand.setNewText(value());
	    _textChangeCompletedCommand.setCommander(this);
	    Synchronizer.instance().synchronize(_textChangeCompletedCommand);
	}
    }

    protected void unregisterObserver() {
	if(!_quiete){
	    getDocument().removeDocumentListener(this);
	    _quiete = true;
	}
    }

    protected void registerObserver() {
	if(_quiete){
	    getDocument().addDocumentListener(this);
	    _quiete = false;
	}
    }

    private void textValueChanged() {
	if(_textChangeCommand != null) {
	    _textChangeCommand.setNewText(value());
	    _textChangeCommand.setCommander(this);
	    Synchronizer.instance().synchronize(_textChangeCommand);
	}
    }

    private String 			_fillInName;
    private dvString 			_value 					= (dvString)dvString.Factory.instance().defaultValue();
    private cmdTextChange 	_textChangeCommand;
    private cmdTextChange 	_textChangeCompletedCommand;
    private cmdObject		valueChangeCommand;
    private cmdObject		valueChangeCompletedCommand;
    private boolean			_quiete;

    public static final String RCS_REVISION = "$Revision: 509642 $";

}
