/*
 * A JMenu whose text, mnemonic and tooltip are looked up in a Konfig under keys built from an item
 * name. The Konfig must be given by constructor or setKonfig before setValue is called; ifName
 * reports the stored display name for the text-display interface.
 */
package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.allg.Konfig;

import de.jwam.lang.contract.Contract;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

import javax.swing.JMenu;

public class PfJMenu extends JMenu implements ifTextDisplay {
    
    public PfJMenu() {
        super();
    }
    
    public PfJMenu(Konfig konfig) {
        super();
        setKonfig(konfig);
    }
    
    public void setTextDisplayName(String name) {
        textDisplayName = name;
    }
    
    public String getTextDisplayName() {
        return textDisplayName;
    }
    
    /**
     * For item name "Open", the keys "Open.Text", "Open.Mnemonic" and "Open.ToolTip" are read.
     * Only the first character of the mnemonic is used, and an empty mnemonic or tooltip leaves
     * the previous one in place.
     */
    public void setValue(String itemName) {
        Contract.require(konfig != null, "setValue() nur möglich, wenn konfig != null");
        this.setText(konfig.getParam(itemName + ".Text"));
        String mnemonic = konfig.getParam(itemName + ".Mnemonic");
        if(mnemonic.length() > 0)
            this.setMnemonic(mnemonic.charAt(0));
        String toolTip = konfig.getParam(itemName + ".ToolTip");
        if(toolTip.length() > 0)
            this.setToolTipText(toolTip);
    }
    
    /**
     * Only ifTextDisplay and its supertypes give a result; with a null display name the
     * postcondition fails.
     */
    public String ifName(Class ifType) {
        Contract.require(ifType != null, this, "ifType not null");
        Contract.require(ifType.isAssignableFrom(getClass()), this, "this is instance of: " + ifType.getName());
        String result = null;
        if (ifType.isAssignableFrom(ifTextDisplay.class))
            result = getTextDisplayName();
        Contract.ensure(result != null, this, "result not null");
        return result;
    }
    
    public void setKonfig(Konfig konfig) {
        this.konfig = konfig;
    }
    
    private String textDisplayName = "";
    private Konfig konfig;
    
    public static final String RCS_REVISION = "$Revision: 509642 $";
    
}
