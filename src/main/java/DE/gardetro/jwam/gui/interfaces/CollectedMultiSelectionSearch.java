package DE.gardetro.jwam.gui.interfaces;

import java.util.Collection;

/**
 * Supplies search results for a single filter value or for an interval of filter values.
 */

public interface CollectedMultiSelectionSearch
{
   /**
    * static version string
    */
   public static final String RCS_REVISION = "$Revision: 505408 $";

   /*
    * Diese Methode wird verwendet um eine Ergebnismenge für einen bestimmten Filterwert zu erzeugen.
    */
   public Collection<Object> getSearchResultMatch(String filterString);
   /*
    * Diese Methode wird verwendet um eine Ergebnismenge für einen Bereich von Filterwerten zu erzeugen.
    */
   public Collection<Object> getSearchResultInterval(String fromString, String toString);
}
