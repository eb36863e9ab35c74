/*
 * Draws a List cell value as the string forms of its elements, joined by comma and space, and
 * leaves the drawing itself to the JClass string renderer.
 */
package DE.gardetro.jwam.gui.jclasspf;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.renderers.JCStringCellRenderer;

import de.jwam.lang.contract.Contract;

import java.awt.Graphics;
import java.util.Iterator;
import java.util.List;

public class JCListCellRenderer
    extends JCStringCellRenderer {

  public void draw(Graphics gc,
                   JCCellInfo cellInfo,
                   Object o,
                   boolean selected) {

    // A null value draws nothing; any other value must be a List.
    if (o == null) { return; }

    Contract.require(o instanceof List, "o instanceof List");

    super.draw(gc, cellInfo, getListeAsString( (List) o), selected);
  }

  private String getListeAsString(List list) {
    Contract.requireNotNull(list, "list");

    Iterator it = list.iterator();
    StringBuffer result = new StringBuffer();
    while (it.hasNext()) {
      // A separator goes only between elements, so [a, b] gives "a, b" and an empty list gives an
      // empty string.
      if (result.length() > 0) {
        result.append(", ");
      }
      result.append(it.next().toString());
    }
    return result.toString();
  }

  public static final String RCS_REVISION = "$Revision: 509642 $";
}
