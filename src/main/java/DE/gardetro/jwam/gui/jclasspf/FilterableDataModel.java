package DE.gardetro.jwam.gui.jclasspf;

import de.jwam.lang.domainvalue.DomainValue;

import java.util.List;

/**
 * Table model contract used by filters. The elements of getListe are the table rows.
 */
public interface FilterableDataModel {

  public List getListe();

  /**
   * Setzt die Liste der Elemente, die im DataModel verarbeitet werden.
   *
   * @param liste Liste der Elemente
   */
  public void setListe(List liste);

  public int getNumRows();

  public int getNumColumns();

  public DomainValue getDataItem(int row,
                                 int col) throws IllegalArgumentException;

  public static final String RCS_REVISION = "$Revision: 200631 $";

}
