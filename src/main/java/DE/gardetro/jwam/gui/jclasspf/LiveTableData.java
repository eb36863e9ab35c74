/*
 * Serves a list of row objects to a JClass table. The row count is the list size, the columns and
 * headers come from labels the subclass supplies, and row labels are row numbers. setListe and
 * setMap replace the rows and announce a full data reset. Column labels are fetched lazily and
 * cached until the next setListe.
 */
package DE.gardetro.jwam.gui.jclasspf;

import com.klg.jclass.table.data.AbstractDataSource;

import de.jwam.lang.domainvalue.DomainValue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public abstract class LiveTableData
    extends AbstractDataSource
    implements FilterableDataModel {

  private List liste = new Vector();

  private Map map;
  private String[] columnLabel;

  public int getNumRows() {
    return getListe().size();
  }

  public int getNumColumns() {
    return this.getColumnLabel().length;
  }

  public Object getTableRowLabel(int row) {
    // A row label is the row index as text, so row 3 gives "3".
    return "" + row;
  }

  public Object getTableColumnLabel(int column) {
    String[] label = getColumnLabel();
    // A column outside the labels gets a null header.
    if (column >= 0 && column < label.length) {
      return label[column];
    } else {
      return null;
    }
  }

  public DomainValue getDataItem(int row, int col) {
    return null;
  }

  protected abstract String[] getSpaltenLabel();

  protected boolean isRowValid(int row) {
    return true;
  }

  protected Color getBackgroundColorFromModel(int row) {
    // Kann in der Instanz überschrieben werden, um eine Zeilenspezifische Hintergrundfarbe
    // zu erzeugen.
    return null;
  }

  public void setListe(List liste) {
    // Clearing the cache makes the next label lookup call getSpaltenLabel again.
    columnLabel = null;
    if (liste == null) {
      this.liste = new ArrayList();
    } else {
      this.liste = liste;
    }
    // eine NullPointerException beim Benachrichtigen wird bewusst ignoriert
    try {
      this.fireDataReset();
    }catch (NullPointerException e) {};
  }

  public List getListe() {
    return liste;
  }

  public void setMap(Map map) {
    this.map = map;
    // The rows are a copy of the map's values in the map's iteration order; later map changes do
    // not reach them.
    setListe(new ArrayList(map.values()));
  }

  public Map getMap() {

    return this.map;
  }

  String[] getColumnLabel() {
    if (columnLabel == null) {
      columnLabel = getSpaltenLabel();
    }
    return columnLabel;
  }
  public static final String RCS_REVISION = "$Revision: 509642 $";

}
