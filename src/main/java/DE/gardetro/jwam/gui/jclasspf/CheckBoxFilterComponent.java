/*
 * Wraps a check-box cell editor in a panel so it can serve as a filter component, passing sizing
 * and text clearing through to the wrapped editor.
 */
package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.util.degexception.DegRTException;

import com.klg.jclass.cell.editors.JCCheckBoxCellEditor;

import de.jwam.lang.contract.Contract;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 *		Implementation der Schnittstelle {@link DE.gardetro.jwam.gui.jclasspf.FilterComponent } füer 
 *		Check Boxen.
 */

public class CheckBoxFilterComponent extends JPanel implements FilterComponent {

private JCCheckBoxCellEditor component;

	public CheckBoxFilterComponent ( Component component ) {
		super ();
		Contract.requireNotNull ( component , "component");
		// The argument must be a check-box cell editor, because the field is typed that way and
		// every later call goes through it.
		Contract.require ( component instanceof JCCheckBoxCellEditor , "component instanceof JCCheckBoxCellEditor");
		this.component = ( JCCheckBoxCellEditor ) component;
		add ( component );
	}
	
	
	public boolean accept(Object value) {
		throw new DegRTException();
	}
	
	
	public void setSize(Dimension d) {
		component.setSize( d);
		// The preferred size is set too, so layouts that read it keep the size d.
		component.setPreferredSize( d);
	}
	
	
	public void clearText() {
		component.setText ( null );
	}
	
    /**
     * This is the RCS revision.
     */
    public static final String RCS_REVISION = "$Revision: 509642 $";
    
}
