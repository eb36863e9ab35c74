/*
 * Builds a small Swing window with a status display, a progress bar and a stop button inside a
 * WindowIAFContext, and hands the tests these parts plus an Ausfuehrer made for that context.
 * Creating, reading and closing the components all happen on the event thread through aufEdt;
 * stand condenses what the window shows into one string, which warte checks against the expected
 * text through GuiHilfe.erwarte.
 */
package DE.gardetro.jwam.gui;

import static DE.gardetro.jwam.tools.GuiHilfe.aufEdt;

import DE.gardetro.jwam.gui.swingpf.PfJButton;
import DE.gardetro.jwam.gui.swingpf.PfJProgressBar;
import DE.gardetro.jwam.gui.swingpf.PfStatusDisplay;
import DE.gardetro.jwam.tools.GuiHilfe;
import DE.gardetro.util.ausfuehrer.Ausfuehrer;
import DE.gardetro.util.ausfuehrer.SwingAusfuehrerSupport;

import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/** The smallest tool window: a GUI root with the three forms in a WindowIAFContext. */
public class FortschrittsFenster {
    /**
     * Public so tests can pass the context and Ausfuehrer to a handler and click stop.
     */
    public WindowIAFContext context;
    public PfStatusDisplay text;
    public PfJProgressBar bar;
    public PfJButton stop;
    public Ausfuehrer ausfuehrer;

    public FortschrittsFenster() {
        aufEdt(new Runnable() {
            public void run() {
                text = new PfStatusDisplay();
                text.setTextDisplayName("statusTextDisplay0");
                bar = new PfJProgressBar();
                bar.setFillInName("progress");
                stop = new PfJButton("stop", "Stop");
                JPanel root = new JPanel();
                root.add(text);
                root.add(bar);
                root.add(stop);
                context = new WindowIAFContext(root);
                context.show();
            }
        });
        // Uses the context set inside the runnable, so it must be set by the time aufEdt returns.
        ausfuehrer = new SwingAusfuehrerSupport().createAusfuehrer(context);
    }

    /** "text|percent|stop enabled|locked", read on the event thread. */
    public String stand() {
        // A one-element array carries the result out of the anonymous Runnable.
        final String[] s = new String[1];
        aufEdt(new Runnable() {
            public void run() {
                // Example: "Satz 30000000 von 80000000|37%|true|true", the last field being the
                // glass pane that shows the window as locked.
                s[0] = text.getText() + "|" + bar.getString() + "|" + stop.isEnabled() + "|"
                        + ((RootPaneContainer) SwingUtilities.getWindowAncestor(stop)).getGlassPane().isVisible();
            }
        });
        return s[0];
    }

    public void warte(String erwartet) {
        // stand is passed as the source that erwarte reads the current state from.
        GuiHilfe.erwarte(erwartet, this::stand);
    }

    public void dispose() {
        aufEdt(new Runnable() {
            public void run() {
                // Disposes the whole window that holds the stop button.
                SwingUtilities.getWindowAncestor(stop).dispose();
            }
        });
    }
}
