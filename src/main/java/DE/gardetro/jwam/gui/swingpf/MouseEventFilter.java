package DE.gardetro.jwam.gui.swingpf;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

/**
 * Mausfilter auf der GlassPane eines Fensters: solange die GlassPane sichtbar ist, werden
 * alle Mausereignisse verschluckt. Nur Ereignisse ueber der mit setLeak gesetzten Komponente
 * werden an die Komponente unter der Maus weitergereicht.
 */
public class MouseEventFilter implements MouseListener, MouseMotionListener {

    private final Component glassPane;
    private final Container contentPane;
    private Component leak;

    public MouseEventFilter(Component glassPane, Container contentPane) {
        this.glassPane = glassPane;
        this.contentPane = contentPane;
    }

    /**
     * Setzt die Komponente, deren Mausereignisse trotz Sperre durchgelassen werden
     * (null: keine).
     */
    public void setLeak(Component leak) {
        this.leak = leak;
    }

    public void mouseClicked(MouseEvent e) {
        redispatch(e);
    }

    public void mousePressed(MouseEvent e) {
        redispatch(e);
    }

    public void mouseReleased(MouseEvent e) {
        redispatch(e);
    }

    public void mouseEntered(MouseEvent e) {
        redispatch(e);
    }

    public void mouseExited(MouseEvent e) {
        redispatch(e);
    }

    public void mouseDragged(MouseEvent e) {
        redispatch(e);
    }

    public void mouseMoved(MouseEvent e) {
        redispatch(e);
    }

    /**
     * Reicht das Ereignis an die Komponente unter der Maus weiter, wenn sie in der
     * Leak-Komponente liegt; sonst wird es verschluckt.
     */
    private void redispatch(MouseEvent e) {
        if (leak == null || !glassPane.isVisible()) {
            return;
        }
        Point p = SwingUtilities.convertPoint(glassPane, e.getPoint(), contentPane);
        Component target = SwingUtilities.getDeepestComponentAt(contentPane, p.x, p.y);
        if (target == null || !(target == leak || SwingUtilities.isDescendingFrom(target, leak))) {
            return;
        }
        target.dispatchEvent(SwingUtilities.convertMouseEvent(glassPane, e, target));
    }

    public static final String RCS_REVISION = "$Revision: 1 $";
}
