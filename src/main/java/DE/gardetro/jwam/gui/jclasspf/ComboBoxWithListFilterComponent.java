/*
 * Filter panel for a table column whose values come from an enumerable domain-value selection. The
 * constructor puts a PfKeySelection built from the editor's factory alone into a one-cell
 * GridBagLayout. accept then compares each row value with the entry currently chosen there: a
 * missing or undefined choice lets every row pass.
 */
package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.domainvalue.DvEnumerable;
import DE.gardetro.jwam.gui.swingpf.PfKeySelection;

import de.jwam.lang.domainvalue.DomainValue;
import de.jwamx.technology.iafpf.command.cmdSelect;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * integrated ComponentWrapper
 */
public class ComboBoxWithListFilterComponent extends ComboBoxFilterComponent {
	private PfKeySelection cellContent;

    public ComboBoxWithListFilterComponent(CellContent cellEditor) {

    	PfKeySelection cellContent = new PfKeySelection();
    	cellContent.setSelectionName("");
    	// The editor's factory must be a DvEnumerable.Factory, or this cast throws
    	// ClassCastException.
    	cellContent.set((DvEnumerable.Factory)cellEditor.getFactory());
    	
    	cellContent.attachSelectCommand(new cmdSelect() {
			@Override
			public void doExecute() {
			}
    	});
    	
        setLayout(new GridBagLayout());
        Insets insets = new Insets(0, 0, 0, 0);
        
        add(cellContent,
            new GridBagConstraints(
                0,
                0,
                1,
                1,
                0.0,
                0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.NONE,
                insets,
                0,
                0));
        
        this.cellContent = cellContent;
    }

    @Override
    public boolean accept(Object componentValue) {
        boolean accept = false;

        DomainValue value = (DomainValue) cellContent.getSelectedObject();

        DomainValue selectionValue = (DomainValue) componentValue;

        // Example: a defined choice with a null row value gives false. An undefined choice gives
        // true whatever the row holds. When both are defined, the result is true only when
        // compareTo returns 0.
        if (value == null || selectionValue == null) {
            accept = value == null || value.isDefined() == false;
        } else if (selectionValue .isDefined() == false && value.isDefined() == false) {
            accept = true;
        } else if (value == null || value.isDefined() == false) {
            accept = true;
        } else if (selectionValue.isDefined() && value.isDefined()) {
            accept = selectionValue.compareTo(value) == 0;
        } else {
            accept = false;
        }

        return accept;
    }
    
    @Override
    public void setSize(Dimension size) {
    	// Only the inner selection is resized. Its preferred size is set too, because the
    	// GridBagLayout uses fill NONE and places it at that size.
    	cellContent.setSize(size);
    	cellContent.setPreferredSize(size);
    }

    public static final String RCS_REVISION = "$Revision: 509642 $"; //$NON-NLS-1$ 
}
