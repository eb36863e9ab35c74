/*
 * A text field for integers, built on pfJIntegerField, that can also act as an activator. Pressing
 * one of the activator keys hands the attached command to the Synchronizer with this field set as
 * commander. When handleEnterAsTab is on, Enter is rewritten into Tab and moves the focus instead.
 * Gaining the focus selects the whole text, so typing replaces the current number.
 */
package DE.gardetro.jwam.gui.swingpf;

import de.jwam.lang.contract.Contract;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.swingpf.pfJIntegerField;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

/**
 * wrapped pfJIntegerField
 */

public class PfJIntegerField extends pfJIntegerField implements ifActivator {
    
    public PfJIntegerField() {
        this(false);
    }

    /**
     * Disabled text is drawn in a mid grey (0x666666) instead of the look-and-feel default.
     */
    public PfJIntegerField(boolean handleEnterAsTab) {
        this.handleEnterAsTab = handleEnterAsTab;
        setDisabledTextColor(new Color(0x66, 0x66, 0x66));
    }

    /**
     * Only editability changes here; the component's enabled state is left as it is, so the field
     * keeps taking focus and key events while read-only.
     */
    public void setEnabled(boolean b) {
        setEditable(b);
    }
    
    /**
     * Both overloads store into the same field, so attaching one command replaces any command
     * attached before.
     */
    public void attachActivateCommand(cmdActivate cmd) {
        Contract.requireNotNull(cmd, this, "cmd");
        actionCommand = cmd;
    }

    public void attachActivateCommand(cmdObject cmd) {
        Contract.requireNotNull(cmd, this, "cmd");
        actionCommand = cmd;
    }

    public void detachActivateCommand() {
        actionCommand = null;
    }

    public void setActivatorName(String name) {
        activatorName = name;
    }
    
    /**
     * The array is kept as given; null or an empty array turns key activation off in
     * processKeyEvent.
     */
    public void setActivatorKeys(int keys[]) {
        activatorKeys = keys;
    }
    
    public void setActivatorKey(int key) {
        setActivatorKeys(new int[] {
            key
        });
    }

    public String getActivatorName() {
        return activatorName;
    }
    
    /**
     * The caller must pass an interface this field implements. If ifType is ifActivator or one of
     * its supertypes, the activator name is returned; any other type is answered by
     * pfJIntegerField.
     */
    public String ifName(Class ifType) {
        Contract.require(ifType != null, this, "ifType not null");
        Contract.require(ifType.isAssignableFrom(getClass()), this, "this is instance of: " + ifType.getName());
        if (ifType.isAssignableFrom(ifActivator.class))
            return getActivatorName();
        else
            return super.ifName(ifType);
    }
    
    /**
     * The commander is set before synchronizing so the command can tell which widget fired it;
     * with no command attached a key press does nothing here.
     */
    protected void activate() {
        if (actionCommand != null) {
            actionCommand.setCommander(this);
            Synchronizer.instance().synchronize(actionCommand);
        }
    }
    
    protected void processKeyEvent(KeyEvent e) {
        // Enter is rewritten before the activator keys are checked. With the default keys
        // {VK_ENTER} and handleEnterAsTab on, Enter therefore moves the focus on like Tab and
        // never activates (the focus manager has handled Tab before this, so it is moved here).
        if(handleEnterAsTab && e.getKeyCode() == KeyEvent.VK_ENTER) {
            // The key code is changed on the event itself, so the activator check below and the
            // superclass both see Tab rather than Enter.
            e.setKeyCode(KeyEvent.VK_TAB);
            // Pressed, typed and released events all arrive for one keystroke; moving the focus
            // only on KEY_PRESSED makes it move exactly once.
            if(e.getID() == KeyEvent.KEY_PRESSED) transferFocus();
        }
        // Consumed events and Shift-modified presses never activate; only the first matching key
        // counts, because of the break.
        if(activatorKeys != null && activatorKeys.length > 0 && !e.isConsumed())
            if(e.getID() == KeyEvent.KEY_PRESSED && !e.isShiftDown()) {
                for(int i = 0; i < activatorKeys.length; i++)
                    if(activatorKeys[i] == e.getKeyCode()) {
                        activate();
                        break;
                    }
            }
        // The event still reaches the superclass after activation, so the normal text handling for
        // the key keeps working.
        super.processKeyEvent(e);
    }

    protected void processFocusEvent(FocusEvent e) {
        // Selecting all on FOCUS_GAINED lets the user overwrite the old value by simply typing.
        if(e.getID() == FocusEvent.FOCUS_GAINED)
            super.selectAll();
        super.processFocusEvent(e);
    }

    public void setHandleEnterAsTab(boolean handleEnterAsTab) {
        this.handleEnterAsTab = handleEnterAsTab;
    }

    private String activatorName = "";
    private cmdObject actionCommand;
    /**
     * By default only Enter activates, unless handleEnterAsTab turns Enter into Tab first.
     */
    private int activatorKeys[] = {
        KeyEvent.VK_ENTER
    };
    private boolean handleEnterAsTab = false;
    public static final String RCS_REVISION = "$Revision: 509642 $";

}
