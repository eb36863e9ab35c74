/*
 * A JLabel that shows a text value and carries a name under which it is reported for the
 * text-display interfaces. setValue, setTextDisplayName and setIfName just store into the label or
 * its name field, and ifName hands that name back.
 */
package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.gui.interaction.IfTextDisplay;

import de.jwam.lang.contract.Contract;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * wrapped JLabel
 */

public class PfJLabel extends JLabel implements IfTextDisplay {


    public PfJLabel(){
        super();
    }

    public PfJLabel(String value){
        super();
        setValue(value);
    }
    
    public void setTextDisplayName(String name) {
        textDisplayName = name;
    }
    
    public String getTextDisplayName() {
        return textDisplayName;
    }


    public void setValue(String value) {
        super.setText(value);
    }
    
    public void setIcon (ImageIcon icon) {
    	super.setIcon(icon);
    }
    
    /**
     * Writes the same field as setTextDisplayName; whichever is called last wins.
     */
    public void setIfName(String ifName){
    	textDisplayName = ifName;
    }
        
    /**
     * Unlike the other wrappers, there is no check that this label implements ifType. Both
     * text-display interfaces, and their supertypes, give the display name; any other type gives
     * null.
     */
    public String ifName(Class ifType) {
        Contract.require(ifType != null, this, "ifType not null");
        if (ifType.isAssignableFrom(ifTextDisplay.class))
            return getTextDisplayName();
        else if (ifType.isAssignableFrom(IfTextDisplay.class))
            return getTextDisplayName();
        else
            return null;
    }

       
    private String textDisplayName = "";
        
    public static final String RCS_REVISION = "$Revision: 509642 $";

}
