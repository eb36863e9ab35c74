/*
 * Static helpers for putting a tool window's root on screen. makeRootVisible either packs and
 * shows the window itself or reveals a nested root inside an already visible window.
 * relocateWindow pulls a component back within the screen bounds.
 */
package DE.gardetro.jwam.gui;

import DE.gardetro.util.degexception.ExceptionManager;

import de.jwam.lang.contract.Contract;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

public final class ToolWindowUtilities {
    private ToolWindowUtilities() {
        // no instance
    }

    /**
     * Sichert, dass das Root-Fenster sichtbar ist.
     * @param window Ein PfToolWindow (Dialog oder Frame)
     * @param rootComponent das Root-Element des PfToolWindow
     */
    public static void makeRootVisible(Component rootComponent, PfToolWindow window) {
        Contract.requireNotNull(rootComponent, "root");
        Contract.requireNotNull(window, "window");
        try {
            // When the root is the window itself, it is packed before relocating, so clamping uses
            // the packed size; only then is it shown.
            if (window == rootComponent) {
                //noinspection DirectInvokationOnVisualComponent
                window.pack();
                relocateWindow(rootComponent);
                //noinspection DirectInvokationOnVisualComponent
                window.setVisible(true);
            } else {
                // A nested root is shown, and the window repacked, only if the window is already
                // visible.
                if (window.isVisible()) {
                    rootComponent.setVisible(true);
                    //noinspection DirectInvokationOnVisualComponent
                    window.pack();
                }
            }
        } catch (Exception e) {
            // Failures are reported through ExceptionManager instead of being thrown to the
            // caller.
            ExceptionManager.getManager().addAndShow(e);
        }
    }

    static void relocateWindow(Component rootComponent) {
        // make sure the whole window is visible
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Clamps each coordinate to the range 0 to screen size minus component size. For example,
        // on a 1280-wide screen a 400-wide window at x 1000 moves to min(1000, 880) = 880. A
        // window wider than the screen is pinned to 0 by the max.
        int x = Math.max(0, Math.min(rootComponent.getX(), screen.width - rootComponent.getSize().width));
        int y = Math.max(0, Math.min(rootComponent.getY(), screen.height - rootComponent.getSize().height));
        // setLocation is called only when a coordinate actually changed.
        if (x != rootComponent.getX() || y != rootComponent.getY()) {
            rootComponent.setLocation(new Point(x, y));
        }
    }

    public static final String RCS_REVISION = "$Revision: 398250 $";
}
