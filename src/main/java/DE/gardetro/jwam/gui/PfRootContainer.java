package DE.gardetro.jwam.gui;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

/**
 * Bietet Zugriff auf Zusatzelemente des Root-Containers.
 *
 * Es wird erwartet, dass alle diese Component Elemente über das PfToolWindow
 * verwaltet werden und von sich aus keine Änderungen an der Anzeige vornehmen
 * (nicht einmal ungewollt z.B. durch das ToolTipManager) 
 *
 */
public interface PfRootContainer {

    /**
     * Standard Method for JFrame and JDialog
     */
    JMenuBar getMenuBar();

    /*
     * Controls the ToolBar.
     */
    JToolBar getToolBar();

    /**
     * Status bar of the root container. Like the other elements here, it is changed only through
     * the PfToolWindow.
     */
    Component getStatusBar();
    
    /**
     * liefert true für Dialoge, die modal sind
     * liefert false für normale Fenster.
     */
    boolean isModal();
    
    /**
     * Gibt die aktuelle Position zurück.
     */
    Point getPosition();

    /**
     * liefert eine Button-Component die als Standard-Aktion Button 
     * eines Dialogintrfaces dient
     */
    JButton getDefaultCommandButton();
    
    /**
     * Interface constant, implicitly public static final.
     */
    public static final String RCS_REVISION = "$Revision: 200631 $";
}
