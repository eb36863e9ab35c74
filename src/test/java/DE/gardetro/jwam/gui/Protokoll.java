package DE.gardetro.jwam.gui;

import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdBooleanChange;
import de.jwamx.technology.iafpf.command.cmdDrop;
import de.jwamx.technology.iafpf.command.cmdNumberChange;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.command.cmdSelect;
import de.jwamx.technology.iafpf.command.cmdStartDrag;
import de.jwamx.technology.iafpf.command.cmdTextChange;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.text.JTextComponent;

/**
 * Test helper for the GUI tests: commands that write what arrives ("name wert") into one list,
 * and user input (typing, keys, clicks, focus) delivered to shown components on the event thread.
 */
public class Protokoll {

    private final List<String> eintraege = new ArrayList<String>();
    /** Commander of the last command that ran. */
    public Object absender;

    private void merke(cmdObject cmd, String eintrag) {
        notiere(cmd.commander(), eintrag);
    }

    /** Notes an entry, as the commands of this helper do. */
    public synchronized void notiere(Object commander, String eintrag) {
        absender = commander;
        eintraege.add(eintrag);
    }

    /** The entries so far, in order; the list is emptied. */
    public List<String> holen() {
        warteAufEdt();
        synchronized (this) {
            List<String> result = new ArrayList<String>(eintraege);
            eintraege.clear();
            return result;
        }
    }

    public cmdActivate aktivieren(final String name) {
        return new cmdActivate() {
            protected void doExecute() {
                merke(this, name);
            }
        };
    }

    public cmdObject objekt(final String name) {
        return new cmdObject() {
            protected void doExecute() {
                merke(this, name);
            }
        };
    }

    public cmdSelect auswahl(final String name) {
        return new cmdSelect() {
            protected void doExecute() {
                merke(this, name + " " + selectIndex());
            }
        };
    }

    public cmdTextChange text(final String name) {
        return new cmdTextChange() {
            protected void doExecute() {
                merke(this, name + " " + newText());
            }
        };
    }

    /** Value change command of the field: notes "name text" with the field's text at that moment. */
    public cmdObject wert(final String name, final JTextComponent feld) {
        return new cmdObject() {
            protected void doExecute() {
                merke(this, name + " " + feld.getText());
            }
        };
    }

    public cmdBooleanChange bool(final String name) {
        return new cmdBooleanChange() {
            protected void doExecute() {
                merke(this, name + " " + newBoolean());
            }
        };
    }

    public cmdNumberChange zahl(final String name) {
        return new cmdNumberChange() {
            protected void doExecute() {
                merke(this, name + " " + newNumber());
            }
        };
    }

    public cmdDrop drop(final String name) {
        return new cmdDrop() {
            protected void doExecute() {
                merke(this, name + " " + DnDAction() + (dropPoint() == null ? "" : " " + dropPoint().x + "," + dropPoint().y));
            }
        };
    }

    public cmdStartDrag startDrag(final String name) {
        return new cmdStartDrag() {
            protected void doExecute() {
                merke(this, name);
            }
        };
    }

    /** Shows the components in a frame, so that they get the focus and key events. */
    public static JFrame zeige(Component... komponenten) {
        JFrame frame = new JFrame();
        frame.getContentPane().setLayout(new FlowLayout());
        for (Component c : komponenten) {
            frame.getContentPane().add(c);
        }
        frame.pack();
        frame.setVisible(true);
        warteAufEdt();
        return frame;
    }

    /**
     * Types the text into the (shown) component on the event thread: key pressed, typed and
     * released per character.
     */
    public static void tippe(final Component c, final String text) {
        aufEdt(new Runnable() {
            public void run() {
                for (char ch : text.toCharArray()) {
                    int code = KeyEvent.getExtendedKeyCodeForChar(ch);
                    c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, ch));
                    c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch));
                    c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, ch));
                }
            }
        });
    }

    /** Presses and releases a key such as KeyEvent.VK_ENTER on the (shown) component. */
    public static void druecke(final Component c, final int keyCode) {
        aufEdt(new Runnable() {
            public void run() {
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
            }
        });
    }

    /**
     * Clicks with the left button at (x, y) of the component on the event thread: pressed,
     * released and clicked with the given click count.
     */
    public static void klicke(final Component c, final int x, final int y, final int anzahl) {
        aufEdt(new Runnable() {
            public void run() {
                long t = System.currentTimeMillis();
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK, x, y, anzahl, false, MouseEvent.BUTTON1));
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, 0, x, y, anzahl, false, MouseEvent.BUTTON1));
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, t, 0, x, y, anzahl, false, MouseEvent.BUTTON1));
            }
        });
    }

    /** Gives the (shown) component the focus and waits until it has it. */
    public static void fokus(Component c) {
        java.awt.Window w = javax.swing.SwingUtilities.getWindowAncestor(c);
        for (int i = 0; i < 100 && w != null && !w.isFocused(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        c.requestFocusInWindow();
        warteAufFokus(c);
        warteAufEdt();
    }

    /** Waits up to two seconds until the component has the focus; fails otherwise. */
    public static void warteAufFokus(Component c) {
        for (int i = 0; i < 100 && !c.isFocusOwner(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            warteAufEdt();
        }
        org.junit.Assert.assertTrue(c.getClass().getName() + " has the focus", c.isFocusOwner());
    }

    /** Runs the action on the event thread and waits for it. */
    public static void aufEdt(Runnable action) {
        if (EventQueue.isDispatchThread()) {
            action.run();
            return;
        }
        try {
            EventQueue.invokeAndWait(action);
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

    /** Runs everything queued on the event thread so far (not on the event thread itself). */
    public static void warteAufEdt() {
        if (EventQueue.isDispatchThread()) {
            return;
        }
        try {
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
