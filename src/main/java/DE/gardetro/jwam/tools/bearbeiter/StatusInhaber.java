package DE.gardetro.jwam.tools.bearbeiter;

/**
 * Diese Schnittstelle zeigt an, daß die Komponente einen bestimmten Status hat,
 * also auch auf Requests eingeht, die denselben ändern.
 */
public interface StatusInhaber
{
  public static final String RCS_REVISION = "$Revision: 200631 $";

  /**
   * Three states: lesen, clean and dirty. IpObjectBearbeiter stores them as 0, 1 and 2.
   */
  boolean isLesen();
  boolean isClean();
  boolean isDirty();
  void setLesen();
  void setClean();
  void setDirty();
}
