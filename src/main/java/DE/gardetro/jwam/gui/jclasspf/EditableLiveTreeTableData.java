/*
 * Shows a tree of objects as table rows. daten holds the root objects, and treeNodeObjects holds
 * one TreeNodeObject per visible row in depth-first order, each with its object, its depth and its
 * leaf, collapsed or expanded status. Expanding inserts a node's child rows right after its own
 * row, and collapsing removes them; each change fires row events. Subclasses supply child counts,
 * children, cell values, and the insertion and removal of objects in their model; the add, remove
 * and show methods call these hooks and then rebuild the affected rows.
 */
package DE.gardetro.jwam.gui.jclasspf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class EditableLiveTreeTableData extends EditableLiveTableData {


  public EditableLiveTreeTableData() {
    super();
  }

  // Status: 0 = keine Kinder, 1 = Kinder kollabiert, 2 = Kinder expandiert
  public void toggle(int zeile) {
    // A leaf does nothing, a collapsed node gains only its direct children, and an expanded node
    // loses all its descendant rows. Only rows after zeile change, so zeile still names the same
    // node when its tree cell is refreshed.
    TreeNodeObject knoten = getTreeNodeObject(zeile);
    if (knoten.getStatus() != TreeNodeObject.STATUS_BLATT) {
      if (knoten.getStatus() == TreeNodeObject.STATUS_ORDNER_GESCHLOSSEN) {
        expandiere(knoten, false);
      } else {
        kollabiere(knoten);
      }
      this.fireValueChanged(zeile, getBaumspalte());
    }
  }

  /**
   * Row indices count visible rows, not positions in daten; each row is mapped to its object and
   * passed to the node-based overload.
   */
  public final Object getTableDataItem(int row, int col) {
    return this.getTableDataItem(this.getKnoten(row), col);
  }

  public final boolean setTableDataItem(Object aValue, int row, int col) {
    return this.setTableDataItem(aValue, this.getKnoten(row), col);
  }

  public final boolean isRowValid(int row) {
    return this.isValid(this.getKnoten(row));
  }

  public abstract Object getTableDataItem(Object node, int col);

  public abstract boolean setTableDataItem(Object aValue, Object node, int col);

  protected abstract Object getKindobjekt(Object node, int iKindzaehler);

  /**
   * Collapsing removes the rows the children have, so a child inserted while its parent is
   * expanded, which has no row yet, is not counted.
   */
  protected abstract int getAnzahlKinder(Object o, int level);

  protected abstract boolean isValid(Object o);

  protected boolean isZeileEditierbar(Object o) {
    return true;
  }

  /**
   * No node starts expanded, so no child rows exist until expandiere runs.
   */
  private TreeNodeObject initTreeNodeObject(Object o, int ebene) {
    TreeNodeObject treenode = new TreeNodeObject(o, ebene);
    if (getAnzahlKinder(o, ebene) == 0) {
      treenode.setStatus(TreeNodeObject.STATUS_BLATT);
    } else {
      treenode.setStatus(TreeNodeObject.STATUS_ORDNER_GESCHLOSSEN);
    }
    return treenode;
  }

  private List getKindobjekte(TreeNodeObject knoten) {
    ArrayList list = new ArrayList(getAnzahlKinder(knoten.getValue(),knoten.getEbene()));
    for (int i = 0; i < getAnzahlKinder(knoten.getValue(), knoten.getEbene()); i++) {
      list.add(this.getKindobjekt(knoten.getValue(), i));
    }
    return list;
  }

  private void kollabiere(TreeNodeObject knoten) {
    // The parent row is read before the recursion, which deletes only rows below it, so the index
    // stays valid.
    int row = getZeile(knoten);
    if (knoten.getStatus() == TreeNodeObject.STATUS_ORDNER_OFFEN) {
      knoten.setStatus(TreeNodeObject.STATUS_ORDNER_GESCHLOSSEN);
      // Each child that has a row is collapsed first, so when the loop ends exactly anzahl child
      // rows sit directly after the parent, and one subList clear removes them.
      Iterator iter = this.getKindobjekte(knoten).iterator();
      int anzahl = 0;
      while (iter.hasNext()) {
        TreeNodeObject kind = this.getTreeNodeObject(iter.next());
        if (kind != null) {
          kollabiere(kind);
          anzahl++;
        }
      }
      getTreeNodeObjects().subList(row + 1, row + 1 + anzahl).clear();
      fireRowDeleted(row + 1, anzahl);
    }
  }

  private void expandiere(TreeNodeObject knoten, boolean bRekursiv) {
    List kindknoten;
    // Only a collapsed node gets new rows; for an expanded node or a leaf this part is skipped.
    int row = getZeile(knoten);
    if (knoten.getStatus() == TreeNodeObject.STATUS_ORDNER_GESCHLOSSEN) {
      knoten.setStatus(TreeNodeObject.STATUS_ORDNER_OFFEN);
      kindknoten = new ArrayList();
      Iterator iter = this.getKindobjekte(knoten).iterator();
      while (iter.hasNext()) {
        kindknoten.add(this.initTreeNodeObject(iter.next(), knoten.getEbene() + 1));
      }
      getTreeNodeObjects().addAll(row + 1, kindknoten);
      fireRowsAdded(row + 1, kindknoten.size());
    }
    // Each child is looked up again after the insertion, so its subtree goes right after its own
    // row and depth-first order is kept.
    if (bRekursiv) {
      Iterator iter = this.getKindobjekte(knoten).iterator();
      while (iter.hasNext()) {
        expandiere(getTreeNodeObject(iter.next()), true);
      }
    }
  }

  /**
   * liste must not be null, since its size and elements are read before the superclass call. All
   * earlier rows are dropped and only roots remain, all collapsed. daten is the caller's own list,
   * so later root insertions and removals change that list.
   */
  public void setListe(List liste) {
    daten = liste;
    treeNodeObjects = new ArrayList(liste.size());
    Iterator iter = liste.iterator();
    while (iter.hasNext()) {
      treeNodeObjects.add(this.initTreeNodeObject(iter.next(), 0));
    }
    super.setListe(liste);
  }

  /**
   * Records the tree column used by every value-changed event; it stays -1 until this is called.
   */
  public TreeNodeObject getWertFuerBaumSpalte(Object knotenobjekt, int baumspalte) {
    this.baumspalte = baumspalte;
    return getTreeNodeObject(knotenobjekt);
  }

  /**
   * Returns the objects of the visible rows in display order: a root A expanded to children B and
   * C gives [A, B, C].
   */
  public List getListe() {
    List liste = new ArrayList();
    Iterator iter = getTreeNodeObjects().iterator();
    while (iter.hasNext()) {
      TreeNodeObject treenode = (TreeNodeObject) iter.next();
      liste.add(treenode.getValue());
    }
    return liste;
  }

  protected Object getKnoten(int zeile) {
    return this.getTreeNodeObject(zeile).getValue();
  }

  public void addRow(Object newChild) {
    this.fuegeKnotenEin(newChild, null);
  }

  protected abstract boolean fuegeObjektEin(Object newChild, Object objParent);

  public void fuegeKnotenEin(Object newChild, Object parent) {
    // A new root is added without asking the subclass, while a child is shown only if
    // fuegeObjektEin accepts it.
    if (parent == null || fuegeObjektEin(newChild, parent)) {

      TreeNodeObject parentNode = getTreeNodeObject(parent);

      if (parent == null) {
        daten.add(newChild);
        // Rebuilding from daten gives the new root a row, but it also collapses every expanded
        // node.
        kollabiereAlleKnoten();
      } else if (parentNode != null) {

        // Collapsing and then re-expanding an open parent rebuilds its child rows with the new
        // child among them; expansions deeper under that parent are lost. A collapsed parent needs
        // nothing, because its children are read when it is expanded.
        if (parentNode.getStatus() == TreeNodeObject.STATUS_ORDNER_OFFEN) {
          kollabiere(getTreeNodeObject(parent));
          expandiere(getTreeNodeObject(parent), false);
        } else if (parentNode.getStatus() == TreeNodeObject.STATUS_BLATT) {
          parentNode.setStatus(TreeNodeObject.STATUS_ORDNER_GESCHLOSSEN);
          fireValueChanged(getZeile(parentNode),
                           getBaumspalte());
        }
      }
    }
  }

  protected abstract boolean entferneObjekt(Object child);

  public void removeRow(Object removeChild) {
    // A root, at depth 0, is removed from daten without calling entferneObjekt. Any other object
    // is removed only if entferneObjekt succeeds.
    if (getEbene(removeChild) == 0 || entferneObjekt(removeChild)) {
      if (getEbene(removeChild) == 0) {
        daten.remove(removeChild);
      }
      TreeNodeObject treenode = getTreeNodeObject(removeChild);
      if (treenode != null) {
        // The subtree rows go first, so the single removal at zeile takes only the node itself.
        kollabiere(treenode);
        int zeile = getZeile(treenode);
        getTreeNodeObjects().remove(zeile);
        fireRowDeleted(zeile, 1);
        // A parent left without children becomes a leaf.
        for (int i = zeile - 1; i >= 0; i--) {
          TreeNodeObject parentNode = getTreeNodeObject(i);
          if (parentNode.getEbene() < treenode.getEbene()) {
            if (getAnzahlKinder(parentNode.getValue(), parentNode.getEbene()) == 0) {
              parentNode.setStatus(TreeNodeObject.STATUS_BLATT);
              fireValueChanged(i, getBaumspalte());
            }
            break;
          }
        }
      }
    }
  }

  /**
   * Recursing from every root makes the whole tree visible.
   */
  public void expandiereAlleKnoten() {
    Iterator iter = daten.iterator();
    while (iter.hasNext()) {
      expandiere(getTreeNodeObject(iter.next()), true);
    }
  }

  public void kollabiereAlleKnoten() {
    setListe(daten);
  }

  public boolean zeigeObjekt(Object o) {
    // Nodes are expanded from the root down, so each one already has a row when its turn comes; o
    // itself is expanded too if it has children. The result is false if o is not in the tree.
    List pfad = findePfad(o);
    for (int i = 0; i < pfad.size(); i++) {
      expandiere(this.getTreeNodeObject(pfad.get(i)), false);
    }
    return pfad.size() > 0;
  }

  public List findePfad(Object o) {
    // Roots are searched in order and the first path found wins; an object that is not found gives
    // an empty immutable list.
    Iterator iter = daten.iterator();
    while (iter.hasNext()) {
      Object element = iter.next();
      List pfad = this.findePfad(element, 0, o);
      if (pfad.size() > 0) {
        return pfad;
      }
    }
    return Collections.EMPTY_LIST;
  }

  private List findePfad(Object o1, int ebeneO1, Object o2) {
    ArrayList retVal = new ArrayList();
    // Objects are compared by identity. With A holding child B, which holds child C, searching for
    // C gives [A, B, C]; a miss in the whole subtree gives an empty list.
    if (o1 != o2) {
      for (int i = 0; i < getAnzahlKinder(o1, ebeneO1); i++) {
        List pfad = this.findePfad(this.getKindobjekt(o1, i), ebeneO1 + 1, o2);
        if (pfad.size() > 0) {
          retVal.add(o1);
          retVal.addAll(pfad);
          return retVal;
        }
      }
    } else {
      retVal.add(o1);
      return retVal;
    }
    return retVal;
  }

  /**
   * Returns -1 for a node that has no row.
   */
  public int getZeile(TreeNodeObject o) {
    return getTreeNodeObjects().indexOf(o);
  }

  public TreeNodeObject getTreeNodeObject(int i) {
    return (TreeNodeObject) getTreeNodeObjects().get(i);
  }

  /**
   * This is a linear search by identity over the visible rows; null, or an object without a row,
   * gives null.
   */
  public TreeNodeObject getTreeNodeObject(Object o) {
    for (int i = 0; o != null && i < this.getTreeNodeObjects().size(); i++) {
      if (getTreeNodeObject(i).getValue() == o) {
        return getTreeNodeObject(i);
      }
    }
    return null;
  }

  public List getTreeNodeObjects() {
    return treeNodeObjects;
  }

  protected int getEbene(Object child) {
    TreeNodeObject node = getTreeNodeObject(child);
    if (node == null) {
      // An object without a row gets the path length minus one, so [A, B, C] gives depth 2, and an
      // object not in the tree gives -1.
      return this.findePfad(child).size() - 1;
    } else {
      return node.getEbene();
    }
  }

  protected int getBaumspalte() {
    return baumspalte;
  }

  private int baumspalte = -1;
  /**
   * Row indices are positions in this list.
   */
  private List treeNodeObjects = new ArrayList();
  /**
   * Holds root objects only; children always come from the subclass hooks.
   */
  private List daten = new ArrayList();

  public static final String RCS_REVISION = "$Revision: 509642 $";
}
