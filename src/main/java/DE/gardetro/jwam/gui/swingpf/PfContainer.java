/*
 * Holds the settings a root container reads from a panel (menu bar, toolbar, status bar, modality,
 * position, default button), which subclasses fill through the protected setters and callers read
 * through the public getters. Helpers also derive the activator and text-display names of menu
 * items, menus and toolbar buttons from a single item name.
 */
package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.gui.PfRootContainer;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Panel with functionality of PathFinder.
 * Panel, das als Container für alle anderen PF-Elemente fungiert
 * Es hat die Funktionalitaet eines RootContainers
 */
public class PfContainer extends JPanel implements PfRootContainer {
    /**
     * Default Konstruktor
     * Statusbar wird defaultmäßig nicht angezeigt
     *
     */
    public PfContainer() {
        super();
    }

    /**
     * Derived only from getMenuEntriesForRoot, so the two must be overridden together for this to
     * report true.
     */
    public boolean hasMenuEntriesForRoot() {
        return getMenuEntriesForRoot()!=null;
    }
    
    /**
     * Returns null here, so hasMenuEntriesForRoot is false unless a subclass overrides this
     * method.
     */
    public PfJMenuItem[] getMenuEntriesForRoot() {
        return null;
    }

    /**
     * For itemName "Datei" the label is "Datei", while the activator and text-display names both
     * become "menuDatei".
     */
    protected void initMenuItem(PfJMenuItem menuItem, String itemName) {
        menuItem.setValue(itemName);
        menuItem.setActivatorName("menu"+itemName);
        menuItem.setTextDisplayName("menu"+itemName);
    }

    /**
     * A menu gets only a text-display name, with the same "menu" prefix used for items, e.g.
     * "menuDatei".
     */
    protected void initMenu(PfJMenu menu, String itemName) {
        menu. setValue(itemName);
        menu.setTextDisplayName("menu"+itemName);
    }

    /**
     * The "tb" prefix keeps a toolbar button's activator, e.g. "tbDatei", apart from the menu
     * item's "menuDatei" for the same itemName; no text-display name is set.
     */
    protected void initTbButton(PfToolbarButton button, String itemName) {
        button.setValue(itemName);
        button.setActivatorName("tb"+itemName);
    }

    /* (non-Javadoc)
     * @see DE.gardetro.jwam.gui.PfRootContainer#getMenuBar()
     */
    public JMenuBar getMenuBar() {
        return menuBar;
    }

    /* (non-Javadoc)
     * @see DE.gardetro.jwam.gui.PfRootContainer#getToolBar()
     */
    public JToolBar getToolBar() {
        return toolBar;
    }

    /* (non-Javadoc)
     * @see DE.gardetro.jwam.gui.PfRootContainer#getStatusBar()
     */
    public Component getStatusBar() {
        return statusBar;
    }

    /* (non-Javadoc)
     * @see DE.gardetro.jwam.gui.PfRootContainer#isModal()
     */
    public boolean isModal() {
        return modal;
    }

    /* (non-Javadoc)
     * @see DE.gardetro.jwam.gui.PfRootContainer#getPosition()
     */
    public Point getPosition() {
        return position;
    }

    /* (non-Javadoc)
     * @see DE.gardetro.jwam.gui.PfRootContainer#getDefaultCommandButton()
     */
    public JButton getDefaultCommandButton() {
        return defaultCommandButton;
    }

    protected void setMenuBar(JMenuBar menuBar) {
        this.menuBar = menuBar;
    }

    protected void setToolBar(JToolBar toolBar) {
        this.toolBar = toolBar;
    }

    protected void setStatusBar(Component statusBar) {
        this.statusBar = statusBar;
    }

    protected void setModal(boolean modal) {
        this.modal = modal;
    }

    protected void setPosition(Point position) {
        this.position = position;
    }

    protected void setDefaultCommandButton(JButton defaultCommandButton) {
        this.defaultCommandButton = defaultCommandButton;
    }

    /**
     * Every getter returns null (or false for modal) until the matching setter has been called.
     */
    private JMenuBar menuBar;
    private JToolBar toolBar;
    private Component statusBar           = null;
    private boolean   modal               = false;
    private Point     position;
    private JButton   defaultCommandButton;

    /** RCS Versionsinformation */
    public static final String RCS_REVISION = "$Revision: 509642 $";



}
