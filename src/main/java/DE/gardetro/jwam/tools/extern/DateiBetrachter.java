package DE.gardetro.jwam.tools.extern;

import de.jwamx.technology.iafpf.command.cmdObject;

import java.io.File;

/**
 * 
 * <pre>
 * <b>Description:</b> Betrachter fuer Dateien, die mit externen Werkzeugen angezeigt werden.
 * </pre>
 */
public interface DateiBetrachter {

    /**
     * Befehl der nach dem Drucken des Betrachters aufgerufen wird.
     * <p>
     * @param printBefehl der Befehl der nach dem Drucken aufgerufen wird
     * @return <code>void</code>
     */
    void attachAfterPrintCommand(cmdObject printBefehl);

    /**
     * Attacht einen Befehl, der ausgefuehrt wird, wenn der externe Betrachter geschlossen wird.
     * <p>
     * @param schliessenBefehl der Befehl
     */
    void attachSchliessenCommand(cmdObject schliessenBefehl);

    /**
     * Detacht einen Befehl.
     * <p>
     * @param removePrintBefehl der zu entfernende Befehl
     * @return <code>void</code>
     */
    void detachAfterPrintCommand(cmdObject removePrintBefehl);

    /**
     * Detacht einen Befehl.
     * <p>
     * @param print der zu entfernende Befehl
     * @return <code>void</code>
     */
    void detachSchliessenCommand(cmdObject print);

    /**
     * Startet ein externes Werkzeug, das eine Datei eines bestimmten Typs 
     * oeffnen und anzeigen kann.
     * <p>
     * @param fileExtension der Dateityp (.doc,.xls, etc)
     * @param datei zu oeffnende Datei
     * @return ob das externe Werkzeug erfolgreich gestartet wurde
     */
    boolean starteExternesWerkzeug(String fileExtension, File datei);

    /**
     * Startet einen PDF-Betrachter und oeffnet dort die PDF-Datei.
     * <p>
     * @param dateiErweiterung der Dateityp (.pdf)
     * @param datei PDF-Datei, die angezeigt werden soll
     * @return <code>void</code>
     */
    void startePDFBetrachter(String dateiErweiterung, File datei);

    /**
     * Gibt den Betrachter frei.
     */
    void dispose();

    //
    // Versionsinformation
    //
    /** Version Control System - Revision  */
    public static final String RCS_REVISION = "$Revision: 200631 $";
}
