// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.handling.desktop.contextmenu;

import de.jwam.lang.contract.Contract;
import de.jwamx.handling.desktop.HotSpotContext;
import de.jwamx.technology.iafpf.guimanagement.implementation.IAFContextImpl;

import java.awt.Point;

import javax.swing.JPopupMenu;

/**
 * Context of a context menu: its root is a popup menu that show() opens at the hot spot of the
 * parent context. The interaction part fills the menu with items (ifActivator menu items) and
 * finds them by name as usual.
 */
public class ContextMenuIAFContext extends IAFContextImpl {

    private final HotSpotContext parentContext;

    public ContextMenuIAFContext(HotSpotContext parentContext) {
        Contract.require(parentContext != null, "parentContext not null");
        this.parentContext = parentContext;
        setRootComponent(new JPopupMenu());
    }

    private JPopupMenu popupMenu() {
        return (JPopupMenu) root();
    }

    /** The hot spot of the parent, relative to its hot spot component. */
    public Point hotSpotPoint() {
        return parentContext.hotSpotPoint();
    }

    public void show() {
        Point p = hotSpotPoint();
        popupMenu().pack();
        popupMenu().show(parentContext.hotSpotComponent(), p.x, p.y);
    }

    public void hide() {
        popupMenu().setVisible(false);
    }

    public void close() {
        hide();
    }
}
