/*
 * Window operations a tool window must offer: visibility, packing and disposal.
 */
package DE.gardetro.jwam.gui;

public interface IToolWindow {

    boolean isVisible();

    public void setVisible(boolean visible);

    void pack();

    void dispose();

    static final String RCS_REVISION = "$Revision: 200631 $";
}
