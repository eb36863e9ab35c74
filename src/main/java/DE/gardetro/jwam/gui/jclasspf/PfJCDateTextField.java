/*
 * Provides a plain text field for a date that holds a Date in its value model, with input masked
 * by a date validator that allows empty input. The field listens to its own document, so each text
 * insert, removal or attribute change runs the value change command through the Synchronizer
 * singleton. setValue takes the listener off while it sets the value, so setting a value in code,
 * or clearing the field, runs no command. The date change command is not stored on its own:
 * attaching or detaching it acts on the same command as attachValueChangeCommand and
 * detachValueChangeCommand.
 */
package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.gui.interaction.IfFillInDate;

import com.klg.jclass.field.JCInvalidInfo;
import com.klg.jclass.field.JCTextField;
import com.klg.jclass.field.validate.JCDateValidator;
import com.klg.jclass.util.value.DateValueModel;

import de.jwam.lang.contract.Contract;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.util.Tooltip;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Date;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Title:        Backbone Pathfinder<br>
 *
 */
public class
	PfJCDateTextField
	extends JCTextField
	implements IfFillInDate, DocumentListener {

	// Attributes ............................................................................

	private String				 		_fillInName = null;
	/**
	 * Runs on every document event. It is also the command set by attachDateChangeCommand.
	 */
	private cmdObject					valueChangeCommand = null;
	private cmdObject					valueChangeCompletedCommand;
	/**
	 * Created in the constructor once the text field exists.
	 */
	private Tooltip						_tooltip;

	private Date							_oldValue = null;

	public static final String RCS_REVISION = "$Revision: 509642 $";

	// Methods ...............................................................................

	public
		PfJCDateTextField() {
		super();
		//
		// of: tooltip
		//
		_tooltip = new Tooltip(this);
		//
		//
		getDocument().addDocumentListener(this);
		// The validator allows null, uses dd.MM.yyyy as its edit format and has input masking
		// turned on. Only digits are accepted as typed characters.
		setValidator(new JCDateValidator());
		((JCDateValidator)getValidator()).setAllowNull(true);
		((JCDateValidator)getValidator()).addEditFormat("dd.MM.yyyy");
		((JCDateValidator)getValidator()).setMaskInput(true);
		((JCDateValidator)getValidator()).setValidChars("0123456789");
		// Invalid input keeps a white background, so bad text is not marked by its colour.
		JCInvalidInfo invalidInfo = new JCInvalidInfo();
		invalidInfo.setInvalidBackground(Color.white);
		setInvalidInfo(invalidInfo);
		// The value model starts with no date, so the field starts empty.
		setValueModel(new DateValueModel());
		addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent e) {
			}
			
		});
		// Six columns sets the field's preferred width.
		super.setColumns(6);
		super.setHorizontalAlignment(0);
	}

	//=========================================================================================
	/**
	 *
	 * @param tf boolean
	 */
	public void
		setAllowNull(
			boolean tf) {
		((JCDateValidator)getValidator()).setAllowNull(tf);
	}

	//=========================================================================================
	/**
	 *
	 * @param b boolean
	 */
	public void
		setEnabled(
			boolean b){
				// The disabled text colour is set to the normal foreground, so a disabled field
				// still shows its text in the usual colour. The background is white when enabled
				// and gray (204,204,204) when disabled.
				super.setEnabled(b);
				setDisabledTextColor(getForeground());
				setBackground( (b)?Color.white: new Color(204,204,204));

	}

	//=========================================================================================
	/**
	 *
	 * @param cmd cmdObject
	 */
	public void
		attachValueChangeCommand(
			cmdObject cmd) {
		// Rejects null. Because attachDateChangeCommand calls this method, attaching either kind
		// of command replaces the other.
		Contract.requireNotNull(cmd, this, "cmd");

		//
		// of: change value before change
		//
		valueChangeCommand = cmd;
	}

	//=========================================================================================
	/**
	 *
	 */
	public void
		detachValueChangeCommand() {
		valueChangeCommand = null;
	}

	//=========================================================================================
	/**
	 *
	 * @param cmd cmdObject
	 */
	public void
		attachValueChangeCompletedCommand(
			cmdObject cmd) {
		Contract.requireNotNull(cmd, this, "cmd");

		//
		// of: change value after change
		//
		valueChangeCompletedCommand = cmd;
	}

	//=========================================================================================
	/**
	 *
	 */
	public void
		detachValueChangeCompletedCommand() {
		valueChangeCompletedCommand = null;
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
	//
	// interface implementations
	//
	/**
	 *
	 * @param cmd cmdObject
	 */
	public void
		attachDateChangeCommand(
			cmdObject cmd) {
		// This shares the single valueChangeCommand slot, so it overwrites any value change
		// command already attached.
		attachValueChangeCommand(cmd);
	}

	//=========================================================================================
	/**
	 *
	 */
	public void
		detachDateChangeCommand() {
		// Also removes a command attached through attachValueChangeCommand, since both use the
		// same slot.
		detachValueChangeCommand();
	}

	//=========================================================================================
	/**
	 *
	 * @return Date
	 */
	public Date
		value() {
		// Expects the value model to hold a Date or null. An empty field returns null.
		return (Date)getValue();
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
	 * @param date Date
	 */
	public void
		setValue(
			Date date) {
		// The listener is taken off while the value is set, so the document changes made by
		// super.setValue do not run valueChangeCommand. It is then put back so that user edits are
		// reported again.
		getDocument().removeDocumentListener(this);
		super.setValue(date);
		getDocument().addDocumentListener(this);
	}

	//=========================================================================================
	/**
	 *
	 */
	public void
		clear() {
		// Runs through setValue, so clearing the field does not run the value change command.
		setValue(null);
	}

	//=========================================================================================
	/**
	 *
	 * @param e DocumentEvent
	 */
	public void
		removeUpdate(
			DocumentEvent e){

				// Each document event runs the command once. Replacing selected text can send a
				// removal and then an insertion, which runs the command twice.
				if( valueChangeCommand != null) {
					Synchronizer s = Synchronizer.instance();
					valueChangeCommand.setCommander(this);
					s.synchronize(valueChangeCommand);
				}

	}

	//=========================================================================================
	/**
	 *
	 * @param e DocumentEvent
	 */
	public void
		insertUpdate(
			DocumentEvent e){

				// Same handling as removeUpdate, for inserted text.
				if( valueChangeCommand != null) {
					Synchronizer s = Synchronizer.instance();
					valueChangeCommand.setCommander(this);
					s.synchronize(valueChangeCommand);
				}

	}

	//=========================================================================================
	/**
	 *
	 * @param e DocumentEvent
	 */
	public void
		changedUpdate(
			DocumentEvent e){

				// Same handling as removeUpdate, for attribute changes in the document.
				if( valueChangeCommand != null) {
					Synchronizer s = Synchronizer.instance();
					valueChangeCommand.setCommander(this);
					s.synchronize(valueChangeCommand);
				}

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

		// Same contract as the popup date field: the type must be non-null and must match this
		// object.
		Contract.require(ifType != null, this, "ifType not null");
		Contract.require(
			ifType.isAssignableFrom(getClass()), this,
			"this is instance of: " + ifType.getName());

		String result = null;

		// Only IfFillInDate or one of its supertypes yields the fill-in name. Any other type, or a
		// missing name, fails the ensure below.
		if( ifType.isAssignableFrom(IfFillInDate.class)) {
			result = getFillInName();
		}

		Contract.ensure(result != null, this, "result not null");
		return result;
	}

	//=========================================================================================

}
