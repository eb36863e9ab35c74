package DE.gardetro.util.gui;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Hilfsfunktionen fuer Fenster.
 */
public final class GUIHelper {

    private GUIHelper() {
    }

    /**
     * Top-left point at which a window of the given size is centred in the usable area of the
     * default screen (never above or left of that area).
     */
    public static Point getCenteredPositionFor(int width, int height) {
        Rectangle r = ScreenHelper.getDefaultScreenUsableBounds();
        int x = r.x + Math.max(0, (r.width - width) / 2);
        int y = r.y + Math.max(0, (r.height - height) / 2);
        return new Point(x, y);
    }
}
