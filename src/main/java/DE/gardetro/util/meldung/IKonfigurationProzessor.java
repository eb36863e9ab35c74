package DE.gardetro.util.meldung;

import java.awt.Component;

/**
 * Zeigt einem Benutzer den Konfigurationsdialog eines Werkzeugs. Die Reaktion erhaelt das
 * Ergebnis (die neue Konfiguration, bei Abbruch null).
 */
public interface IKonfigurationProzessor {

    /** @param parent the window the dialog belongs to; null for the active window */
    void verarbeiteMeldung(Reaktion reaktion, Component parent);
}
