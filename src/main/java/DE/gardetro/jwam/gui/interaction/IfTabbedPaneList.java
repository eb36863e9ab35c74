package DE.gardetro.jwam.gui.interaction;

/** Interface für einen Container (wrapper) der eine Liste von Elementen enthält von denen immer
 * nur eines angezeigt wird, z.B. ein JTabbedPane. */
public interface IfTabbedPaneList extends IfSingleSelection
{
  /**
   * Interface constants are implicitly public static final, so every implementing class inherits
   * this value unless it declares its own.
   */
  public final static String RCS_REVISION = "$Revision: 217534 $";

  /** Setzt den Titel des Reiters an Position <code>index</code> */
  void setTitleAt(int index, String title);

  /** Liefert den Titel des Reiters */
  String getTitleAt(int index);

  /** Liefert den Index des Reiters mit name <code>tabName</code> */
  int indexOfTab(String tabName);

}
