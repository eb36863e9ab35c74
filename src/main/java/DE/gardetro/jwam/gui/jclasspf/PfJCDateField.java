/*
 * Provides a date entry field with a drop-down popup that accepts dates typed as day.month.year
 * and passes changes to commands through the Synchronizer singleton. When valueChanged is called,
 * the library's own handling runs first, then the attached date change command and then the value
 * change command. Losing focus in the text editor runs the value change completed command. Each
 * command is kept in its own field and can be attached or detached separately; synchronize() skips
 * any that are null and makes this field the commander before running one.
 */
package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.gui.interaction.IfFillInDate;

import com.klg.jclass.field.JCPopupField;
import com.klg.jclass.field.validate.JCDateValidator;
import com.klg.jclass.util.value.DateValueModel;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;

import de.jwam.lang.contract.Contract;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.util.Tooltip;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Calendar;
import java.util.Date;

/**
 * Title:        Backbone Pathfinder<br>
 * Description:  Derivat des JCLassDatenfeldes<br>
 */
public class
	PfJCDateField
	extends JCPopupField
	implements IfFillInDate, JCValueListener {

	// Attributes ............................................................................

	private String				 		_fillInName = null;
	/**
	 * Runs on each value change, before valueChangeCommand.
	 */
	private cmdObject					_dateChangeCommand = null;
	/**
	 * valueChangeCommand runs on each value change, and valueChangeCompletedCommand runs when the
	 * text editor loses focus.
	 */
	private cmdObject					valueChangeCommand, valueChangeCompletedCommand;
	/**
	 * Built together with the field and holds the help text and whether help is shown.
	 */
	private Tooltip						_tooltip = new Tooltip(this);
	private Date							_date;
	/**
	 * Created once by getDateValidator() during construction, so setAllowNull can use it directly
	 * afterwards.
	 */
	private JCDateValidator		_dateValidator;

	public static final String RCS_REVISION = "$Revision: 509642 $";

	// Methods ...............................................................................

	public
		PfJCDateField() {
		//
		// of: edit field
		//
		setValueModel(new DateValueModel(new Date()));
		// The validator sets the display and edit formats and the allowed characters for the date
		// value model installed just above.
		setValidator(getDateValidator());
		// The field starts empty rather than showing the date the model was built with.
		// setValue(null) resolves to this class's setValue(Date), which clears both the selection
		// and the value. No commands are attached yet, so any value change raised here runs
		// nothing.
		setValue(null);
		setSelectedItem(null);


		// Preferred and minimum size are the same 90 by 23 pixels, so a layout cannot make the
		// field smaller than its preferred size.
		setPreferredSize(new Dimension(90, 23));
		setMinimumSize(new Dimension(90, 23));
		// Leaving the edit field completes the edit.
		getTextFieldEditor().addFocusListener(new FocusAdapter() {
			// Leaving the editor runs the completed command even when the text has not changed.
			// Nothing runs if no command is attached.
			public void focusLost(FocusEvent e) {
				synchronize(valueChangeCompletedCommand);
			}
		});
	}

	//=========================================================================================
	/**
	 *
	 * @param tf boolean
	 */
	public void
		setAllowNull(
			boolean tf) {
		_dateValidator.setAllowNull(tf);
	}

	public void
		setEnabled(
			boolean b){

				// The editor is always kept enabled, so it is not drawn as disabled.
				// setEditable(b) alone decides whether the user can type in it.
				super.setEnabled(b);
				getTextFieldEditor().setEnabled(true);
				getTextFieldEditor().setEditable(b);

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

	public String
		getFillInName() {
		return _fillInName;
	}

	public void
		attachValueChangeCommand(
			cmdObject cmd) {
		// A null command is rejected here; use detachValueChangeCommand to clear the command
		// instead.
		Contract.requireNotNull(cmd, this, "cmd");

		//
		// of: change value before change
		//
		valueChangeCommand = cmd;
	}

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
		Contract.requireNotNull(cmd, this, "cmd");
		_dateChangeCommand = cmd;
	}

	/**
	 *
	 */
	public void
		detachDateChangeCommand() {
		_dateChangeCommand = null;
	}

	/**
	 *
	 * @return Date
	 */
	public Date
		value() {
		// The model can hold a Calendar, which is turned into its Date. A null value passes
		// through the cast and is returned as null.
		Object datum = getValue();
		if( datum instanceof Calendar) {
			datum = ((Calendar)datum).getTime();
		}
		return (Date)datum;
	}

	//=========================================================================================

	public void
		setHelpText(
			String helpText) {
		_tooltip.setHelpText(helpText);
	}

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

	public boolean
		isHelpActivated() {
		return _tooltip.isActivated();
	}

	//=========================================================================================

	public void
		clear() {
		// Goes through setValue(Date), so the popup selection is cleared along with the value.
		setValue(null);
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

		// The type must be non-null, and this object must be an instance of it.
		Contract.require(ifType != null, this, "ifType not null");
		Contract.require(
			ifType.isAssignableFrom(getClass()), this,
			"this is instance of: " + ifType.getName());

		String result = null;

		// A name is returned only when ifType is IfFillInDate or one of its supertypes. For
		// another interface of this class, such as JCValueListener, result stays null and the
		// ensure below fails. It also fails when no fill-in name has been set.
		if( ifType.isAssignableFrom(IfFillInDate.class)) {
			result = getFillInName();
		}

		Contract.ensure(result != null, this, "result not null");
		return result;
	}

	//=========================================================================================
	/**
	 *
	 * @param date Date
	 */
	public void
		setValue(
			Date date) {
		// The popup selection is set first and then the value, so the two always hold the same
		// date.
		super.setSelectedItem(date);
		super.setValue(date);
	}

	//=========================================================================================
	/**
	 *
	 * @param event JCValueEvent
	 */
	public void
		valueChanging(
			JCValueEvent event) {
		super.valueChanging(event);
	}

	//=========================================================================================
	/**
	 *
	 * @param event JCValueEvent
	 */
	public void
		valueChanged(
			JCValueEvent event) {

		// The library handling runs first, then the attached date and value change commands.
		super.valueChanged(event);
		// Both commands can run for the same change, the date change command first. Each gets this
		// field as its commander.
		synchronize(_dateChangeCommand);
		synchronize(valueChangeCommand);
	}

	//=========================================================================================
	/**
	 *
	 * @return JCDateValidator
	 */
	private JCDateValidator
		getDateValidator() {
		// The validator is built on the first call only. Empty input is allowed. Dates are shown
		// as dd.MM.yyyy, and typing also accepts d.M.yyyy, where day and month need no leading
		// zero. Only digits and dots can be typed.
		if( _dateValidator == null) {
			_dateValidator = new JCDateValidator();
			_dateValidator.setAllowNull(true);
			_dateValidator.setDefaultDetail(1);
			_dateValidator.setCasePolicy(1);
			_dateValidator.setFormat("dd.MM.yyyy");
			_dateValidator.addEditFormat("d.M.yyyy");
			_dateValidator.setValidChars("0123456789.");
		}
		return _dateValidator;
	}

	//=========================================================================================
	/**
	 *
	 */
	private void
		synchronize(cmdObject cmd) {
		// Nothing happens without an attached command; the commander is set to this
		// field before the synchronizer runs it.
		if( cmd != null) {
			// The commander is set right before each run, so the command always sees this field
			// even if it is shared with other fields.
			Synchronizer s = Synchronizer.instance();
			cmd.setCommander(this);
			s.synchronize(cmd);
		}
	}

	//=========================================================================================

}
