/*
 * Maps help ids to page URLs through a properties file per help set on the class path, and shows
 * the page in one shared window. openHelpBroker uses the default set for a null or empty name and
 * asks getHelpURL for the page. If that gives null, it warns that the set is missing or has no
 * page for the id; otherwise zeige shows the page. getMap keeps each loaded file by URL, and the
 * window and editor pane are built once, on the event dispatch thread, and then reused for every
 * later page and clicked link.
 */
package DE.gardetro.util.help;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.util.ResourceLoader;
import DE.gardetro.util.meldung.MeldungProzessorNG;

import org.apache.log4j.Logger;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Die Hilfe der Anwendung. Ein Hilfe-Satz ist eine Properties-Datei im Klassenpfad
 * "help/&lt;Name&gt;.properties" (der Standard-Satz heisst "helpset"), die Hilfe-Ids auf
 * HTML-Seiten abbildet; die Seiten liegen relativ zu dieser Datei. Der Schluessel "start" nennt
 * die Startseite. Die Seiten werden in einem Hilfefenster gezeigt. Ist der Hilfe-Satz nicht
 * installiert oder die Id unbekannt, wird der Benutzer darauf hingewiesen.
 */
public final class HelpSystem {

    public static final String DEFAULT_HELPSET = "helpset";
    public static final String START_ID = "start";

    private static final Logger LOG = Logger.getLogger(HelpSystem.class);
    private static final HelpSystem instance = new HelpSystem();

    private final Map helpSets = new HashMap();
    private JFrame fenster;
    private JEditorPane anzeige;

    private HelpSystem() {
    }

    public static HelpSystem getInstance() {
        return instance;
    }

    /** Opens the start page of the default help set. */
    public void openHelpBroker() {
        openHelpBroker(START_ID, null);
    }

    /** Opens the page for the id in the named help set (null: default help set). */
    public void openHelpBroker(String id, String helpSetName) {
        // An empty name counts like null, so openHelpBroker() ends up on the "start" key of
        // help/helpset.properties.
        String name = helpSetName == null || helpSetName.length() == 0 ? DEFAULT_HELPSET : helpSetName;
        URL seite = getHelpURL(id, name);
        // Null here covers a missing set, a null or unmapped id and a malformed page value.
        // isHelpSetInstalled only separates the first case, so an installed set always gets the
        // Hilfe.KeineSeite warning.
        if (seite == null) {
            Konfig k = KonfigFactory.getKonfig("DE.gardetro.util.help.HelpRes");
            if (!isHelpSetInstalled(name)) {
                MeldungProzessorNG.warnung(k.getParam("Hilfe.NichtInstalliert", new String[] {name}));
            } else {
                // String.valueOf lets a null id show up as "null" in the message.
                MeldungProzessorNG.warnung(k.getParam("Hilfe.KeineSeite", new String[] {String.valueOf(id)}));
            }
            return;
        }
        zeige(seite);
    }

    /** True if the help set file exists. */
    public boolean isHelpSetInstalled(String helpSetName) {
        return ResourceLoader.getResource(helpSetPfad(helpSetName)) != null;
    }

    /** URL of the page for the id, or null when the help set or the id is missing. */
    public URL getHelpURL(String id, String helpSetName) {
        // For the default set this looks up "help/helpset.properties" through ResourceLoader.
        URL basis = ResourceLoader.getResource(helpSetPfad(helpSetName));
        if (basis == null || id == null) {
            return null;
        }
        Properties map = getMap(basis);
        String seite = map.getProperty(id);
        if (seite == null || seite.trim().length() == 0) {
            return null;
        }
        try {
            // The page is resolved relative to the properties file: with basis
            // ".../help/helpset.properties" and value "seiten/a.html" the result is
            // ".../help/seiten/a.html".
            return new URL(basis, seite.trim());
        } catch (MalformedURLException e) {
            LOG.warn("Ungueltige Hilfeseite " + seite + " fuer " + id, e);
            return null;
        }
    }

    private static String helpSetPfad(String helpSetName) {
        return "help/" + helpSetName + ".properties";
    }

    /**
     * Synchronized because helpSets is a plain HashMap that callers on any thread share, keyed by
     * the file's external URL form.
     */
    private synchronized Properties getMap(URL basis) {
        String key = basis.toExternalForm();
        Properties p = (Properties) helpSets.get(key);
        if (p == null) {
            p = new Properties();
            try {
                InputStream in = basis.openStream();
                try {
                    p.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                LOG.warn("Hilfe-Satz nicht lesbar: " + basis, e);
            }
            // Stored even when loading failed, so an unreadable file stays an empty map and is not
            // read again.
            helpSets.put(key, p);
        }
        return p;
    }

    private void zeige(final URL seite) {
        // Without a display no window can exist, so the page is only logged.
        if (GraphicsEnvironment.isHeadless()) {
            LOG.info("Hilfeseite: " + seite);
            return;
        }
        Runnable r = new Runnable() {
            public void run() {
                // Only built on first use; later calls just load a new page into the same pane and
                // bring the window to the front.
                if (fenster == null) {
                    anzeige = new JEditorPane();
                    anzeige.setEditable(false);
                    anzeige.addHyperlinkListener(new HyperlinkListener() {
                        public void hyperlinkUpdate(HyperlinkEvent e) {
                            // Only activated links with a resolvable URL are followed, and they
                            // open in this same pane.
                            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
                                setzeSeite(e.getURL());
                            }
                        }
                    });
                    fenster = new JFrame(KonfigFactory.getKonfig("DE.gardetro.util.help.HelpRes").getParam("Hilfe.Titel"));
                    fenster.getContentPane().add(new JScrollPane(anzeige));
                    fenster.setSize(new Dimension(700, 550));
                    fenster.setLocationByPlatform(true);
                }
                setzeSeite(seite);
                fenster.setVisible(true);
                fenster.toFront();
            }
        };
        // Already on the event thread the page is shown before returning; otherwise the work is
        // posted there, because Swing components must only be touched on that thread.
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }

    /**
     * Runs only on the event thread after zeige has created anzeige; a page that cannot be loaded
     * is reported as an error naming its URL.
     */
    private void setzeSeite(URL url) {
        try {
            anzeige.setPage(url);
        } catch (IOException e) {
            MeldungProzessorNG.fehler(KonfigFactory.getKonfig("DE.gardetro.util.help.HelpRes")
                    .getParam("Hilfe.NichtLesbar", new String[] {url.toExternalForm()}));
        }
    }
}
