// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.guimanagement.implementation;

import de.jwam.lang.contract.Contract;
import de.jwam.technology.guimanagement.GUIContext;
import de.jwamx.technology.iafpf.dragdrop.DragDropContext;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;
import de.jwamx.technology.iafpf.interaction.ifDrag;
import de.jwamx.technology.iafpf.interaction.ifDrop;
import de.jwamx.technology.iafpf.interaction.ifInterface;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Window;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JMenu;

/**
 * IAFContext on a Swing component tree. Setting the root attaches its drag and drop components
 * (initDragDrop). Interaction forms are searched depth first through the tree, menus through
 * their items; components that are roots of registered sub-contexts are left to those.
 */
public class IAFContextImpl implements IAFContext {

    private Component root;
    private final Map<String, GUIContext> subContexts = new HashMap<String, GUIContext>();
    private int lockCount;

    public IAFContextImpl() {
    }

    // root

    protected void setRootComponent(Component newRoot) {
        if (root != null) {
            dragDropComponents(root, false);
        }
        root = newRoot;
        if (root != null) {
            dragDropComponents(root, true);
        }
    }

    protected Component rootComponent() {
        return root;
    }

    public Component root() {
        return root;
    }

    public boolean hasRoot() {
        return root != null;
    }

    // lookup

    public Component component(Component start, String name) {
        if (start == null || name == null) {
            return null;
        }
        if (name.equalsIgnoreCase(start.getName())) {
            return start;
        }
        if (start instanceof JMenu) {
            Component[] items = ((JMenu) start).getMenuComponents();
            for (int i = 0; i < items.length; i++) {
                Component result = component(items[i], name);
                if (result != null) {
                    return result;
                }
            }
        }
        if (start instanceof Container) {
            Component[] children = ((Container) start).getComponents();
            for (int i = 0; i < children.length; i++) {
                Component result = component(children[i], name);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    public ifInterface interactionForm(Class ifType, String name) {
        Contract.require(hasInteractionForm(ifType, name), "context has interaction form " + ifType.getName() + " \"" + name + "\"");
        return interactionForm(root(), ifType, name.toLowerCase());
    }

    public boolean hasInteractionForm(Class ifType, String name) {
        return hasRoot() && interactionForm(root(), ifType, name.toLowerCase()) != null;
    }

    /** The form of type ifType whose ifName(ifType) equals name without regard to case, or null. */
    protected ifInterface interactionForm(Component start, Class ifType, String name) {
        return searchForm(start, ifType, name, true);
    }

    /** Searches the items of a menu: items, sub-menus and their items. */
    protected ifInterface pfInJMenu(JMenu rootmenu, Class ifType, String name) {
        Component[] items = rootmenu.getMenuComponents();
        for (int i = 0; i < items.length; i++) {
            ifInterface result = searchForm(items[i], ifType, name, false);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    private ifInterface searchForm(Component c, Class ifType, String name, boolean isStart) {
        if (c == null) {
            return null;
        }
        if (!isStart && isSubContextRoot(c)) {
            return null;
        }
        if (matches(c, ifType, name)) {
            return (ifInterface) c;
        }
        if (c instanceof JMenu) {
            return pfInJMenu((JMenu) c, ifType, name);
        }
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                ifInterface result = searchForm(children[i], ifType, name, false);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    private boolean matches(Component c, Class ifType, String name) {
        return (c instanceof ifInterface) && ifType.isInstance(c)
                && name.equalsIgnoreCase(((ifInterface) c).ifName(ifType));
    }

    private boolean isSubContextRoot(Component c) {
        Iterator it = subContexts.values().iterator();
        while (it.hasNext()) {
            GUIContext sub = (GUIContext) it.next();
            if (sub instanceof IAFContext && ((IAFContext) sub).hasRoot() && ((IAFContext) sub).root() == c) {
                return true;
            }
        }
        return false;
    }

    // sub-contexts

    /** The registered sub-contexts by lower-case name; callers may change it. */
    protected Map<String, GUIContext> registeredSubContexts() {
        return subContexts;
    }

    public boolean hasSubContext(String name) {
        return subContexts.containsKey(name.toLowerCase());
    }

    public GUIContext subContext(String name) {
        return subContexts.get(name.toLowerCase());
    }

    /**
     * True if the root holds a filled component of that name (a built-in sub-GUI that a
     * sub-context uses as its root); an empty container of that name is a place to embed into.
     */
    public boolean hasSubContextComponents(String name) {
        Component c = hasRoot() ? component(root(), name) : null;
        return c != null && !(c instanceof Container && ((Container) c).getComponentCount() == 0);
    }

    /** Registers the sub-context; a sub-GUI of that name in this root becomes its root. */
    public void registerSubContext(String name, GUIContext subcontext) {
        subContexts.put(name.toLowerCase(), subcontext);
        if (hasSubContextComponents(name) && subcontext instanceof IAFContextImpl) {
            ((IAFContextImpl) subcontext).setRootComponent(component(root(), name));
        }
    }

    public void unregisterSubContext(GUIContext subcontext) {
        subContexts.values().remove(subcontext);
    }

    // visibility and focus

    public void show() {
        if (root instanceof Window && !root.isVisible()) {
            ((Window) root).pack();
        }
        root.setVisible(true);
    }

    public void hide() {
        root.setVisible(false);
    }

    public void close() {
        hide();
        if (root instanceof Window) {
            ((Window) root).dispose();
        }
    }

    // locking and protection

    /** Locks nest: the first lock calls doLock, the matching last unlock calls doUnlock. */
    public synchronized void lock() {
        if (lockCount++ == 0) {
            doLock();
        }
    }

    public synchronized void unlock() {
        if (lockCount > 0 && --lockCount == 0) {
            doUnlock();
        }
    }

    /** Default lock: wait cursor on the root. */
    protected void doLock() {
        if (hasRoot()) {
            root.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    protected void doUnlock() {
        if (hasRoot()) {
            root.setCursor(Cursor.getDefaultCursor());
        }
    }

    public void protect() {
        setGlobalEnableState(root(), false);
    }

    public void unprotect() {
        setGlobalEnableState(root(), true);
    }

    /** Enables or disables every interaction form below the component. */
    protected void setGlobalEnableState(Component start, boolean enableState) {
        if (start == null) {
            return;
        }
        if (start instanceof ifInterface) {
            ((ifInterface) start).setEnabled(enableState);
        }
        if (start instanceof Container) {
            Component[] children = ((Container) start).getComponents();
            for (int i = 0; i < children.length; i++) {
                setGlobalEnableState(children[i], enableState);
            }
        }
    }

    // drag and drop

    protected void initDragDrop(Component newComponent) {
        DragDropContext.instance().attach(newComponent);
    }

    protected void exitDragDrop(Component oldComponent) {
        DragDropContext.instance().detach(oldComponent);
    }

    private void dragDropComponents(Component c, boolean attach) {
        if (c instanceof ifDrag || c instanceof ifDrop) {
            if (attach) {
                initDragDrop(c);
            } else {
                exitDragDrop(c);
            }
        }
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                dragDropComponents(children[i], attach);
            }
        }
    }
}
