/*
 * Extends the interfaces-package Filterable, adding only a revision constant.
 */
package DE.gardetro.jwam.gui.jclasspf;

public interface Filterable
    extends DE.gardetro.jwam.gui.interfaces.Filterable {

  public static final String RCS_REVISION = "$Revision: 200631 $";

}
