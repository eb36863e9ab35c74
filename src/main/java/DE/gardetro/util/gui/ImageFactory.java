package DE.gardetro.util.gui;

import DE.gardetro.util.ResourceLoader;

import org.apache.log4j.Logger;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Laedt Bilder aus dem Klassenpfad und haelt sie vor. Ein Name relativ zu einer Klasse wird im
 * Paket der Klasse gesucht, dann in den Paketen ihrer Oberklassen, dann als Pfad im Klassenpfad
 * ("a/b/bild.gif"); ein Name mit fuehrendem '/' ist absolut. image(..) liefert null, wenn es das
 * Bild nicht gibt; imageNotNull(..) liefert dann ein erzeugtes Ersatzbild.
 */
public final class ImageFactory {

    private static final Logger LOG = Logger.getLogger(ImageFactory.class);
    private static final ImageFactory instance = new ImageFactory();

    /** Groesse des Ersatzbildes. */
    public static final int ERSATZ_GROESSE = 16;

    private final Map cache = new HashMap();
    private Image ersatz;

    private ImageFactory() {
    }

    public static ImageFactory instance() {
        return instance;
    }

    /** URL of the image relative to the class (see class comment), or null. */
    public URL getURL(Class cls, String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        if (cls != null && !name.startsWith("/")) {
            for (Class c = cls; c != null; c = c.getSuperclass()) {
                URL url = c.getResource(name);
                if (url != null) {
                    return url;
                }
            }
        } else if (cls != null) {
            URL url = cls.getResource(name);
            if (url != null) {
                return url;
            }
        }
        return ResourceLoader.getResource(name);
    }

    /** URL of the image at the class path path, or null. */
    public URL getURL(String name) {
        return getURL((Class) null, name);
    }

    /** The image relative to the class, or null when there is none. */
    public Image image(Class cls, String name) {
        return laden(getURL(cls, name));
    }

    /** The image at the class path path, or null when there is none. */
    public Image image(String name) {
        return laden(getURL(name));
    }

    /** The image relative to the class, or the placeholder image; never null. */
    public Image imageNotNull(Class cls, String name) {
        Image i = image(cls, name);
        return i != null ? i : ersatzBild(name);
    }

    /** The image at the class path path, or the placeholder image; never null. */
    public Image imageNotNull(String name) {
        Image i = image(name);
        return i != null ? i : ersatzBild(name);
    }

    private Image laden(URL url) {
        if (url == null) {
            return null;
        }
        String key = url.toExternalForm();
        synchronized (cache) {
            if (cache.containsKey(key)) {
                return (Image) cache.get(key);
            }
        }
        Image img = null;
        try {
            img = ImageIO.read(url);
        } catch (IOException e) {
            LOG.warn("Bild nicht lesbar: " + url, e);
        }
        if (img == null) {
            // formats ImageIO does not read (e.g. some GIFs) are left to the toolkit
            ImageIcon icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(url));
            if (icon.getIconWidth() > 0) {
                img = icon.getImage();
            }
        }
        synchronized (cache) {
            cache.put(key, img);
        }
        return img;
    }

    private synchronized Image ersatzBild(String name) {
        LOG.debug("Bild nicht gefunden, Ersatzbild: " + name);
        if (ersatz == null) {
            BufferedImage b = new BufferedImage(ERSATZ_GROESSE, ERSATZ_GROESSE, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = b.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, ERSATZ_GROESSE, ERSATZ_GROESSE);
            g.setColor(Color.RED);
            g.setStroke(new BasicStroke(2f));
            g.drawRect(1, 1, ERSATZ_GROESSE - 3, ERSATZ_GROESSE - 3);
            g.drawLine(3, 3, ERSATZ_GROESSE - 4, ERSATZ_GROESSE - 4);
            g.drawLine(3, ERSATZ_GROESSE - 4, ERSATZ_GROESSE - 4, 3);
            g.dispose();
            ersatz = b;
        }
        return ersatz;
    }
}
