package DE.gardetro.jwam.gui.jclasspf;

import static org.junit.Assert.assertNotNull;

import DE.gardetro.jwam.gui.Protokoll;

import com.klg.jclass.table.JCTable;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Test helper: a user's mouse and keys, delivered where a real user's would arrive: a click to the
 * component under the mouse point, keys to the focus owner. Everything runs on the event thread.
 */
class Benutzer {

    /** Shows the component in a frame and waits until the frame has the focus. */
    static JFrame zeige(final Component c) {
        final JFrame[] f = new JFrame[1];
        Protokoll.aufEdt(new Runnable() {
            public void run() {
                f[0] = new JFrame("jclasspf");
                f[0].getContentPane().add(c);
                f[0].pack();
                f[0].setLocation(40, 40);
                f[0].setVisible(true);
            }
        });
        for (int i = 0; i < 250 && !f[0].isFocused(); i++) {
            pause(20);
        }
        warte();
        return f[0];
    }

    /** Clicks (count times) with the left button at (x, y) of c, on what lies there in the window. */
    static void klicke(final Component c, final int x, final int y, final int count, final int modifiers) {
        Protokoll.aufEdt(new Runnable() {
            public void run() {
                Window w = SwingUtilities.getWindowAncestor(c);
                Point p = SwingUtilities.convertPoint(c, x, y, w);
                Component ziel = SwingUtilities.getDeepestComponentAt(w, p.x, p.y);
                Point q = SwingUtilities.convertPoint(w, p, ziel);
                for (int n = 1; n <= count; n++) {
                    long t = System.currentTimeMillis();
                    ziel.dispatchEvent(new MouseEvent(ziel, MouseEvent.MOUSE_PRESSED, t, modifiers | InputEvent.BUTTON1_DOWN_MASK, q.x, q.y, n, false, MouseEvent.BUTTON1));
                    ziel.dispatchEvent(new MouseEvent(ziel, MouseEvent.MOUSE_RELEASED, t, modifiers, q.x, q.y, n, false, MouseEvent.BUTTON1));
                    ziel.dispatchEvent(new MouseEvent(ziel, MouseEvent.MOUSE_CLICKED, t, modifiers, q.x, q.y, n, false, MouseEvent.BUTTON1));
                }
            }
        });
        warte();
    }

    static void klicke(Component c) {
        klicke(c, c.getWidth() / 2, c.getHeight() / 2, 1, 0);
    }

    static void klickeZelle(JCTable t, int row, int column, int count, int modifiers) {
        Rectangle r = t.getView().getCellRect(row, column, true);
        klicke(t.getView(), r.x + r.width / 2, r.y + r.height / 2, count, modifiers);
    }

    /** Presses a key (with its character, or KeyEvent.CHAR_UNDEFINED) on the focus owner. */
    static void taste(final int code, final char ch, final int modifiers) {
        for (int i = 0; i < 150 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() == null; i++) {
            pause(20);
        }
        Protokoll.aufEdt(new Runnable() {
            public void run() {
                Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                assertNotNull("focus owner", c);
                long t = System.currentTimeMillis();
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, t, modifiers, code, ch));
                if (ch != KeyEvent.CHAR_UNDEFINED) {
                    c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, t, modifiers, KeyEvent.VK_UNDEFINED, ch));
                }
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, t, modifiers, code, ch));
            }
        });
        warte();
    }

    static void taste(int code) {
        taste(code, code == KeyEvent.VK_ENTER ? '\n' : code == KeyEvent.VK_BACK_SPACE ? '\b' : KeyEvent.CHAR_UNDEFINED, 0);
    }

    static void tippe(String text) {
        for (char ch : text.toCharArray()) {
            taste(KeyEvent.getExtendedKeyCodeForChar(ch), ch, 0);
        }
    }

    /** Lets the event thread finish what is queued, including focus changes. */
    static void warte() {
        for (int i = 0; i < 3; i++) {
            Protokoll.warteAufEdt();
            pause(10);
        }
    }

    static void schliesse(final Window w) {
        if (w != null) {
            Protokoll.aufEdt(new Runnable() {
                public void run() {
                    w.dispose();
                }
            });
        }
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
