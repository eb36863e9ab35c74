package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.util.KeyComparator;
import DE.gardetro.util.degexception.DegRTException;

import java.util.Collections;
import java.util.List;

/**
 * Combo Box, die Key-Elemente in der Liste nach
 * einer vorgegebenen &quot;Sortier-Art&quot; sortiert
 * anzeigt.
 *
 */

public class PfKeyIntfcComboBox extends PfJComboBox {

  /**
   * Setzt die Liste der Items, die die ComboBox im "geoeffneten" Zustand anzeigen darf.
   * Es werden keine Kopien der enthaltenen Objekte angelegt
   *
   * @param liste Liste der Items.
   */
  public void set(List liste) {
    // The given list is sorted in place and then handed on, so the caller's list is reordered too.
    super.set(sortedList(liste));
  }

  public void setSortierArt(int sortierArt) {
    this.sortierArt = sortierArt;
  }

  public int getSortierArt() {
    return sortierArt;
  }


  /**
   * Liefert die komplette Liste, notfalls sortiert.
   */
  protected List sortedList(List list) {
    // Sortier-Art 3: keine Sortierung
    if (
      list == null
      || list.size() == 0
      || sortierArt == 3) {
      return list;
    }

    try {
      // A ClassCastException means elements the comparator cannot handle. An
      // UnsupportedOperationException means an unmodifiable list. Both are rethrown as
      // DegRTException.
      Collections.sort(list, new KeyComparator(sortierArt));
      return list;
    } catch (ClassCastException e) {
      throw new DegRTException(e);
    } catch (UnsupportedOperationException e) {
      throw new DegRTException(e);
    }
  }

  private int sortierArt = 0;

  /**
   * CVS Revisions-Info
   */
  public static final String RCS_REVISION = "$Revision: 509642 $";

}
