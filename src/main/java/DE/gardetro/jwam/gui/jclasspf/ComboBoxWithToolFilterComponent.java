/*
 * Filter panel that shows a copy of a combo-box editor's cell content next to the editor's button.
 * Both sit in a gapless, centered FlowLayout inside a one-cell GridBagLayout. The panel does no
 * filtering of its own.
 */
package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.util.degexception.DegRTException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class ComboBoxWithToolFilterComponent extends ComboBoxFilterComponent {
	
	JPanel cell;

    public ComboBoxWithToolFilterComponent(Component editor) {
    	// The editor must be a ComboBoxCellEditor whose cell content clones to a SplitCell, or the
    	// casts throw ClassCastException.
    	ComboBoxCellEditor e = (ComboBoxCellEditor) editor;
        
        JPanel cell = new JPanel();
        cell.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        cell.add(((SplitCell)e.getCellContent().clone()).getComponent());
        cell.add(e.getButton());
        
        setLayout(new GridBagLayout());
        
        Insets insets = new Insets(0, 0, 0, 0);
        
        add(cell,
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
        
        this.cell = cell;
    }

    @Override
    public boolean accept(Object selectionValue)
    {
        // Every call throws DegRTException, so no row is ever judged by this component.
        throw new DegRTException();
    }
    @Override
    public void setSize(Dimension size) {
    	// Resizes only the inner panel, and super.setSize is not called.
    	cell.setSize(size);
    }

    public static final String RCS_REVISION = "$Revision: 509642 $"; //$NON-NLS-1$ 
}
