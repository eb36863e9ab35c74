package DE.gardetro.jwam.tools;

import DE.gardetro.util.degexception.ExceptionManager;

import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.ToolComponentManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Hilfen fuer die Oberflaechentests der Werkzeuge: warten, klicken, Fenster schliessen, Komponenten
 * finden und am Ende aufraeumen.
 */
public final class GuiHilfe {

    private GuiHilfe() {
    }

    public static void warte(String was, BooleanSupplier bedingung) throws InterruptedException {
        long ende = System.currentTimeMillis() + 10000;
        while (!bedingung.getAsBoolean()) {
            if (System.currentTimeMillis() > ende) {
                throw new AssertionError("nicht eingetreten: " + was);
            }
            Thread.sleep(20);
        }
    }

    public static void aufEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    public static void klick(AbstractButton knopf) throws Exception {
        aufEdt(knopf::doClick);
    }

    /** Fuer Knoepfe, die einen modalen Dialog oeffnen: der Klick kehrt erst nach dem Dialog zurueck. */
    public static void klickSpaeter(AbstractButton knopf) {
        SwingUtilities.invokeLater(knopf::doClick);
    }

    /** Das X des Fensters. */
    public static void schliesse(Window w) throws Exception {
        aufEdt(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
    }

    /** Wartet, bis die Fenster der laufenden Werkzeuge zu sehen sind, wie ein Benutzer es tut. */
    public static void warteAufFenster(Tool... weitere) throws InterruptedException {
        warte("Fenster sichtbar", () -> {
            for (Tool t : ToolComponentManager.instance().runningTools()) {
                if (!fenster(t).isShowing()) {
                    return false;
                }
            }
            for (Tool t : weitere) {
                if (!fenster(t).isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    public static Window fenster(Tool tool) {
        Component root = tool.context().root();
        return root instanceof Window ? (Window) root : SwingUtilities.getWindowAncestor(root);
    }

    public static <T extends Window> T offenesFenster(Class<T> typ) {
        for (Window w : Window.getWindows()) {
            if (typ.isInstance(w) && w.isShowing()) {
                return typ.cast(w);
            }
        }
        return null;
    }

    public static AbstractButton knopf(Container c, String text) {
        return finde(c, AbstractButton.class, b -> text.equals(b.getText()));
    }

    public static <T> T finde(Container c, Class<T> typ, Predicate<T> passt) {
        Component[] kinder = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents();
        for (Component k : kinder) {
            if (typ.isInstance(k) && passt.test(typ.cast(k))) {
                return typ.cast(k);
            }
            if (k instanceof Container) {
                T t = finde((Container) k, typ, passt);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Stoppt und entruestet alle laufenden Werkzeuge und schliesst alle Fenster, im Swing-Thread: ein
     * PfJFrame, der ausserhalb geschlossen wird, waehrend sein Anzeigen noch aussteht, verklemmt sich.
     */
    public static void aufraeumen() throws Exception {
        aufEdt(() -> {
            for (Tool t : ToolComponentManager.instance().runningTools()) {
                if (t.isRunning()) {
                    t.stop();
                }
                if (t.isEquipped()) {
                    t.unequip();
                }
            }
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /** Die Ausnahmen, die der ExceptionManager von jetzt an protokolliert (ihre Texte). */
    public static List<String> protokollierteAusnahmen() {
        final List<String> texte = new Vector<String>();
        Logger.getLogger(ExceptionManager.class).addAppender(new AppenderSkeleton() {
            protected void append(LoggingEvent e) {
                texte.add(e.getRenderedMessage());
            }

            public void close() {
            }

            public boolean requiresLayout() {
                return false;
            }
        });
        return texte;
    }
}
