package DE.gardetro.util.gui;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;

/**
 * Auskuenfte ueber den Bildschirm.
 */
public final class ScreenHelper {

    private ScreenHelper() {
    }

    /** Insets (task bars etc.) of the default screen; all 0 without a screen. */
    public static Insets getDefaultScreenInsets() {
        if (GraphicsEnvironment.isHeadless()) {
            return new Insets(0, 0, 0, 0);
        }
        return Toolkit.getDefaultToolkit().getScreenInsets(getDefaultConfiguration());
    }

    /** Bounds of the default screen; empty without a screen. */
    public static Rectangle getDefaultScreenBounds() {
        if (GraphicsEnvironment.isHeadless()) {
            return new Rectangle();
        }
        return getDefaultConfiguration().getBounds();
    }

    /** The usable area of the default screen: its bounds less the insets. */
    public static Rectangle getDefaultScreenUsableBounds() {
        Rectangle r = getDefaultScreenBounds();
        Insets i = getDefaultScreenInsets();
        return new Rectangle(r.x + i.left, r.y + i.top,
                r.width - i.left - i.right, r.height - i.top - i.bottom);
    }

    private static GraphicsConfiguration getDefaultConfiguration() {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
    }
}
