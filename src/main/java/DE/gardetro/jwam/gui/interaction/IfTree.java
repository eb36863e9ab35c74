package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.command.cmdSelect;
import de.jwamx.technology.iafpf.interaction.ifInterface;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public interface IfTree extends ifInterface
{
  final static String RCS_REVISION = "$Revision: 344118 $";

  /**
   * Paired with getSelectionName.
   */
  public void setSelectionName(final String selectionName);

  public String getSelectionName();

  public boolean isSelected();

  /** liefert ein selektiertes Objekt in der Liste (oder <code>null</code> wenn kein Objekt selektiert ist) zurueck. */
  public Object getSelectedObject();

  /** Liefert alle Objekte, die in der <code>Tree</code> selektiert wurden. */
  public List getSelectedObjects();

  /**
   * liefert alle selektierten Knoten.
   * @return Liste von <code>DefaultMutableTreeNode</code>-Instanzen, 
   * niemals null, ggf. leere Liste.
   */
  List<DefaultMutableTreeNode> getSelectedNodes();

  /** Fuehrt das select aus. */
  public void select(Object selektion);

  /** Setzt das <code>TreeModel</code>. */
  public void setTreeModel(TreeModel treeModel);

  /**
   * Returns the model set through setTreeModel.
   */
  public TreeModel getTreeModel();

  /** Expandiert alle Knoten auf dem <code>TreePath</code> <code>path</code>. */
  public void expandPath(final TreePath path);

  /** Attached ein <code>Command</code>, das bei Selektion ausgef&uuml;hrt wird.
   * @param command Kommando, welches Aufgerufen wird.
   */
  public void attachSelectCommand(final cmdSelect command);

  /**
   * Takes no argument, so it removes whatever select command is attached.
   */
  public void detachSelectCommand();

  /**
   * Named after DefaultTreeModel methods, which fire tree events that changing a node directly
   * does not.
   */
  public void removeNodeFromParent(MutableTreeNode mutableTreeNode);

  public TreePath getNewLeadSelectionPath();

  /**
   * index is the child position under parent, as in DefaultTreeModel.insertNodeInto.
   */
  public void insertNodeInto(MutableTreeNode childToInsert, MutableTreeNode parent, final int index);

  /**
   * This overload has no index, so the position of the new node is left to the implementation.
   */
  public void insertNodeInto(MutableTreeNode newElement, MutableTreeNode parent);

  public void setSelectionPath(TreePath bestPath);

  /**
   * Use after changing a node's content; nodeStructureChanged is for changes to its children.
   */
  public void nodeChanged(final MutableTreeNode mutableTreeNode);

  public void nodeStructureChanged(final MutableTreeNode mutableTreeNode);

  /** Liefert den kompletten Expandierungszustand des Nodes zurück */
  public String getExpansionState(final DefaultMutableTreeNode node);

  /** Expandiert den Node entsprechend des gespeicherten Expandierungszustands */
  public void restoreExpansionState(final DefaultMutableTreeNode node, final String expandState);

  /**
   * Scrollt den Baum so, dass der uebergebene TreePath sichtbar ist.
   * @param path
   */
  public void scrollPathToVisible(TreePath path);

  /**
   * Counts selected paths, which can differ from the size of getSelectedObjects.
   */
  public int getSelectionCount();

  /**
   * The only member here without public; interface methods are public anyway.
   */
  void setRootVisible(boolean visible);
}
