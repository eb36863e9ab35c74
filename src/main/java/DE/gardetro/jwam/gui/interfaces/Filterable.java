/*
 * Lets a component build a filter control suited to its own content.
 */
package DE.gardetro.jwam.gui.interfaces;

public interface Filterable
{
   /**
    * static version string
    */
   public static final String RCS_REVISION = "$Revision: 70393 $";

   public FilterComponent generateFilterComponent();
}
