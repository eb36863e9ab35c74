/*
 * Declares the single no-argument operation that equips the desktop.
 */
package DE.gardetro.jwam.tools.desktop;

/**
 * Abstraktion von Desktopausstattungsfunktionalität.
 */
public interface DesktopAusstatter {

  void ausstatten();
  public static final String RCS_REVISION = "$Revision: 200631 $"; //#RCS

}
