/*
 * Filter panel for a column edited with a DomainValueCellEditor. It holds a PfDomainValueField
 * built from the editor's factory, and accept compares each row value with the domain value typed
 * there. An empty, undefined or defined-but-blank filter accepts every row. Otherwise only a
 * non-null row value that compares equal passes.
 */
package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.gui.swingpf.PfDomainValueField;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwamx.technology.iafpf.swingpf.pfJPanel;

import java.awt.Dimension;

/**
 * Implements the FilterCompnent intrerface to be used in conjunction with A DomainValueCellEditor for filtering purposes.
 */
public class DomainValueFilterComponent  extends pfJPanel implements FilterComponent {

    private transient PfDomainValueField component;
    /**
     * Constructor 
     */
    public DomainValueFilterComponent(DomainValue.Factory factory) {
    	
    	// A null factory fails the contract before any field is created.
    	Contract.requireNotNull(factory, "factory");
    	
    	PfDomainValueField component = new PfDomainValueField("", factory);
    	add(component);
    	this.component = component;
    	setVisible(true);
    }
    
    public boolean accept(Object componentValue)
    {
        boolean accept = false;

        DomainValue value = component.domainValue();

        DomainValue selectionValue = (DomainValue) componentValue;


        // Example: a filter left blank accepts all rows, and a defined filter value with a null
        // row value rejects the row.
        if (value == null || value.isDefined() == false || hasValidEmptyString(value)) {
            accept = true;
        } else if (selectionValue == null) {
            accept = false;
        } else {
            accept = value.compareTo(selectionValue) == 0;
        }

        return accept;
    }

    private boolean hasValidEmptyString(DomainValue value)
	{
		return value.isDefined() && value.toString().equals("");
	}



    public void setSize(Dimension size) {
    	component.setSize(size);
        component.setMinimumSize(size);
        component.setPreferredSize(size);
    }
    /** @see DE.gardetro.jwam.gui.jclasspf.FilterComponent#clearText() */
    public void clearText() {
    	component.setText(null);
    }
    private boolean isVisible = true;
	/**
	 * @return isVisible
	 */
	public boolean isVisible() {
		return isVisible;
	}
	/**
	 * @param isVisible isVisible to be set
	 */
	public void setVisible(boolean isVisible) {
		// Only the flag is stored: super.setVisible is never called, so the component's real Swing
		// visibility is left unchanged.
		this.isVisible = isVisible;
	}
	
    public static final String RCS_REVISION = "$Revision: 509642 $"; //$NON-NLS-1$ 

}
