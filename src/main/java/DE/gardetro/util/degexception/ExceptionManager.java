package DE.gardetro.util.degexception;

import org.apache.log4j.Logger;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Sammelt aufgetretene Ausnahmen (eine Instanz pro JVM). addException protokolliert und merkt
 * die Ausnahme, ohne zu werfen; showDialog zeigt die noch nicht angezeigten dem Benutzer;
 * addAndShow tut beides.
 */
public final class ExceptionManager {

    private static final Logger LOG = Logger.getLogger(ExceptionManager.class);
    private static final ExceptionManager manager = new ExceptionManager();

    private final List nichtAngezeigt = new ArrayList();

    private ExceptionManager() {
    }

    public static ExceptionManager getManager() {
        return manager;
    }

    /** Logs and records the exception; nothing is thrown or shown. */
    public void addException(Throwable t) {
        if (t == null) {
            return;
        }
        LOG.error(t.toString(), t);
        synchronized (this) {
            nichtAngezeigt.add(t);
        }
    }

    /** Records the exception and shows it to the user. */
    public void addAndShow(Throwable t) {
        addException(t);
        showDialog();
    }

    /** Shows the exceptions recorded since the last showDialog in an error dialog. */
    public void showDialog() {
        final List zuZeigen;
        synchronized (this) {
            if (nichtAngezeigt.isEmpty()) {
                return;
            }
            zuZeigen = new ArrayList(nichtAngezeigt);
            nichtAngezeigt.clear();
        }
        if (GraphicsEnvironment.isHeadless()) {
            return; // already logged
        }
        Runnable r = new Runnable() {
            public void run() {
                zeige(zuZeigen);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }

    private static void zeige(List exceptions) {
        Throwable letzte = (Throwable) exceptions.get(exceptions.size() - 1);
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        for (int i = 0; i < exceptions.size(); i++) {
            ((Throwable) exceptions.get(i)).printStackTrace(pw);
            pw.println();
        }
        pw.flush();
        JTextArea details = new JTextArea(sw.toString());
        details.setEditable(false);
        details.setCaretPosition(0);
        JScrollPane scroll = new JScrollPane(details);
        scroll.setPreferredSize(new Dimension(600, 250));
        String text = letzte.getMessage() != null ? letzte.getMessage() : letzte.getClass().getName();
        JOptionPane.showMessageDialog(
                KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),
                new Object[] {text, scroll}, "Fehler", JOptionPane.ERROR_MESSAGE);
    }
}
