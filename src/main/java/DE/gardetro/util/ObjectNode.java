package DE.gardetro.util;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Baumknoten, der ein Objekt traegt; angezeigt wird der Name eines BenanntesObject, sonst
 * toString des Objekts.
 */
public class ObjectNode extends DefaultMutableTreeNode {

    public ObjectNode(Object userObject) {
        super(userObject);
    }

    public String toString() {
        Object o = getUserObject();
        if (o instanceof BenanntesObject) {
            return ((BenanntesObject) o).getName();
        }
        return o == null ? "" : o.toString();
    }
}
