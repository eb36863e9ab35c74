package DE.gardetro.jwam.tools.desktop;

/**
 * Der NG-WerkzeugAusstatter wird benutzt um eine Werkzeugkasten-Hierachie aufzubauen
 * und mit den Werkzeugen auszustatten.
 * 
 */
public class WerkzeugAusstatterNG extends WerkzeugAusstatter {

  ////////////////////////////////////////////////////////////////////////////////////////////////////
  // Konstanten
  //-------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  public static final String RCS_REVISION = "$Revision: 509642 $";

  /**
   * Ausstatten des Werkzeugkastens.
   */
  public void ausstatten() {
    // Unlike the base class, calls init() without the "Tool." prefix.
    Werkzeugschrank.instance().init();
  }
}
