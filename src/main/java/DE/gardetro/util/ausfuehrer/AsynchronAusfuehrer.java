package DE.gardetro.util.ausfuehrer;

import DE.gardetro.util.degexception.ExceptionManager;

import java.util.LinkedList;

import javax.swing.SwingUtilities;

/**
 * Ein Ausfuehrer, der mit fuehreAsynchronAus Aktionen im Hintergrund ausfuehrt, ohne das
 * Sperrbare zu sperren: der Aufrufer wartet nicht, die Oberflaeche bleibt bedienbar. Die
 * Aktionen laufen nacheinander in der Reihenfolge ihres Eingangs in einem eigenen Thread;
 * Ergebnisse bringen sie mit fuehreSpaeterAus in die Oberflaeche. Fehler gehen an den
 * ExceptionManager und werden angezeigt.
 */
public class AsynchronAusfuehrer extends Ausfuehrer implements IAsynchronAusfuehrer {

    private final LinkedList warteschlange = new LinkedList();
    private Thread worker;

    public AsynchronAusfuehrer(Sperrbar sperrbar) {
        super(sperrbar);
    }

    public void fuehreAsynchronAus(Aktion aktion) {
        try {
            if (aktion instanceof Ausfuehrbar && !((Ausfuehrbar) aktion).ausfuehrenVorbereiten()) {
                return;
            }
        } catch (Throwable t) {
            ExceptionManager.getManager().addAndShow(t);
            return;
        }
        synchronized (warteschlange) {
            warteschlange.addLast(aktion);
            if (worker == null) {
                worker = new Thread(new Runnable() {
                    public void run() {
                        arbeite();
                    }
                }, "AsynchronAusfuehrer");
                worker.setDaemon(true);
                worker.start();
            }
        }
    }

    private void arbeite() {
        while (true) {
            Aktion aktion;
            synchronized (warteschlange) {
                if (warteschlange.isEmpty()) {
                    worker = null;
                    return;
                }
                aktion = (Aktion) warteschlange.removeFirst();
            }
            try {
                try {
                    aktion.ausfuehren();
                } finally {
                    if (aktion instanceof Ausfuehrbar) {
                        nachbereitenSpaeter((Ausfuehrbar) aktion);
                    }
                }
            } catch (Throwable t) {
                ExceptionManager.getManager().addAndShow(t);
            }
        }
    }

    private static void nachbereitenSpaeter(final Ausfuehrbar aktion) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    aktion.ausfuehrenNachbereiten();
                } catch (Throwable t) {
                    ExceptionManager.getManager().addAndShow(t);
                }
            }
        });
    }
}
