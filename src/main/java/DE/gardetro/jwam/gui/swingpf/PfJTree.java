/*
 * Connects a JTree to the command framework. Selection changes, a double-click or Enter on a
 * selected node, and the drag-and-drop callbacks each pass their attached command to the
 * Synchronizer, with the tree as commander. Nothing runs when no command is attached. Node access
 * assumes ObjectNode nodes: the selection getters cast to it and return either the user objects or
 * the nodes themselves. Model edits cast to DefaultTreeModel. The constructor hides the root and
 * installs single selection, so at most one node is selected at a time.
 */
package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.gui.interaction.IfTree;
import DE.gardetro.util.ObjectNode;
import DE.gardetro.util.gui.TreeUtil;

import de.jwam.lang.contract.Contract;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdCancelDrag;
import de.jwamx.technology.iafpf.command.cmdDrop;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.command.cmdSelect;
import de.jwamx.technology.iafpf.command.cmdStartDrag;
import de.jwamx.technology.iafpf.dragdrop.DnDOperation;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifDrag;

import java.awt.Image;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class PfJTree extends JTree implements IfTree, ifActivator, ifDrag, TreeSelectionListener


{
  private cmdDrop _dragDropCommand;
  private cmdStartDrag _dragStartDragCommand;
  private cmdCancelDrag _dragCancelDragCommand;
  private Image _dragIcon;
  private String activatorName;
  private String _selectionName, dragName;
  private DnDOperation[] _dragDndOperations;
  private cmdSelect _selectCommand;
  private cmdObject _activateCommand;
  /**
   * This holds the last selection event, and the lead-path getters read it. Those getters
   * therefore need a selection change to have happened first.
   */
  private TreeSelectionEvent treeSelectionEvent;
  private boolean quiet;
  private boolean veto;

  public PfJTree()
  {
    addTreeSelectionListener(this);
    addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent me)
      {
        // A double-click only activates when a node is selected, so clicks on empty space do
        // nothing.
        if (me.getClickCount() == 2 && getSelectedObject() != null)
        {
          activate();
        }
      }
    });

    addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent event)
      {
        if (event.getKeyCode() == KeyEvent.VK_ENTER && getSelectedObject() != null)
        {
          activate();
        }
      }
    });
    // The root is hidden, so its children appear as top-level rows.
    setRootVisible(false);
    initTreeSelectionModel();
  }


  public void valueChanged(TreeSelectionEvent e)
  {
    // The event is stored even when quiet suppresses the select command, so the lead-path getters
    // stay current.
    treeSelectionEvent = e;
    if (!quiet && _selectCommand != null)
    {
      _selectCommand.setCommander(this);
      Synchronizer.instance().synchronize(_selectCommand);
    }
  }

  public String ifName(Class ifType)
  {
    Contract.requireNotNull(ifType, "ifType");
    Contract.require(ifType.isAssignableFrom(getClass()), "this is instance of: " + ifType.getName());
    String result = null;
    // The check order decides ties. A broad type such as Object is assignable from all three
    // interfaces, so it gets the activator name. A type that matches none leaves result null and
    // fails ensureNotNull.
    if (ifType.isAssignableFrom(ifActivator.class))
    {
      result = getActivatorName();
    } else if (ifType.isAssignableFrom(ifDrag.class))
    {
      result = getDragName();
    } else if (ifType.isAssignableFrom(IfTree.class))
    {
      result = getSelectionName();
    }
    Contract.ensureNotNull(result, "result");
    return result;
  }


  // Activator interface
  public void setActivatorName(String name)
  {
    activatorName = name;
  }

  public String getActivatorName()
  {
    return activatorName;
  }

  // Tree Interface

  public void setSelectionName(String name)
  {
    _selectionName = name;
  }

  public String getSelectionName()
  {
    return _selectionName;
  }

  public boolean isSelected()
  {
    return getSelectedObject() != null;
  }

  public Object getSelectedObject()
  {
    // The cast requires the selected node to be an ObjectNode. With nothing selected, this returns
    // null.
    ObjectNode node = (ObjectNode) getLastSelectedPathComponent();
    return node == null ? null : node.getUserObject();
  }

  public List getSelectedObjects()
  {
    final List selectionList = new ArrayList();
    final TreePath[] selections = getSelectionPaths();
    if (selections != null)
    {
      for (int i = 0; i < selections.length; i++)
      {
        // With no selection, getSelectionPaths gives null and the method returns an empty list.
        // Under single selection, the list has at most one element.
        final ObjectNode selectedNode = (ObjectNode) selections[i].getLastPathComponent();
        selectionList.add(selectedNode.getUserObject());
      }
    }
    return selectionList;
  }

  public List<DefaultMutableTreeNode> getSelectedNodes()
  {
    final List<DefaultMutableTreeNode> selectionList = new ArrayList();
    final TreePath[] selections = getSelectionPaths();
    if (selections != null)
    {
      for (int i = 0; i < selections.length; i++)
      {
        final ObjectNode selectedNode = (ObjectNode) selections[i].getLastPathComponent();
        selectionList.add(selectedNode);
      }
    }
    return selectionList;
  }

  public TreePath getOldLeadSelectionPath()
  {
    return treeSelectionEvent.getOldLeadSelectionPath();
  }

  public TreePath getNewLeadSelectionPath()
  {
    return treeSelectionEvent.getNewLeadSelectionPath();
  }

  public void insertNodeInto(MutableTreeNode newChild, MutableTreeNode parent, int index)
  {
    // Each model operation here requires the installed model to be a DefaultTreeModel, and uses
    // its methods so that listeners and the view are notified.
    final DefaultTreeModel treeModel = (DefaultTreeModel) getTreeModel();
    treeModel.insertNodeInto(newChild, parent, index);
  }

  public void removeNodeFromParent(MutableTreeNode node)
  {
    final DefaultTreeModel treeModel = (DefaultTreeModel) getTreeModel();
    treeModel.removeNodeFromParent(node);
  }

  public void nodeChanged(MutableTreeNode node)
  {
    final DefaultTreeModel treeModel = (DefaultTreeModel) getTreeModel();
    treeModel.nodeChanged(node);
  }

  public void nodeStructureChanged(MutableTreeNode node)
  {
    final DefaultTreeModel treeModel = (DefaultTreeModel) getTreeModel();
    treeModel.nodeStructureChanged(node);
  }

  public String getExpansionState(DefaultMutableTreeNode node)
  {
    if (node == null) throw new IllegalArgumentException("node may not be null");
    // The node is located by its current visible row, so a node under a collapsed parent gives
    // JTree's -1 row to TreeUtil.
    int row = getRowForPath(new TreePath(node.getPath()));
    String expansionState = TreeUtil.getExpansionState(this, row);
    return expansionState;
  }

  public void restoreExpansionState(DefaultMutableTreeNode node, String state)
  {
    if (node == null) throw new IllegalArgumentException("node may not be null");
    if (state == null) throw new IllegalArgumentException("state may not be null");
    int row = getRowForPath(new TreePath(node.getPath()));
    TreeUtil.restoreExpanstionState(this, row, state);
  }

  public void insertNodeInto(MutableTreeNode newChild, MutableTreeNode parent)
  {
    // The new child is appended at the end. For example, a parent with 3 children gets the new
    // child at index 3.
    insertNodeInto(newChild, parent, parent.getChildCount());
  }

  public void select(Object o)
  {
    // todo kohaerent aufloesen
    throw new UnsupportedOperationException();
  }

  public TreeModel getTreeModel()
  {
    return getModel();
  }

  public void setTreeModel(TreeModel model)
  {
    final LinkedList expandedRows = new LinkedList();
    // Expanded paths under the old root are recorded as row numbers, because TreePaths from the
    // old model would not match nodes of the new one.
    final Enumeration expansionState = getTreeModel() != null ? getExpandedDescendants(new TreePath(getTreeModel().getRoot())) : null;

    while (expansionState != null && expansionState.hasMoreElements())
    {
      final TreePath path = (TreePath) expansionState.nextElement();
      expandedRows.add(new Integer(getRowForPath(path)));
    }
    // Sorting ascending makes expansion go top-down. Each row recorded while the tree was fully
    // expanded is then reached only after all rows above it are expanded again. For example, rows
    // 2 and 5 are restored in that order.
    Collections.sort(expandedRows);
    setModel(model);

    final Iterator iter = expandedRows.iterator();
    while (iter.hasNext())
    {
      final Integer row = (Integer) iter.next();
      expandRow(row.intValue());
    }
  }


  public void setModel_alt(TreeModel newModel)
  {
    // The model is replaced only when none is set or the new root is not equal to the current one,
    // which keeps expansion and selection when the same root comes back.
    if (treeModel == null || !treeModel.getRoot().equals(newModel.getRoot()))
    {
      super.setModel(newModel);
    }
  }


  private void initTreeSelectionModel()
  {
    setSelectionModel(null);
    DefaultTreeSelectionModel tsm = new DefaultTreeSelectionModel();
    // Single selection means getSelectedObject and getSelectedObjects refer to the same node.
    tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    setSelectionModel(tsm);
  }

  /**
   * Ermöglicht die Event Aktivierung mit einem <code>cmdObject</code>.
   */
  public synchronized void attachActivateCommand(cmdObject cmd)
  {
    Contract.requireNotNull(cmd, "cmd");
    _activateCommand = cmd;
  }

  /**
   * Ermöglicht die Event Aktivierung mit einem <code>cmdActivate</code>
   */
  public synchronized void attachActivateCommand(cmdActivate cmd)
  {
    Contract.requireNotNull(cmd, "cmd");
    _activateCommand = cmd;
  }

  public synchronized void detachActivateCommand()
  {
    _activateCommand = null;
  }

  public synchronized void attachSelectCommand(cmdSelect cmd)
  {
    Contract.requireNotNull(cmd, "cmd");
    _selectCommand = cmd;

  }

  public synchronized void detachSelectCommand()
  {
    _selectCommand = null;
  }

  public void detachDropFromCommand()
  {
    _dragDropCommand = null;
  }

  public void attachCancelDragCommand(cmdCancelDrag cmd)
  {
    Contract.requireNotNull(cmd, "cmd");
    _dragCancelDragCommand = cmd;
  }

  public void detachCancelDragCommand()
  {
    _dragCancelDragCommand = null;
  }

  public void attachDropFromCommand(cmdDrop cmd)
  {
    Contract.requireNotNull(cmd, "cmd");
    _dragDropCommand = cmd;
  }

  public void detachStartDragCommand()
  {
    _dragStartDragCommand = null;
  }

  public void attachStartDragCommand(cmdStartDrag cmd)
  {
    Contract.requireNotNull(cmd, "cmd");
    _dragStartDragCommand = cmd;
  }

  public void dragDrop(DnDOperation dndAction)
  {
    if (_dragDropCommand != null)
    {
      _dragDropCommand.setCommander(this);
      // The DnD action is set on the command before it is synchronized, so the command sees which
      // operation was dropped.
      _dragDropCommand.setDnDAction(dndAction);
      Synchronizer.instance().synchronize(_dragDropCommand);
    }
  }

  public void dragCancelDrag()
  {
    if (_dragCancelDragCommand != null)
    {
      _dragCancelDragCommand.setCommander(this);
      Synchronizer.instance().synchronize(_dragCancelDragCommand);
    }
  }

  public cmdStartDrag dragStartDrag()
  {
    if (_dragStartDragCommand != null)
    {
      _dragStartDragCommand.setCommander(this);
      Synchronizer.instance().synchronize(_dragStartDragCommand);
    }
    // The attached command is returned even when none is set, so callers get null when no
    // start-drag command is attached.
    return _dragStartDragCommand;
  }

  protected void activate()
  {
    if (_activateCommand != null)
    {
      final Synchronizer s = Synchronizer.instance();
      _activateCommand.setCommander(this);
      s.synchronize(_activateCommand);
    }
  }

  public Image dragIcon()
  {
    return _dragIcon;
  }

  public void setDragIcon(Image dragIcon)
  {
    _dragIcon = dragIcon;
  }

  public void setDragName(String name)
  {
    dragName = name;
  }

  public String getDragName()
  {
    return dragName;
  }

  public void setDragDnDOperations(DnDOperation[] operations)
  {
    _dragDndOperations = operations;
  }

  public DnDOperation[] dragDnDOperations()
  {
    return _dragDndOperations;
  }

  public static final String RCS_REVISION = "$Revision: 344118 $";
}
