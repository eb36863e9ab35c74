/*
 * Provides an integer entry field that reports changes in two ways. Each value event from its own
 * value model runs the text change command. Each document event goes to integerValueChanged, which
 * runs the number change command with the current number, but only when the text, with dots
 * removed, differs from the last remembered text _strAlt. registerObserver and unregisterObserver
 * attach and detach the document listener and track its state in _quiete. setValue(int) uses them
 * so that setting a number in code runs no number change command, and then records that number as
 * the remembered text. Zero is stored as an empty value and read back as 0.
 */
package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.gui.interaction.IfFillInInteger;

import com.klg.jclass.field.JCInvalidInfo;
import com.klg.jclass.field.JCTextField;
import com.klg.jclass.field.validate.JCIntegerValidator;
import com.klg.jclass.util.value.IntegerValueModel;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;

import de.jwam.lang.contract.Contract;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdNumberChange;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.util.Tooltip;

import java.awt.Color;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Title:        Backbone Pathfinder<br>
 *
 */
public class
	PfJCIntegerTextField
	extends JCTextField
	implements JCValueListener, DocumentListener, IfFillInInteger {

	// Attributes ............................................................................

	private String								 _fillInName;
	/**
	 * Runs on every valueChanged call, whether or not the number itself changed.
	 */
	private cmdObject					_textChangeCommand;
	private	Tooltip							_tooltip;
	/**
	 * Receives the new number before it runs. It is null until attachNumberChangeCommand is
	 * called.
	 */
	private cmdNumberChange				_changeCommand;
	/**
	 * True while the document listener is not attached. It starts true, so the first
	 * registerObserver call in the constructor attaches the listener.
	 */
	private boolean						_quiete = true;
	/**
	 * Digits of the last number reported or set, with dots removed. It starts null, so the first
	 * non-empty edit always counts as a change.
	 */
	private String						_strAlt;

	public static final String RCS_REVISION = "$Revision: 509642 $";

	// Methods ...............................................................................

	public
		PfJCIntegerTextField() {
		super();
		// No number change command is attached yet, so document events raised while the field is
		// set up return early in integerValueChanged.
		_changeCommand   = null;

		registerObserver();

		_fillInName = null;
		// The field listens to its own value changes, which is how valueChanged runs the text
		// change command.
		addValueListener(this);

		// Empty input is allowed, and value() then reports it as 0.
		JCIntegerValidator	intValidator = new JCIntegerValidator();
		intValidator.setAllowNull(true);
		setValidator(intValidator);
		// Invalid input is shown with a red background.
		JCInvalidInfo invalidInfo = new JCInvalidInfo();
		invalidInfo.setInvalidBackground(Color.red);
		invalidInfo.setInvalidPolicy(4);
		setInvalidInfo(invalidInfo);
		IntegerValueModel intModel = new IntegerValueModel();
		setValueModel(intModel);
		//
		// of: tooltip
		//
		_tooltip = new Tooltip(this);
		// Starts with a white background, matching the enabled colour used by setValid and
		// setEnabled.
		setBackground(Color.white);
	}



	//=========================================================================================
	/**
	 *
	 * @param allowNull boolean
	 */
	public void
		setAllowNull(
			boolean allowNull) {
		((JCIntegerValidator)getValidator()).setAllowNull(allowNull);
	}

	//=========================================================================================
	/**
	 *
	 * @param displayPattern String
	 */
	public void
		setDisplayPattern(
			String displayPattern) {
		((JCIntegerValidator)getValidator()).setDisplayPattern(displayPattern);
	}

	//=========================================================================================
	/**
	 *
	 * @param editPattern String
	 */
	public void
		setEditPattern(
			String editPattern) {
		((JCIntegerValidator)getValidator()).setEditPattern(editPattern);
	}

	//=========================================================================================
	/**
	 * set max value here
	 * @param max int
	 */
	public void
		setMax(
			int max) {
		((JCIntegerValidator)getValidator()).setMax(max);
	}

	//=========================================================================================
	/**
	 * set min value here
	 * @param min int
	 */
	public void
		setMin(
			int min) {

		((JCIntegerValidator)getValidator()).setMin(min);
	}

	//=========================================================================================
	/**
	 *
	 * @param value boolean
	 */
	public void
		setValid(
			boolean value) {
		// False marks the field red. True restores white when enabled or light gray when disabled.
		// Only the colour changes, not the validator's own state.
		if( value == false) {
			setBackground(Color.red);


		}else {
			if( isEnabled()) {
				setBackground(Color.white);
			}else {
				setBackground(Color.lightGray);
			}

		}
	}

	//=========================================================================================
	/**
	 *
	 * @param fillInName String
	 */
	public void
		setFillInName(
			String fillInName) {
		_fillInName = fillInName;
	}

	//=========================================================================================
	/**
	 *
	 * @return String
	 */
	public String
		getFillInName() {
		return _fillInName;
	}

	//=========================================================================================

	public void
		attachTextChangeCommand(
			cmdObject cmd) {
		// Rejects null, so this command can be replaced but not cleared through this method.
		Contract.requireNotNull(cmd, this, "cmd");
		_textChangeCommand = cmd;
	}

	//=========================================================================================
	/**
	 *
	 * @return int
	 */
	public int
		value() {
		// An empty value returns 0, so an empty field and zero read the same.
		return getValue() == null? 0 : ((Integer)getValue()).intValue();
	}

	//=========================================================================================

	public void
		setHelpText(
			String helpText) {
		_tooltip.setHelpText(helpText);
	}

	//=========================================================================================

	public String
		getHelpText() {
		return _tooltip.helpText();
	}

	//=========================================================================================

	public void
		setHelpActivated(
			boolean activated) {
		_tooltip.setActivated(activated);
	}

	//=========================================================================================

	public boolean
		isHelpActivated() {
		return _tooltip.isActivated();
	}

	//=========================================================================================
	/**
	 *
	 * @param value int
	 */
	public void
		setValue(
			int value) {

		// The document listener is taken off so that the text change made by this call does not go
		// through integerValueChanged.
		unregisterObserver();

		// Zero is stored as null and shows an empty field. For example, setValue(0) leaves the
		// field blank and value() returns 0.
		if( value == 0) {
			setValue((Object)null);
		}else{
			setValue(new Integer(value));
		}

		//
		// of: alten Wert setzen
		//
		registerObserver();

	// Records the number set here as the remembered text. For example, setValue(1500) stores
	// "1500", so a later document event that shows the same digits sends no number change.
	_strAlt = strToStr(Integer.toString(value));
	}

	//=========================================================================================
	/**
	 *
	 * @param event JCValueEvent
	 */
	public void
		valueChanging(
			JCValueEvent event) {

		//
		// gibt method wird in valueChanged() umgesetzt.
		// Dies ermöglicht die Ausführung des Synchronizer
		//
	}

	//=========================================================================================
	/**
	 *
	 * @param event JCValueEvent
	 */
	public void
		valueChanged(
			JCValueEvent event) {

		// Nothing runs when no text change command is attached. Otherwise this field becomes the
		// commander and the Synchronizer runs the command.
		if( _textChangeCommand != null) {
			Synchronizer s = Synchronizer.instance();
			_textChangeCommand.setCommander(this);
			s.synchronize(_textChangeCommand);
		}
	}


    /**
     * Copies each run of characters between dots and drops the dots themselves. j marks where the
     * next run starts. For example, "1.500.000" becomes "1500000", a string without dots is
     * returned unchanged, and "" gives "".
     */
    public String strToStr(String str)
    {
        String s = "";
        int j = 0;
        for (int i = 0; i < str.length(); i++)
        {
            if (str.charAt(i) == '.')
            {
                s += str.substring(j, i);
                j = i + 1;
            }
        }
        // Adds the characters after the last dot, or the whole string if it has no dots.
        s += str.substring(j, str.length());
        return s;
    }
	//=========================================================================================

	public void
		integerValueChanged() {
		// keine Änderung angefordert
		String strNeu = strToStr(getText());
		// Returns early when no number change command is attached, when the text is empty, or when
		// the digits equal _strAlt. For example, if _strAlt is "1500", text "1.500" gives "1500"
		// and nothing runs, while text "15000" differs and the command runs.
		if( _changeCommand == null || strNeu.equals("") || strNeu.equals(_strAlt)) {
			return;
		}

		Synchronizer s = Synchronizer.instance();
		_changeCommand.setCommander(this);
		// The number sent comes from the value model through value(), not from the text, so an
		// empty value is sent as 0.
		_changeCommand.setNewNumber(value());
		_changeCommand.setCommander(this);
		s.synchronize(_changeCommand);
		// Remembering the new digits means further document events with the same text do not send
		// the command again.
		_strAlt = strNeu;

	}
	//=========================================================================================
	/**
	 *
	 * @param e DocumentEvent
	 */
	public void
		insertUpdate(
			DocumentEvent e){
		// All three document callbacks go to integerValueChanged, which filters out edits that
		// leave the digits unchanged.
		integerValueChanged();
	}

	//=========================================================================================
	/**
	 *
	 * @param e DocumentEvent
	 */
	public void
		changedUpdate(
			DocumentEvent e){
		integerValueChanged();
	}

	//=========================================================================================
	/**
	 *
	 * @param e DocumentEvent
	 */
	public void
		removeUpdate(
			DocumentEvent e){
		integerValueChanged();
	}

	//=========================================================================================
	/**
	 *
	 * @param cmd cmdNumberChange
	 */
	public void
		attachNumberChangeCommand(
			cmdNumberChange cmd) {
		// Rejects null. Use detachNumberChangeCommand to clear the command.
		Contract.requireNotNull(cmd, this, "cmd");
		_changeCommand = cmd;
	}

	//=========================================================================================
	/**
	 *
	 */
	public void
		detachNumberChangeCommand() {
		_changeCommand = null;
	}

	//=========================================================================================
	/**
	 *
	 * @param ifType Class
	 * @return String
	 */
	public String
		ifName(
			Class ifType) {

		// Unlike the date fields, any type that this object is an instance of returns the fill-in
		// name. The ensure fails only when no name has been set.
		Contract.require(ifType != null, this, "ifType not null");
		Contract.require(
			ifType.isAssignableFrom(getClass()), this,
			"this is instance of: " + ifType.getName());
		Contract.ensure(_fillInName != null, this, "result not null");

		return _fillInName;
	}

	//=========================================================================================
	/**
	 *
	 * @param b boolean
	 */
	public void
		setEnabled(
			boolean b){
				super.setEnabled(b);

				// Enabling sets a white background and disabling sets gray (204,204,204). Either
				// one replaces a red marking set by setValid(false).
				setBackground( (b)?Color.white: new Color(204,204,204));

	}

	//=========================================================================================
	/**
	 * Haengt den DocumentListener ab, damit Textaenderungen keinen Synchronizer ausloesen
	 */
	protected void
		unregisterObserver() {
		// The listener is removed only when it is attached. Repeated calls therefore do nothing.
		if( !_quiete) {
			getDocument().removeDocumentListener(this);
			_quiete = true;
		}
	}

	//=========================================================================================
	/**
	 * Haengt den DocumentListener wieder an
	 */
	protected void
		registerObserver() {
		// The listener is added only when it is detached. Without this check, calling this twice
		// would register the listener twice, and every edit would run integerValueChanged twice.
		if( _quiete) {
			getDocument().addDocumentListener(this);
			_quiete = false;
		}
	}


	//=========================================================================================
	//=========================================================================================
	//=========================================================================================

}
