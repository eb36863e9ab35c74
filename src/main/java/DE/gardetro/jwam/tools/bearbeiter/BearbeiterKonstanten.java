package DE.gardetro.jwam.tools.bearbeiter;

/**
 * Schnittstellen für die FP und die IP des Bearbeiters.
 * Folgende Schnittstellen werden definiert:
 * 1. {@link BearbeiterKonstanten Konstanten}.
 *
  */
public interface BearbeiterKonstanten
{

    /** Statusmarke: noch nicht initialisiert. */
    final int STATUS_UNINITIALISIERT = -1;

    /** Statusmarke: die gelesenen Daten werden gerade angezeigt. */
    final int STATUS_LESEN = 0;

    /**
     * Statusmarke: die gelesenen Daten wurden vom Nutzer nicht geändert, muessen also nicht gespeichert werden.
     */
    final int STATUS_CLEAN = 1;

    /** Statusmarke: die gelesenen Daten wurden vom Nutzer geändert und muessen gespeichert werden. */
    final int STATUS_DIRTY = 2;

    /**
     * Keyword string expanded by RCS-style version control. The status values above run from -1 to
     * 2 and are implicitly public static final.
     */
    static final String RCS_REVISION = "$Revision: 200631 $";
}
