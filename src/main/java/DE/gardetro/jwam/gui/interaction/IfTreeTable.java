package DE.gardetro.jwam.gui.interaction;

import DE.gardetro.jwam.gui.jclasspf.EditableLiveTreeTableData;

import de.jwamx.technology.iafpf.command.cmdObject;

import java.util.List;

/**
 * Both parent interfaces declare isSelected, getSelectionName and clearSelection; an implementing
 * class writes each once, so it must satisfy both contracts.
 */
public interface IfTreeTable extends IfSingleSelection, IfMultiSelection
{
  final static String RCS_REVISION = "$Revision: 200631 $";

  /**
   * Editability is set per column here, not per cell as in IfTable.
   */
  public void setEditable(int columnNum, boolean editable);

  public void setTableName(String tableName);

  public String getTableName();

  /**
   * Raw List, so the compiler does not check the element type.
   */
  public void setListe(List objects);

  /** Ermittelt eine <code>Cell</code> in der <code>Table</code>
   * anhand des <code>Object</code> und der Spalte und setzt diese als Current.
   */
  public boolean setCurrentCell(Object object, int column);

  /**
   * Only visible rows are counted, so the count changes as nodes expand or collapse.
   */
  public int getNumVisibleRows();

  public int getNumColumns();

  /**
   * The current row is given as an object, because a node's row index shifts whenever nodes above
   * it expand or collapse.
   */
  public Object getCurrentObject();

  public int getCurrentColumn();

  public String getColumnLabel(final int column);

  /** Testet, ob die Zellen in <code>column</code> vom Typ dieser Instanz editiert werden koennen.
   * Liefert <code>true</code> wenn die Zelle editierbar ist und andernfalls <code>false</code>
   */
  public boolean isEditable(int column);

  /** Beginnt das editieren des <code>Objects</code> (bei multi-column-tables in der <code>column</code>) falls <code>beginEdit</code>
   * den <code>Object</code> "kennt".
   * @return <code>true</code> wenn das ge&auml;ndert werden der Zelle sinnvoll ist
   */
  public boolean beginEdit(Object object, int column);

  public boolean commitEdit();

  public void cancelEdit();

  public void attachTraverseCellCommand(cmdObject command);

  public void detachTraverseCellCommand();

  /** F&uuml;r den Undo-Mechanismus muss gemeldet werden, dass ein Veraenderung an der Liste gemacht wurde. */
  public void attachDirtyCommand(cmdObject command);

  public void detachDirtyCommand();

  public void attachEditingStoppedCommand(cmdObject command);

  public void detachEditingStoppedCommand();

  /** Zwingt die <code>Table</code> das <code>Object</code> <code>object</code> neu zu zeichnen */
  public void refreshObject(final Object object);

  /**
   * Paired with setMultiAuswahlModus.
   */
  public boolean isMultiAuswahlModus();

  public void setMultiAuswahlModus(final boolean multiAuswahlModus);

  /** Expandiere alle Knoten in der Baumdarstellung */
  public void expandiereAlleKnoten();

  /** Kollabiere alle Knoten in der Baumdarstellung */
  public void kollabiereAlleKnoten();

  /** Liefert das Treemodel um Veränderungen im Baum vorzunehmen. */
  public EditableLiveTreeTableData getTreeModel();

  /**
   * Raw List return; the element type is not checked by the compiler.
   */
  public List findePfad(Object anObject);

}
