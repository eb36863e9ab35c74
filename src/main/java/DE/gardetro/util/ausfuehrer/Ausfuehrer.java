package DE.gardetro.util.ausfuehrer;

import DE.gardetro.util.degexception.ExceptionManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Fuehrt Aktionen so aus, wie der Aufrufer es verlangt, und sperrt waehrenddessen das Sperrbare
 * (z.B. das Werkzeugfenster):
 * <ul>
 * <li>fuehreOhneNeuenThreadAus: im aktuellen Thread, gesperrt bis zum Ende;</li>
 * <li>fuehreInNeuemThreadAus: in einem neuen Thread; gesperrt, bis er fertig ist;</li>
 * <li>fuehreAus: aus dem Swing-Thread in einem neuen Thread, sonst im aktuellen;</li>
 * <li>fuehreSpaeterAus: spaeter im Swing-Thread, ohne Sperre.</li>
 * </ul>
 * Bei einer Ausfuehrbar laeuft vorher ausfuehrenVorbereiten (false bricht ab) und danach
 * ausfuehrenNachbereiten. Fehler im eigenen Thread oder spaeter im Swing-Thread gehen an den
 * ExceptionManager und werden angezeigt; im aktuellen Thread werden sie weitergeworfen.
 * <p>
 * Solange der Reloader aktiv ist (activateReloader), werden mit fuehreSpaeterAus(aktion, false)
 * uebergebene Aktionen gesammelt: nur die juengste wird im Takt von {@value #RELOAD_INTERVALL}
 * ms ausgefuehrt (z.B. Fortschrittsanzeigen). Aktionen mit true laufen immer, nach der noch
 * ausstehenden.
 */
public class Ausfuehrer {

    /** Takt des Reloaders in Millisekunden. */
    public static final int RELOAD_INTERVALL = 250;

    /** Sperrtiefe je Sperrbarem, damit verschachtelte Ausfuehrungen erst am Ende entsperren. */
    private static final Map sperrTiefe = new WeakHashMap();

    private final Sperrbar sperrbar;

    private final Object reloadLock = new Object();
    private Timer reloader;
    private Aktion ausstehend;

    /** @param sperrbar what is locked while an action runs (null: nothing is locked) */
    public Ausfuehrer(Sperrbar sperrbar) {
        this.sperrbar = sperrbar;
    }

    /** Runs the action on the current thread with the Sperrbar locked meanwhile. */
    public void fuehreOhneNeuenThreadAus(Aktion aktion) {
        if (!vorbereiten(aktion)) {
            return;
        }
        sperren();
        try {
            aktion.ausfuehren();
        } finally {
            try {
                nachbereiten(aktion);
            } finally {
                entsperren();
            }
        }
    }

    /** Runs the action in a new thread; the Sperrbar stays locked until it has finished. */
    public void fuehreInNeuemThreadAus(final Aktion aktion) {
        if (!vorbereiten(aktion)) {
            return;
        }
        sperren();
        Thread t = new Thread(new Runnable() {
            public void run() {
                Throwable fehler = null;
                try {
                    aktion.ausfuehren();
                } catch (Throwable e) {
                    fehler = e;
                }
                final Throwable f = fehler;
                imSwingThread(new Runnable() {
                    public void run() {
                        try {
                            nachbereiten(aktion);
                        } finally {
                            entsperren();
                            if (f != null) {
                                ExceptionManager.getManager().addAndShow(f);
                            }
                        }
                    }
                });
            }
        }, "Ausfuehrer-" + aktion.getClass().getName());
        t.start();
    }

    /**
     * Called on the Swing thread the action runs in a new thread so the GUI stays responsive;
     * called on any other thread it runs right there. The Sperrbar is locked meanwhile.
     */
    public void fuehreAus(Aktion aktion) {
        if (SwingUtilities.isEventDispatchThread()) {
            fuehreInNeuemThreadAus(aktion);
        } else {
            fuehreOhneNeuenThreadAus(aktion);
        }
    }

    /**
     * Runs the action later on the Swing thread. With unbedingt == false and the reloader
     * active, the action only replaces the one still pending, and the reloader runs the newest.
     */
    public void fuehreSpaeterAus(final Aktion aktion, final boolean unbedingt) {
        synchronized (reloadLock) {
            if (!unbedingt && reloader != null) {
                ausstehend = aktion;
                return;
            }
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // a pending action is older than an unconditional one, but newer than a
                // conditional one queued before the reloader started
                if (unbedingt) {
                    fuehreAusstehendeAus();
                }
                sicherAusfuehren(aktion);
            }
        });
    }

    /** Starts the reloader that runs the newest pending action every RELOAD_INTERVALL ms. */
    public void activateReloader() {
        synchronized (reloadLock) {
            if (reloader != null) {
                return;
            }
            reloader = new Timer(RELOAD_INTERVALL, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    fuehreAusstehendeAus();
                }
            });
            reloader.setRepeats(true);
            reloader.start();
        }
    }

    /** Stops the reloader; a pending action is dropped. */
    public void deactivateReloader() {
        synchronized (reloadLock) {
            if (reloader != null) {
                reloader.stop();
                reloader = null;
            }
            ausstehend = null;
        }
    }

    private void fuehreAusstehendeAus() {
        Aktion a;
        synchronized (reloadLock) {
            a = ausstehend;
            ausstehend = null;
        }
        if (a != null) {
            sicherAusfuehren(a);
        }
    }

    private static void sicherAusfuehren(Aktion a) {
        try {
            a.ausfuehren();
        } catch (Throwable e) {
            ExceptionManager.getManager().addAndShow(e);
        }
    }

    private static boolean vorbereiten(Aktion aktion) {
        return !(aktion instanceof Ausfuehrbar) || ((Ausfuehrbar) aktion).ausfuehrenVorbereiten();
    }

    private static void nachbereiten(Aktion aktion) {
        if (aktion instanceof Ausfuehrbar) {
            ((Ausfuehrbar) aktion).ausfuehrenNachbereiten();
        }
    }

    private void sperren() {
        if (sperrbar == null) {
            return;
        }
        boolean erstes;
        synchronized (sperrTiefe) {
            Integer n = (Integer) sperrTiefe.get(sperrbar);
            int neu = n == null ? 1 : n.intValue() + 1;
            sperrTiefe.put(sperrbar, Integer.valueOf(neu));
            erstes = neu == 1;
        }
        if (erstes) {
            imSwingThreadUndWarte(new Runnable() {
                public void run() {
                    sperrbar.lock();
                }
            });
        }
    }

    private void entsperren() {
        if (sperrbar == null) {
            return;
        }
        boolean letztes;
        synchronized (sperrTiefe) {
            Integer n = (Integer) sperrTiefe.get(sperrbar);
            int neu = n == null ? 0 : n.intValue() - 1;
            if (neu <= 0) {
                sperrTiefe.remove(sperrbar);
            } else {
                sperrTiefe.put(sperrbar, Integer.valueOf(neu));
            }
            letztes = neu <= 0;
        }
        if (letztes) {
            imSwingThread(new Runnable() {
                public void run() {
                    sperrbar.unlock();
                }
            });
        }
    }

    private static void imSwingThread(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }

    private static void imSwingThreadUndWarte(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof RuntimeException) {
                throw (RuntimeException) c;
            }
            if (c instanceof Error) {
                throw (Error) c;
            }
            throw new RuntimeException(c);
        }
    }
}
