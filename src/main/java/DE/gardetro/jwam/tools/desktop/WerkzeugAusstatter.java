package DE.gardetro.jwam.tools.desktop;

/**
 * Der WerkzeugAusstatter wird benutzt um eine Werkzeugkasten-Hierachie aufzubauen
 * und mit den Werkzeugen auszustatten.
 * 
 */
public class WerkzeugAusstatter {

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  // Konstanten
  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  public static final String RCS_REVISION = "$Revision: 200631 $";

  /**
   * Holds no state; all the work goes through the Werkzeugschrank singleton.
   */
  public WerkzeugAusstatter() {
  }

  /**
   * Ausstatten des Werkzeugkastens.
   * @param datei wird nicht ausgewertet
   */
  public void ausstatten(String datei) {
    // datei is ignored. Calls init() without a prefix, which is the same as the subclasses'
    // ausstatten().
    Werkzeugschrank.instance().init();

  }

  /**
   * Ausstatten des Werkzeugkastens. Beachtet nur Resourcen, 
   * die mit "Tool." beginnen.
   * I.a. verwenden dies die Subklassen
   */
  public void ausstatten() {
    // Restricts init to resources starting with "Tool.". WerkzeugAusstatterMC and
    // WerkzeugAusstatterNG override this to call init() without the prefix.
    Werkzeugschrank.instance().init("Tool.");

  }
}
