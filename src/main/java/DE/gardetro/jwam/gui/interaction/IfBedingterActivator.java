package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.interaction.ifActivator;

/**
 * The implementation of IfActivator changes the enable value of the component, depending on the enable value provided
 * by the setEnabled(), and setBedingungErfuellt() methods.<br>
 * If the provided 'bedingungErfuellt' property is <code>true</code> the component follows the enable value provided by
 * the setEnabled() method.<br>
 * If the provided 'bedingungErfuellt' property is <code>false</code> the component enable value will be set to
 * <code>false</code> even if the enable value provided by the setEnabled() method is <code>true</code>.
 * 
 */
public class IfBedingterActivator {

	/**
	 * Constructor
	 * 
	 * @param activator
	 *            The ifActivator
	 * @param bedingungErfuellt
	 *            <code>true</code> if the component should be enabled to user interaction.<br>
	 *            else <code>false</code> will change the enable value of the component to opinion of the value provided
	 *            by the setEnabled() methods;
	 */
	public IfBedingterActivator(final ifActivator activator, final boolean bedingungErfuellt) {
		// The activator must be non-null, because the constructor calls it directly below.
		this.activator = activator;
		setBedingungErfuellt(bedingungErfuellt);
		// The start state equals the condition, so a component created with a false condition
		// starts disabled.
		activator.setEnabled(bedingungErfuellt);
	}

	/**
	 * Changes the enable value of the component, depending on the enable value provided by this method and the
	 * 'bedingungErfuellt' property provided by this instance.<br>
	 * If the provided 'bedingungErfuellt' property is <code>true</code> the component follows the enable value provided
	 * by this method.<br>
	 * If the provided 'bedingungErfuellt' property is <code>false</code> the component enable value will be set to
	 * <code>false</code> even if the enable value provided by this method is <code>true</code>.
	 * 
	 * @param flag
	 *            if <code>true</code> the component will enabled to user interaction.<br>
	 *            if <code>false</code> the component will disabled to user interaction.
	 */
	public void setEnabled(final boolean flag) {
		// The component is enabled only when both values are true. For example, flag true with
		// condition false gives disabled, and flag true with condition true gives enabled. The
		// condition is read through isBedingungErfuellt, so an override of that method changes the
		// result.
		activator.setEnabled(flag && isBedingungErfuellt());
	}

	/**
	 * @param command
	 *            The cmdObject to attach.
	 */
	public void attachActivateCommand(final cmdObject command) {
		// Passed to the wrapped activator unchanged. The condition plays no part here.
		activator.attachActivateCommand(command);
	}

	/**
	 * @param command
	 *            The cmdActivate to attach.
	 */
	public void attachActivateCommand(final cmdActivate command) {
		activator.attachActivateCommand(command);
	}

	/**
	 * Remove the activator command.
	 * 
	 */
	public void detachActivateCommand() {
		activator.detachActivateCommand();
	}

	/**
	 * Changes the 'bedingungErfuellt' property.<br>
	 * If the provided 'bedingungErfuellt' property is <code>true</code> the component follows the enable value provided
	 * by the setEnabled() method.<br>
	 * If the provided 'bedingungErfuellt' property is <code>false</code> the component enable value will be set to
	 * <code>false</code> even if the enable value provided by the setEnabled() method is <code>true</code>.
	 * 
	 * @param erfuellt
	 *            if <code>true</code> the component will enabled to user interaction.<br>
	 *            if <code>false</code> the component will disabled to user interaction.
	 */
	protected void setBedingungErfuellt(final boolean erfuellt) {
		// Only stores the value. The component's enable state is not touched until the next
		// setEnabled call, so switching the condition to false leaves an already enabled component
		// enabled.
		bedingungErfuellt = erfuellt;
	}

	/**
	 * @return Returns <code>true</code> if the component should be enabled to user interaction.<br>
	 *         else <code>false</code> will change the enable value of the component to opinion of the value provided by
	 *         the setEnabled() method;
	 */
	protected boolean isBedingungErfuellt() {
		return bedingungErfuellt;
	}

	/**
	 * The ifActivator.
	 */
	private ifActivator activator;

	/**
	 * Controls changing on the enable value of the component.
	 * <code>true</code> the component follows the enable value provided by the setEnabled() method.<br>
	 * <code>false</code> the component enable value will be set to <code>false</code> even if the enable value provided
	 * by the setEnabled() method is <code>true</code>.
	 */
	private boolean bedingungErfuellt;

	/**
	 * Source Code Control.
	 */
	public final static String RCS_REVISION = "$Revision: 200631 $";

}
