/*
 * Supplies the trash-bin viewer's GUI context, which differs from its parent only by building a
 * PapierkorbMenuBar.
 */
package DE.gardetro.jwam.tools.desktop;

import javax.swing.JMenuBar;

/**
  * Der GUIContext zum {@link DE.gardetro.jwam.tools.desktop.FpContainerViewer}
  * 
  */
  
public class PapierkorbViewerContext extends ContainerViewerContext {

	public static final String RCS_REVISION = "$Revision: 509642 $";

  protected JMenuBar createJMenuBar() {
    return new PapierkorbMenuBar();
  }
}
