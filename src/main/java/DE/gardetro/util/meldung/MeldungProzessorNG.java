package DE.gardetro.util.meldung;

import org.apache.log4j.Logger;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Zeigt dem Benutzer Meldungen als modale Swing-Dialoge ueber dem aktiven Fenster. Aus einem
 * anderen Thread wird der Dialog im Swing-Thread gezeigt und auf die Antwort gewartet. Ohne
 * Bildschirm (headless) werden Meldungen nur protokolliert; Fragen gelten dann als verneint,
 * Eingaben als abgebrochen.
 */
public final class MeldungProzessorNG {

    private static final Logger LOG = Logger.getLogger(MeldungProzessorNG.class);

    private MeldungProzessorNG() {
    }

    public static void warnung(String text) {
        verarbeiteMeldung(new Meldung(text, MeldungArt.WARNUNG), null);
    }

    public static void fehler(String text) {
        verarbeiteMeldung(new Meldung(text, MeldungArt.FEHLER), null);
    }

    /** Asks a yes/no question; returns Meldung.JA_NEIN[0] or [1] (also when the dialog is closed). */
    public static String frage(String text) {
        return (String) zeige(new Meldung(text, MeldungArt.FRAGE));
    }

    /**
     * Shows the message and then passes the answer to the reaktion (if not null): the typed text
     * or null on cancel for an EingabeMeldung, the chosen JA_NEIN answer for a question, null
     * for any other message once it was acknowledged.
     */
    public static void verarbeiteMeldung(Meldung meldung, Reaktion reaktion) {
        Object antwort = zeige(meldung);
        if (reaktion != null) {
            reaktion.ausfuehren(antwort);
        }
    }

    private static Object zeige(final Meldung meldung) {
        if (GraphicsEnvironment.isHeadless()) {
            LOG.warn(meldung.getTitel() + ": " + meldung.getText());
            return meldung.getArt() == MeldungArt.FRAGE && !(meldung instanceof EingabeMeldung)
                    ? Meldung.JA_NEIN[1] : null;
        }
        final Object[] ergebnis = new Object[1];
        Runnable r = new Runnable() {
            public void run() {
                ergebnis[0] = zeigeDialog(meldung);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(r);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
        return ergebnis[0];
    }

    private static Object zeigeDialog(Meldung meldung) {
        Component parent = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        int typ = optionPaneTyp(meldung.getArt());
        if (meldung instanceof EingabeMeldung) {
            return JOptionPane.showInputDialog(parent, meldung.getText(), meldung.getTitel(), typ,
                    null, null, ((EingabeMeldung) meldung).getVorgabe());
        }
        Object inhalt = meldung.getText();
        if (meldung instanceof ListeMeldung) {
            JList liste = new JList(((ListeMeldung) meldung).getTexte().toArray());
            JScrollPane scroll = new JScrollPane(liste);
            Dimension d = scroll.getPreferredSize();
            scroll.setPreferredSize(new Dimension(Math.min(Math.max(d.width, 300), 700), Math.min(d.height, 300)));
            inhalt = scroll;
        }
        if (meldung.getArt() == MeldungArt.FRAGE) {
            int wahl = JOptionPane.showOptionDialog(parent, inhalt, meldung.getTitel(),
                    JOptionPane.YES_NO_OPTION, typ, null, Meldung.JA_NEIN, Meldung.JA_NEIN[0]);
            return wahl == 0 ? Meldung.JA_NEIN[0] : Meldung.JA_NEIN[1];
        }
        JOptionPane.showMessageDialog(parent, inhalt, meldung.getTitel(), typ);
        return null;
    }

    private static int optionPaneTyp(MeldungArt art) {
        switch (art) {
            case WARNUNG:
                return JOptionPane.WARNING_MESSAGE;
            case FEHLER:
                return JOptionPane.ERROR_MESSAGE;
            case FRAGE:
                return JOptionPane.QUESTION_MESSAGE;
            default:
                return JOptionPane.INFORMATION_MESSAGE;
        }
    }
}
