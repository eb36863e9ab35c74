package DE.gardetro.jwam.gui.interaction;

import DE.gardetro.jwam.util.FieldChange;

import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.interaction.ifInterface;

import java.util.List;

/**
 * Cells are addressed by row and column index, unlike IfTreeTable, which addresses rows by object.
 */
public interface IfTable extends ifInterface
{
  /**
   * Interface constants are implicitly public static final, so every implementing class sees this
   * value unless it declares its own field of that name.
   */
  final static String RCS_REVISION = "$Revision: 200631 $";

  /**
   * A class nested in an interface is implicitly public and static, so instances need no IfTable.
   */
  static class EditableTraverseable
  {
    public int row;
    public int column;
    public boolean editable;
    public boolean traverseable;

    /**
     * The constructor copies its arguments without checks, so negative or out-of-range indices are
     * stored as given.
     */
    public EditableTraverseable(final int row, final int column, final boolean editable, final boolean traverseable)
    {
      this.row = row;
      this.column = column;
      this.editable = editable;
      this.traverseable = traverseable;
    }
  }

  public void setEditable(int row, int column, boolean editable);

  public void setTraverseable(int row, int column, boolean traverseable);

  /**
   * Raw List, so the compiler does not check the element type.
   */
  public void setEditableTraverseable(List editableTraverseables);

  public void setTableName(String tableName);

  public String getTableName();

  /**
   * Raw List, so the compiler does not check the element type.
   */
  public void setListe(List objects);

  /**
   * Takes indices only; the range check is left to the implementation.
   */
  public void setCurrentCell(int row, int column);

  /** Implementiere nur, wenn es n&ouml;tig ist, dynamisch Zeilen hinzufuegen, um vertikal zu scrollen.
   * Durch diese Methode wird eine andere Methode aufgerufen, die eine leere Zeile erzeugt, i.d.R. durch eine Abfrage in der DB oder
   * durch new. */
  public void addRow(Object owner);

  /** Macht genau das gleiche wie {@link #addRow(Object)}, nur dass es ein FieldChange zurueckliefert */
  public FieldChange rowAdded(Object owner);

  /** wenn es n&ouml;tig ist, dynamisch Zeilen hinzufuegen, um vertikal zu scrollen.
   * Durch diese Methode kann die interne Zeilenliste manipuliert werden und das zugrundeliegende Objekt warscheinlich
   * gel&ouml;cht werden.
   * Implementiere nur, wenn es n&ouml;tig ist, dynamisch Zeilen hinzufuegen, um vertikal zu scrollen.
   */
  public void removeRow(Object owner, int row);

  /** Macht genau das gleiche wie {@link #removeRow(Object, int)}, nur dass es ein FieldChange zurueckliefert */
  public FieldChange rowRemoved(Object owner, int row);

  public int getNumRows();

  public int getNumColumns();

  public int getCurrentRow();

  public int getCurrentColumn();

  public String getColumnLabel(final int column);

  /** Testet, ob die Zelle in <code>row</code>, <code>column</code> vom Typ dieser Instanz editiert werden kann.
   * Liefert <code>true</code> wenn die Zelle editierbar ist und andernfalls <code>false</code>
   */
  public boolean isEditable(int row, int column);

  /** Beginnt das editieren der Zelle in <code>row</code>, <code>column</code>.
   * @return <code>true</code> wenn das ge&auml;ndert werden der Zelle sinnvoll ist.
   */
  public boolean beginEdit(int row, int column);

  /** I.d.R. wird <code>commitEdit</code> benutzt, um eventuelle Felder in Objekt zu &uuml;bertragen. */
  public boolean commitEdit();

  /** Wird commitEdit ausgefuehrt, wird gleichzeitig mit commitEdit auch dieses FieldChange erzeugt. Dies ermöglicht in
   * einzelnen Feldern per PropertyEditor nicht nur einfache Typen zu setzen, sondern auch komplexere. Und um diese komplexeren Typen
   * dann wieder in Felder zurueck zu tranformieren, die eines der Build-in Typen enthalten muessen,
   * um diese innerhalb avwa verarbeiten zu koennen.
   *
   * @return FieldChange kann null sein.
   */
  public FieldChange commitEditReturningFieldChange();

  public void cancelEdit();

  /**
   * Each detach method takes no argument, so callers cannot choose which command is removed.
   */
  public void attachTraverseCellCommand(cmdObject command);

  public void detachTraverseCellCommand();

  /** F&uuml;r den Undo-Mechanismus muss gemeldet werden, dass ein Veraenderung an der Liste gemacht wurde. */
  public void attachDirtyCommand(cmdObject command);

  public void detachDirtyCommand();

  public void attachEditingStoppedCommand(cmdObject command);

  public void detachEditingStoppedCommand();

  /** Das hiernach attachte cmdObject wird aufgerufen, wenn eine neue Zeile erzeugt werden soll.
   * Umzusetzen ist diese <code>methode</code> abhaengig von dem Generatorsystem, welches die <code>Table</code> speist.
   */
  public void attachGenerateNewRowCommand(cmdObject command);

  /** Loesche das attachte Callback. */
  public void detachGenerateNewRowCommand();

  /** Wird aufgerufen, um den Aufraeumkram vor beginn des editierens einer Zelle zu erledigen */
  public void attachBeforeEditTableCellCommand(cmdObject command);

  public void detachBeforeEditTableCellCommand();

  /** Zwingt die <code>Table</code> die Zeile <code>row</code> neu zu zeichnen */
  public void refreshRow(final int row);

  public boolean isMultiAuswahlModus();

  /**
   * Paired with isMultiAuswahlModus.
   */
  public void setMultiAuswahlModus(final boolean multiAuswahlModus);

  /** Returns an IdentifierString (@see ifIdentifieable) for the selected Object. */
  public String getRowIdentifierOfSelectedObject();

}
