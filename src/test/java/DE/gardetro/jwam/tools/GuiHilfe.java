package DE.gardetro.jwam.tools;

import static org.junit.Assert.assertEquals;

import DE.gardetro.util.degexception.ExceptionManager;

import com.klg.jclass.table.JCTable;

import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.ToolComponentManager;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Die Eingabe- und Warte-Hilfen aller Oberflaechentests: Maus und Tasten wie von einem Benutzer
 * (ein Mausklick geht an die Komponente unter dem Mauspunkt, Tasten an den Fokusbesitzer, alles im
 * Swing-Thread), warten, Fenster zeigen, Komponenten finden und am Ende aufraeumen.
 */
public final class GuiHilfe {

    private GuiHilfe() {
    }

    /** Wartet bis zu zehn Sekunden, bis die Bedingung gilt, dann auf den Swing-Thread. */
    public static void warte(String was, BooleanSupplier bedingung) {
        long ende = System.currentTimeMillis() + 10000;
        while (!bedingung.getAsBoolean()) {
            if (System.currentTimeMillis() > ende) {
                throw new AssertionError("nicht eingetreten: " + was);
            }
            pause(20);
        }
        warteAufEdt();
    }

    /** Wartet, bis der im Swing-Thread gelesene Wert gleich dem erwarteten ist. */
    public static void erwarte(Object erwartet, Supplier<?> wert) {
        Object[] ist = new Object[1];
        for (long ende = System.currentTimeMillis() + 10000; System.currentTimeMillis() < ende; pause(10)) {
            aufEdt(() -> ist[0] = wert.get());
            if (erwartet.equals(ist[0])) {
                return;
            }
        }
        assertEquals(erwartet, ist[0]);
    }

    /** Laesst den Swing-Thread erledigen, was ansteht, auch Fokuswechsel (nicht im Swing-Thread selbst). */
    public static void warteAufEdt() {
        for (int i = 0; i < 3 && !EventQueue.isDispatchThread(); i++) {
            aufEdt(() -> { });
            pause(10);
        }
    }

    public static void warteAufFokus(Component c) {
        warte(c.getClass().getName() + " hat den Fokus", c::isFocusOwner);
    }

    /** Wartet, bis die Fenster der laufenden Werkzeuge zu sehen sind, wie ein Benutzer es tut. */
    public static void warteAufFenster(Tool... weitere) {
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

    /** Wartet auf einen Meldungsdialog und liefert seine JOptionPane. */
    public static JOptionPane meldung() {
        warte("Meldung", () -> finde(JOptionPane.class, p -> true) != null);
        return finde(JOptionPane.class, p -> true);
    }

    /** Fuehrt die Aktion im Swing-Thread aus und wartet auf sie. */
    public static void aufEdt(Runnable aktion) {
        if (EventQueue.isDispatchThread()) {
            aktion.run();
            return;
        }
        try {
            EventQueue.invokeAndWait(aktion);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof Error) {
                throw (Error) t;
            }
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Zeigt die Komponenten in einem Fenster und wartet, bis es den Fokus hat. */
    public static JFrame zeige(Component... komponenten) {
        JFrame f = new JFrame();
        aufEdt(() -> {
            f.setLayout(new FlowLayout());
            for (Component c : komponenten) {
                f.add(c);
            }
            f.pack();
            f.setLocation(40, 40);
            f.setVisible(true);
        });
        warte("Fenster mit Fokus", f::isFocused);
        return f;
    }

    public static Window fenster(Tool tool) {
        Component root = tool.context().root();
        return root instanceof Window ? (Window) root : SwingUtilities.getWindowAncestor(root);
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

    /** Wie finde(Container, ...) in allen sichtbaren Fenstern, die Fenster selbst eingeschlossen. */
    public static <T> T finde(Class<T> typ, Predicate<T> passt) {
        for (Window w : Window.getWindows()) {
            T t = !w.isShowing() ? null : typ.isInstance(w) && passt.test(typ.cast(w)) ? typ.cast(w) : finde(w, typ, passt);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Ein Knopf oder Menueeintrag, ohne Maus (doClick im Swing-Thread). */
    public static void klick(AbstractButton knopf) {
        aufEdt(knopf::doClick);
    }

    /** Fuer Knoepfe, die einen modalen Dialog oeffnen: der Klick kehrt erst nach dem Dialog zurueck. */
    public static void klickSpaeter(AbstractButton knopf) {
        SwingUtilities.invokeLater(knopf::doClick);
    }

    /**
     * Klickt anzahl-mal (wie AWT einen Doppelklick meldet: erst mit 1, dann mit 2) mit der linken
     * Taste bei (x, y) von c auf das, was dort im Fenster liegt.
     */
    public static void klicke(Component c, int x, int y, int anzahl, int modifiers) {
        for (int i = 1; i <= anzahl; i++) {
            int n = i;
            aufEdt(() -> {
                Window w = SwingUtilities.getWindowAncestor(c);
                Point p = SwingUtilities.convertPoint(c, x, y, w);
                Component ziel = SwingUtilities.getDeepestComponentAt(w, p.x, p.y);
                Point q = SwingUtilities.convertPoint(w, p, ziel);
                long t = System.currentTimeMillis();
                ziel.dispatchEvent(new MouseEvent(ziel, MouseEvent.MOUSE_PRESSED, t, modifiers | InputEvent.BUTTON1_DOWN_MASK, q.x, q.y, n, false, MouseEvent.BUTTON1));
                ziel.dispatchEvent(new MouseEvent(ziel, MouseEvent.MOUSE_RELEASED, t, modifiers, q.x, q.y, n, false, MouseEvent.BUTTON1));
                ziel.dispatchEvent(new MouseEvent(ziel, MouseEvent.MOUSE_CLICKED, t, modifiers, q.x, q.y, n, false, MouseEvent.BUTTON1));
            });
            warteAufEdt();
        }
    }

    /** Klickt in die Mitte, oder darunter, wo die Komponente die Maus annimmt (PfJIcon: Bild und Text). */
    public static void klicke(Component c) {
        klickeMitte(c, 1);
    }

    public static void doppelklick(Component c) {
        klickeMitte(c, 2);
    }

    private static void klickeMitte(Component c, int anzahl) {
        int y = c.getHeight() / 2;
        while (y < c.getHeight() - 1 && !c.contains(c.getWidth() / 2, y)) {
            y++;
        }
        klicke(c, c.getWidth() / 2, y, anzahl, 0);
    }

    /** Klickt in die Mitte der Zelle einer JTable oder JCTable. */
    public static void klickeZelle(Component tabelle, int zeile, int spalte, int anzahl, int modifiers) {
        JTable t = tabelle instanceof JCTable ? ((JCTable) tabelle).getView() : (JTable) tabelle;
        Rectangle r = t.getCellRect(zeile, spalte, true);
        klicke(t, r.x + r.width / 2, r.y + r.height / 2, anzahl, modifiers);
    }

    /** Die rechte Maustaste, die das Kontextmenue ausloest. */
    public static void kontextmenue(Component c) {
        aufEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
    }

    /** Zieht mit der echten Maus von der Mitte der einen Komponente zur Mitte der anderen. */
    public static void ziehe(Component von, Component nach) throws AWTException {
        Robot robot = new Robot();
        robot.setAutoDelay(20);
        robot.waitForIdle();
        Point a = mitte(von);
        Point b = mitte(nach);
        robot.mouseMove(a.x, a.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        for (int i = 1; i <= 20; i++) {
            robot.mouseMove(a.x + (b.x - a.x) * i / 20, a.y + (b.y - a.y) * i / 20);
        }
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }

    private static Point mitte(Component c) {
        Point p = c.getLocationOnScreen();
        p.translate(c.getWidth() / 2, c.getHeight() / 2);
        return p;
    }

    /** Gibt der (sichtbaren) Komponente den Fokus und wartet, bis sie ihn hat. */
    public static void fokus(Component c) {
        warte("Fenster mit Fokus", SwingUtilities.getWindowAncestor(c)::isFocused);
        aufEdt(c::requestFocusInWindow);
        warteAufFokus(c);
    }

    /** Tippt den Text, jedes Zeichen an den Fokusbesitzer dieses Augenblicks. */
    public static void tippe(String text) {
        for (char ch : text.toCharArray()) {
            taste(KeyEvent.getExtendedKeyCodeForChar(ch), ch, 0);
        }
    }

    public static void taste(int code) {
        taste(code, 0);
    }

    /** Drueckt eine Taste wie KeyEvent.VK_ENTER (mit Modifiern wie InputEvent.SHIFT_DOWN_MASK). */
    public static void taste(int code, int modifiers) {
        taste(code, code == KeyEvent.VK_ENTER ? '\n' : code == KeyEvent.VK_BACK_SPACE ? '\b' : KeyEvent.CHAR_UNDEFINED, modifiers);
    }

    /** Gedrueckt, getippt (mit Zeichen), losgelassen: an den Fokusbesitzer. */
    private static void taste(int code, char ch, int modifiers) {
        warte("Fokusbesitzer", () -> KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != null);
        aufEdt(() -> {
            Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            long t = System.currentTimeMillis();
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, t, modifiers, code, ch));
            if (ch != KeyEvent.CHAR_UNDEFINED) {
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, t, modifiers, KeyEvent.VK_UNDEFINED, ch));
            }
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, t, modifiers, code, ch));
        });
        warteAufEdt();
    }

    /** Das X des Fensters. */
    public static void schliesse(Window w) {
        aufEdt(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
    }

    /**
     * Stoppt und entruestet alle laufenden Werkzeuge und schliesst alle Fenster, im Swing-Thread: ein
     * PfJFrame, der ausserhalb geschlossen wird, waehrend sein Anzeigen noch aussteht, verklemmt sich.
     */
    public static void aufraeumen() {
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

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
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
