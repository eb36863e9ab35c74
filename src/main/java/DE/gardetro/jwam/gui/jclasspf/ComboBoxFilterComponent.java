package DE.gardetro.jwam.gui.jclasspf;

/**
 *		Abstrakte Filterkomponente fuer Combo-Boxen.
 */

public abstract class ComboBoxFilterComponent extends CellEditorFilterComponent {


/**
 * This is the RCS revision.
 */
public static final String RCS_REVISION = "$Revision: 200631 $";
}
