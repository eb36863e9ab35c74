package DE.gardetro.util.gui;

import java.util.StringTokenizer;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Merkt und restauriert den Aufklappzustand eines Teilbaums. Der Zustand ist eine Zeichenkette
 * aus den durch Komma getrennten Zeilenabstaenden (relativ zur Zeile des Teilbaums) der
 * aufgeklappten Knoten, z.B. "0,2,3".
 */
public final class TreeUtil {

    private TreeUtil() {
    }

    /** Expansion state of the subtree shown at row; "" when the row is not shown (row < 0). */
    public static String getExpansionState(JTree tree, int row) {
        if (row < 0 || row >= tree.getRowCount()) {
            return "";
        }
        TreePath wurzel = tree.getPathForRow(row);
        StringBuffer sb = new StringBuffer();
        for (int i = row; i < tree.getRowCount(); i++) {
            TreePath p = tree.getPathForRow(i);
            if (i > row && !wurzel.isDescendant(p)) {
                break;
            }
            if (tree.isExpanded(i)) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(i - row);
            }
        }
        return sb.toString();
    }

    /** Expands the nodes of the subtree at row as recorded by getExpansionState. */
    public static void restoreExpanstionState(JTree tree, int row, String state) {
        if (row < 0 || row >= tree.getRowCount()) {
            return;
        }
        // Collapse the subtree bottom-up first, so the row offsets match the recorded layout.
        TreePath wurzel = tree.getPathForRow(row);
        int ende = row + 1;
        while (ende < tree.getRowCount() && wurzel.isDescendant(tree.getPathForRow(ende))) {
            ende++;
        }
        for (int i = ende - 1; i >= row; i--) {
            tree.collapseRow(i);
        }
        StringTokenizer t = new StringTokenizer(state, ",");
        while (t.hasMoreTokens()) {
            int zeile = row + Integer.parseInt(t.nextToken().trim());
            if (zeile < tree.getRowCount()) {
                tree.expandRow(zeile);
            }
        }
    }
}
