/*
 * Checkbox field for the Zusatzinfo panel whose refresh, setFactory and setContainer do nothing,
 * leaving all behaviour to the inherited PfJCheckBox.
 */
package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.gui.interaction.IfFillInZusatzinfo;

import de.jwam.lang.domainvalue.DomainValue;

/**
 * Checkbox-spezifische Zusatzinformationen
 * <br>
 * <br>
 */
public class PfZusatzInfoCheckBoxField extends PfJCheckBox implements IfFillInZusatzinfo {
    public static final String RCS_REVISION = "$Revision: 509642 $";

    public void refresh() {
    }

    public void setFactory(DomainValue.Factory factory) {
    }

    public void setContainer(Object container) {
    }
}
