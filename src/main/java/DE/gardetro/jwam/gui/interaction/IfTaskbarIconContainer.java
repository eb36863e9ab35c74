package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.interaction.ifInterface;

/** Ein Container fuer TaskbarIcons. */
public interface IfTaskbarIconContainer extends IfIconContainer
{
  /**
   * Version-control keyword string; the number between the markers is filled in by the
   * version-control system, so keep its format.
   */
  final static String RCS_REVISION = "$Revision: 200631 $";

  /**
   * Liefert die Close-Schnittstelle fuer das passende Icon. Es wird eine IdentifierString fuer das Icon uebergeben.
   * @param identifier
   * @return Schnittstelle oder null, wenn keine fuer das Icon existiert.
   */
  ifInterface getCloseIf(String identifier);

  /**
   * Setzt ein Icon in den Vordergrund. Es wird eine IdentifierString für das Icon uebergeben.
   * @param selektionsName
   */
  void foregroundIcon(String selektionsName);

}
