package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.interaction.ifInterface;

import java.util.List;
import java.util.Map;

/**
 * Interaction instance for switching between several fillins, which share the same rectangle.<br>
 * The keys are either a key list in the model, or just a running number; The keys are used for labeling the different
 * fillins.
 * At every time, one of the fillins is active, with the first key being the default. The other fillins can be accessed
 * via selection tabs, or a select all dropdown.
 * 
 */
public interface IfMultiFillIn extends ifInterface {

	/**
	 * Resets the entire MultiFillIn. Clears keys, entries and current value.
	 */
	void clear();

	/**
	 * Clears the current values for all entries
	 */
	void clearEntries();

	/**
	 * Sets the keys to display and switch between.
	 * 
	 * @param keys
	 *            The key list
	 */
	void setKeys(final List keys);

	/**
	 * Sets the map of context objects, identified by the keys, to get labels and ranges for the individual key.
	 * 
	 * @param context
	 *            The context to set
	 */
	void setContext(final Object context);

	/**
	 * refreshes the GUI-Controls for the embedded single FillIns.
	 */
	void refresh();

	/**
	 * Sets the enabled flag for the single FillIn related to the given key.
	 * 
	 * @param key
	 *            The key
	 * @param enabled
	 *            if <code>true</code> the component will enabled to user interaction.<br>
	 *            if <code>false</code> the component will disabled to user interaction.
	 */
	void setEnabled(final Object key, final boolean enabled);

	/**
	 * @param entries
	 *            Map of key->Value entries, one entry per key
	 */
	void setEntries(final Map entries);

	/**
	 * Returns the currently selected key.
	 * 
	 * @return the key
	 */
	Object getCurrentKey();

	/**
	 * gets the map of key->value entries.
	 * 
	 * @return the entries
	 */
	Map getEntries();

	/**
	 * Attaches a command to the valueChange event.
	 * 
	 * @param command
	 *            the command to attach
	 */
	void attachValueChangeCommand(cmdObject command);

	/**
	 * Detaches a command attached to the valueChange event.
	 */
	void detachValueChangeCommand();

	/**
	 * Attaches a command to the valueChangeCompleted event.
	 * 
	 * @param command
	 *            the command to attach
	 */
	void attachValueChangeCompletedCommand(cmdObject command);

	/**
	 * Detaches a command attached to the valueChangeCompleted event.
	 */
	void detachValueChangeCompletedCommand();

	/**
	 * Source Code Control.
	 */
	final static String RCS_REVISION = "$Revision: 200631 $";
}
