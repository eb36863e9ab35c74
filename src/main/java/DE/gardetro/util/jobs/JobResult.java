/*
 * Immutable outcome of a job in one of three kinds, made through the factories. erfolgreich
 * carries an optional value, fehler carries the cause, and abgebrochen carries neither; the is
 * methods test the kind.
 */
package DE.gardetro.util.jobs;

import java.io.Serializable;

/**
 * Ergebnis eines Jobs: erfolgreich (mit optionalem Wert), abgebrochen oder fehlgeschlagen (mit
 * der Ursache).
 */
public class JobResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Art {
        ERFOLGREICH, ABGEBROCHEN, FEHLER
    }

    private final Art art;
    private final Serializable wert;
    private final Throwable fehler;

    /**
     * art is not checked, and a null art makes all three is methods return false.
     */
    protected JobResult(Art art, Serializable wert, Throwable fehler) {
        this.art = art;
        this.wert = wert;
        this.fehler = fehler;
    }

    public static JobResult erfolgreich(Serializable wert) {
        return new JobResult(Art.ERFOLGREICH, wert, null);
    }

    public static JobResult abgebrochen() {
        return new JobResult(Art.ABGEBROCHEN, null, null);
    }

    public static JobResult fehler(Throwable ursache) {
        return new JobResult(Art.FEHLER, null, ursache);
    }

    public boolean isErfolgreich() {
        return art == Art.ERFOLGREICH;
    }

    public boolean isAbgebrochen() {
        return art == Art.ABGEBROCHEN;
    }

    public boolean isFehler() {
        return art == Art.FEHLER;
    }

    public String toString() {
        // Null parts are left out, so erfolgreich(5) gives "JobResult[ERFOLGREICH, 5]" and
        // abgebrochen() gives "JobResult[ABGEBROCHEN]".
        return "JobResult[" + art + (wert != null ? ", " + wert : "") + (fehler != null ? ", " + fehler : "") + "]";
    }
}
