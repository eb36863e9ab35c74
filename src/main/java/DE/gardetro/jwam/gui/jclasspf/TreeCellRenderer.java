/*
 * Paints tree-table cells whose value is a TreeNodeObject. Each cell is filled with the selected
 * or normal background, then gets an icon chosen from the node's status, shifted right by the
 * node's level. Closed folders show a plus icon and open folders a minus icon. The icon and
 * indentation getters are public, so a subclass can override them to change the look.
 */
package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.util.ResourceLoader;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCLightCellRenderer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * TreeCellRenderer fuer PfTreeTable
 */
public class TreeCellRenderer implements JCLightCellRenderer {

  /**
   * Versionsinformation im CVS-Format.
   */
  public static final String RCS_REVISION = "$Revision: 509642 $";

  public void draw(Graphics gc, JCCellInfo cellInfo, Object o, boolean selected) {
    // The cast requires every cell value to be a TreeNodeObject; any other value throws a
    // ClassCastException.
    TreeNodeObject knoten = (TreeNodeObject) o;
    Rectangle rect = cellInfo.getDrawingArea();
    
    if (selected) {
      gc.setColor(cellInfo.getSelectedBackground());
    } else {
      gc.setColor(cellInfo.getBackground());
    }
    gc.fillRect((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight());
    
    Icon icon = getImageFor(knoten);
    // Blaetter und undefinierte Knoten haben standardmaessig kein Icon
    if (icon != null) {
      // The icon's x position is level times getEinzug(), for example level 2 with the default of
      // 10 gives x = 20, while y stays 0.
      icon.paintIcon(null, gc, (knoten.getEbene()* getEinzug()), 0);
    }
  }

  public Dimension getPreferredSize(Graphics gc, JCCellInfo cellInfo, Object o) {
    return new Dimension(30, 16);
  }

  private Icon getImageFor(TreeNodeObject knoten) {
    if (knoten.getStatus() == TreeNodeObject.STATUS_BLATT) {
      return getBlattIcon();
    } else if (knoten.getStatus() == TreeNodeObject.STATUS_ORDNER_OFFEN) {
      return getOrdnerOffenIcon();
    } else if (knoten.getStatus() == TreeNodeObject.STATUS_ORDNER_GESCHLOSSEN) {
      return getOrdnerGeschlossenIcon();
    }
    // STATUS_UNDEFINIERT and any unknown status fall through to null, so draw paints only the
    // background.
    return null;
  }
  
  public Icon getOrdnerOffenIcon(){
    return DEFAULT_MINUS_ICON;
  }

  public Icon getOrdnerGeschlossenIcon(){
    return DEFAULT_PLUS_ICON;
  }

  public Icon getBlattIcon(){
    return null;
  }

  public int getEinzug(){
    return 10;
  }
  
  private static final ImageIcon DEFAULT_MINUS_ICON = new ImageIcon(ResourceLoader.getResource("DE/gardetro/jwam/gui/images/minus.gif"));
  private static final ImageIcon DEFAULT_PLUS_ICON = new ImageIcon(ResourceLoader.getResource("DE/gardetro/jwam/gui/images/plus.gif"));
}
