/*
 * Context for the tool-cabinet viewer, which differs from ContainerViewerContext only in the menu
 * bar it supplies.
 */
package DE.gardetro.jwam.tools.desktop;

import javax.swing.JMenuBar;

public class WerkzeugkastenViewerContext extends ContainerViewerContext {

    /* (non-Javadoc)
     * @see DE.gardetro.jwam.tools.desktop.ContainerViewerContext#createJMenuBar()
     */
    @Override
    protected JMenuBar createJMenuBar() {
        // Each call builds a new, fully assembled WerkzeugkastenMenuBar.
        return new WerkzeugkastenMenuBar();
    }

    //
    // Versionsinformation
    //
    /** Version Control System - Revision  */
    public static final String RCS_REVISION = "$Revision: 509642 $";
}
