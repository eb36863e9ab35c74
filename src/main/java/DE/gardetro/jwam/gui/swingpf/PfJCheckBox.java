package DE.gardetro.jwam.gui.swingpf;

import de.jwam.lang.contract.Contract;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifFillInBoolean;
import de.jwamx.technology.iafpf.interaction.ifFillInDomainValue;
import de.jwamx.technology.iafpf.swingpf.pfJCheckBox;

import java.awt.event.KeyEvent;

/**
 * Eine Checkbox.
 */
public class PfJCheckBox extends pfJCheckBox implements ifActivator {

	public PfJCheckBox(String fillInName, String value, boolean checked) {
		super(fillInName, value, checked);
	}

	public PfJCheckBox() {
		super();
	}

	/**
	 * @see de.jwamx.technology.iafpf.interaction.ifActivator#attachActivateCommand(cmdActivate)
	 */
	public void attachActivateCommand(cmdActivate cmd) {
		// Both command kinds share one field, so attaching either replaces the one attached
		// before.
		Contract.requireNotNull(cmd, this, "cmd");
		actionCommand = cmd;
	}

	/**
	 * @see de.jwamx.technology.iafpf.interaction.ifActivator#attachActivateCommand(cmdObject)
	 */
	public void attachActivateCommand(cmdObject cmd) {
		Contract.requireNotNull(cmd, this, "cmd");
		actionCommand = cmd;
	}

	/**
	 * @see de.jwamx.technology.iafpf.interaction.ifActivator#detachActivateCommand()
	 */
	public void detachActivateCommand() {
		actionCommand = null;
	}
	
	/**
	 * The checks run in order: boolean fill-in, domain-value fill-in, then activator. A type
	 * matching an earlier check gets the fill-in name, never the activator name. Types matching
	 * none fail the ensure.
	 */
	public String ifName(Class ifType) {
		Contract.require(ifType != null, this, "ifType not null");
		Contract.require(ifType.isAssignableFrom(getClass()), this, 
			"this is instance of: " + ifType.getName());
		String result = null;
		if (ifType.isAssignableFrom(ifFillInBoolean.class)) {
			result = getFillInName();
		}
		else if (ifType.isAssignableFrom(ifFillInDomainValue.class)) {
			result = getFillInName();
		}
		else if (ifType.isAssignableFrom(ifActivator.class)) {
			result = getActivatorName();
		}
		Contract.ensure(result != null, this, "result not null");
		return result;
	}

	/**
	 * löst die durch das CommandObjekt gewünschte Aktion auf synchronisierter Ebene aus.
	 */
	protected void activate() {
		// With no command attached, activation does nothing. The command learns this box as its
		// commander before it runs through the Synchronizer.
		if (actionCommand != null) {
			actionCommand.setCommander(this);
			Synchronizer.instance().synchronize(actionCommand);
		}			 
	}
	
	/**
	 * reagiert auf gedrückte Tasten. Ist der gedrückte Tastencode in der Liste
	 * der Activator-Tastencodes, wird ein synchronisiertes Aufrufen des Commands
	 * ausgelöst.<br>
	 * Das Event wird im Anschluss an die Oberklasse weitergereicht.
	 * 
	 * @see javax.swing.JComponent#processKeyEvent(KeyEvent e)
	 */
	protected void processKeyEvent(KeyEvent e) {
		// A null or empty key list turns keyboard activation off. Only unconsumed key presses
		// without Shift count. A key code listed twice still activates only once per event.
		if (activatorKeys != null && activatorKeys.length > 0) {
				if ( !e.isConsumed() && 
					 e.getID() == KeyEvent.KEY_PRESSED &&
					 !e.isShiftDown()) {
						 
					for (int i = 0; i < activatorKeys.length; i++) {
						if (activatorKeys[i] == e.getKeyCode()) {
							this.activate();
							break;
						}
					}
				}
		}
		// Every event, including one that just activated, goes on to the superclass, so the check
		// box's normal key handling still runs.
		super.processKeyEvent(e);
	}
	
	/**
	 * @see de.jwamx.technology.iafpf.interaction.ifActivator#setActivatorName(String)
	 */
	public void setActivatorName(String activatorName) {
		this.activatorName = activatorName;
	}

	/**
	 * @param keys int[] Liste von Tastencodes, die einen Activate auslösen
	 * @see java.awt.event.KeyEvent
	 */
	public void setActivatorKeys(int[] keys) {
		// The array is kept as passed, so later changes the caller makes to it change which keys
		// activate.
		activatorKeys = keys;
	}
	
	/**
	 * Setzt einen Tastencode, der einen Activate auslöst.
	 * Für weitere Tastencodes des Activators wird setActivatorKeys verwendert.
	 * @param key int Tastencode, der einen Activate auslöst
	 */
	public void setActivatorKey(int key) {
		setActivatorKeys( new int[] {key} );
	}
	/**
	 * @see de.jwamx.technology.iafpf.interaction.ifActivator#getActivatorName()
	 */
	public String getActivatorName() {
		return activatorName;
	}
	
	private String  activatorName = "";
	private cmdObject actionCommand;
	/**
	 * By default Enter activates.
	 */
	private int[] activatorKeys = {KeyEvent.VK_ENTER};
	public static final String RCS_REVISION = "$Revision: 509642 $";
}
