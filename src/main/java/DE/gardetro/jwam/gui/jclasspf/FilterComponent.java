/*
 * Extends the interfaces-package FilterComponent, adding only a revision constant.
 */
package DE.gardetro.jwam.gui.jclasspf;

public interface FilterComponent
    extends DE.gardetro.jwam.gui.interfaces.FilterComponent {

  public static final String RCS_REVISION = "$Revision: 70393 $";

}
