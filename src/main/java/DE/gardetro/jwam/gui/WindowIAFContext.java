/*
 * Wraps a Swing component tree in a GUI context and links contexts into a tree. A root that is not
 * already a PfToolWindow is placed in a new frame or modal dialog. Each sub-context is registered
 * under a lowercase name, its root is inserted into the parent's container of that name, and it is
 * tracked by weak reference so that lock and unlock reach every tool window found. Interaction
 * forms are looked up by type and lowercase name, with menu entries of PfContainer roots as a
 * fallback, and are returned behind a dynamic proxy that also implements IafWithComponent. Enable
 * state, focus, default buttons and merging menu entries into an extra menu all work on the
 * underlying Swing components.
 */
package DE.gardetro.jwam.gui;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.gui.swingpf.PfContainer;
import DE.gardetro.jwam.gui.swingpf.PfJDialog;
import DE.gardetro.jwam.gui.swingpf.PfJFrame;
import DE.gardetro.jwam.gui.swingpf.PfJMenuItem;
import DE.gardetro.util.ausfuehrer.Sperrbar;
import DE.gardetro.util.degexception.DegRTException;
import DE.gardetro.util.gui.ScreenHelper;

import de.jwam.lang.contract.Contract;
import de.jwam.technology.guimanagement.GUIContext;
import de.jwamx.technology.iafpf.guimanagement.implementation.IAFContextImpl;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class WindowIAFContext extends IAFContextImpl implements ExtendedIAFContext {
    /**
     * Sets no root component.
     */
    protected WindowIAFContext() {
    }

    /**
     * A root that is already a PfToolWindow becomes the context root as is. Any other component
     * goes in the centre of a new frame or dialog, and that window, not the component, becomes
     * root().
     */
    public WindowIAFContext(Component root) {
        Contract.requireNotNull(root, "root");
        if (root instanceof PfToolWindow) {
            setRootComponent(root);
        } else {
            setRootComponent((Component) createToolWindow(root, null));
        }
    }

    /**
     * Only for a name under which the parent already has sub-context components. No root is set
     * here, and registerSubContext then hands the registration to the base class.
     */
    public WindowIAFContext(String subcontextName, WindowIAFContext parentContext) {
        Contract.requireNotNull(parentContext, "parentContext");
        Contract.require(parentContext.hasRoot(), "ParentContext hat Root-Komponente");
        Contract.require(parentContext.hasSubContextComponents(subcontextName), "ParentContext enthält eine Subtool-Komponente mit dem Contextnamen \"" + subcontextName + "\"");

        parentContext.registerSubContext(subcontextName, this);
    }

    /**
     * The name must not yet have components in the parent. The root is used directly if it is a
     * tool window or if the parent's tree has a component with that name to embed it in. Otherwise
     * it gets its own window.
     */
    public WindowIAFContext(Component root, String subcontextName, WindowIAFContext parentContext) {
        Contract.requireNotNull(parentContext, "parentContext");
        Contract.require(parentContext.hasRoot(), "ParentContext hat Root-Komponente");
        Contract.require(!parentContext.hasSubContextComponents(subcontextName), "ParentContext enthält keine Subtool-Komponente mit dem Contextnamen \"" + subcontextName + "\"");

        if ((root instanceof PfToolWindow) || (parentContext.component(parentContext.root(), subcontextName) != null)) {
            setRootComponent(root);
        } else {
            setRootComponent((Component) createToolWindow(root, parentContext.getToolWindow()));
        }
        parentContext.registerSubContext(subcontextName, this);
    }

    /**
     * The root is built from guiClass's no-argument constructor. Instantiation and access failures
     * are rethrown as DegRTException, and a class that is not a Component fails at the cast.
     */
    public WindowIAFContext(Class guiClass, String subcontextName, WindowIAFContext parentContext) {
        Contract.requireNotNull(parentContext, "parentContext");
        Contract.require(parentContext.hasRoot(), "ParentContext hat Root-Komponente");
        Contract.require(!parentContext.hasSubContextComponents(subcontextName), "ParentContext enthält keine Subtool-Komponente mit dem Contextnamen \"" + subcontextName + "\"");

        Component root = null;
        try {
            root = (Component) guiClass.newInstance();
        } catch (InstantiationException e) {
            throw new DegRTException(e);
        } catch (IllegalAccessException e) {
            throw new DegRTException(e);
        }
        if ((root instanceof PfToolWindow) || (parentContext.component(parentContext.root(), subcontextName) != null)) {
            setRootComponent(root);
        } else {
            setRootComponent((Component) createToolWindow(root, parentContext.getToolWindow()));
        }
        parentContext.registerSubContext(subcontextName, this);
    }

    /**
     * Unlike the WindowIAFContext-parent variant, embedding depends on hasSubContextContainer, so
     * the named container must exist and be empty. Otherwise the root gets a window.
     */
    public WindowIAFContext(Class guiClass, String subcontextName, ExtendedIAFContext parentContext) {
        Contract.requireNotNull(parentContext, "parentContext");
        Contract.require(parentContext.hasRoot(), "ParentContext hat Root-Komponente");
        Contract.require(!parentContext.hasSubContextComponents(subcontextName), "ParentContext enthält keine Subtool-Komponente mit dem Contextnamen \"" + subcontextName + "\"");

        Component root = null;
        try {
            root = (Component) guiClass.newInstance();
        } catch (InstantiationException e) {
            throw new DegRTException(e);
        } catch (IllegalAccessException e) {
            throw new DegRTException(e);
        }
        if ((root instanceof PfToolWindow) || parentContext.hasSubContextContainer(subcontextName)) {
            setRootComponent(root);
        } else {
            setRootComponent((Component) createToolWindow(root, null));
        }
        parentContext.registerSubContext(subcontextName, this);
    }

    /**
     * If the name already has components, the base class registers the sub-context. Otherwise it
     * is stored under the lowercase name, and its root is added to the named component when that
     * component is a Container. Extended contexts are also tracked weakly for locking and menu
     * merging.
     */
    public void registerSubContext(String subcontextName, GUIContext subcontext) {
        if (hasSubContextComponents(subcontextName)) {
            super.registerSubContext(subcontextName, subcontext);
        } else {
            registeredSubContexts().put(subcontextName.toLowerCase(), subcontext);

            Component comp = component(root(), subcontextName);
            if ((comp != null) && (comp instanceof Container)) {
                Container container = (Container) comp;
                container.add(subcontext.root());
            }
        }
        if (subcontext instanceof ExtendedIAFContext) {
            addSubContext((ExtendedIAFContext) subcontext);
        }
    }

    /**
     * Lowercases the name to match the keys that registerSubContext stores, so lookups ignore
     * case. A null name throws.
     */
    public boolean hasSubContext(String contextName) {
        return registeredSubContexts().containsKey(contextName.toLowerCase());
    }

    /**
     * True only when the named component exists, is a Container and has no children, meaning it
     * can still take a sub-context root.
     */
    public boolean hasSubContextContainer(String subcontextName) {
        Component comp = component(root(), subcontextName);
        return (comp != null) && (comp instanceof Container) && ((Container) comp).getComponentCount() == 0;
    }

    /**
     * Counts only sub-contexts still reachable, because getSubContexts drops cleared references.
     */
    public boolean hasSubContexts() {
        return getSubContexts().size() != 0;
    }

    /**
     * A non-null iaf must be a proxy from interactionForm, since it is cast to IafWithComponent.
     * When iaf is null or its implementation is not a Component, null is passed on instead.
     */
    public void excludeFromLock(ifInterface iaf) {
        if ((iaf != null) && (((IafWithComponent) iaf).getIafImpl() instanceof Component)) {
            getToolWindow().excludeFromLock((Component) ((IafWithComponent) iaf).getIafImpl());
        } else {
            getToolWindow().excludeFromLock(null);
        }
    }

    /**
     * A context counts as embedded when its root is not a tool window, for example a component
     * placed in a parent's named container.
     */
    public boolean isEmbedded() {
        return !(root() instanceof IToolWindow);
    }

    /**
     * Queued on the event dispatch thread, so this returns before the look-and-feel update runs.
     */
    public void updateComponentTree() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                SwingUtilities.updateComponentTreeUI(root());
            }
        });
    }

    /**
     * Makes the root visible through its enclosing tool window, then repositions the window.
     */
    public void show() {
        getToolWindow().makeRootVisible(root());
        relocateWindow();
    }

    /**
     * Collects the public interfaces of the form's class and all its superclasses, adds
     * IafWithComponent, and wraps the form in a proxy backed by IafInvocationHandler. Callers get
     * the proxy, so casting it to the form's concrete class fails. Other methods here reach the
     * Swing component through getIafImpl.
     */
    public ifInterface interactionForm(Class iafType, String name) {
        ifInterface iaf = getInteractionForm(iafType, name);

        Set<Class<?>> interfaces = getInterfaces(iaf.getClass());
        interfaces.add(IafWithComponent.class);

        return (ifInterface) Proxy.newProxyInstance(
                iaf.getClass().getClassLoader(),
                interfaces.toArray(new Class[0]),
                new IafInvocationHandler(iaf));
    }

    /**
     * Lookup order is the base class search, then the menu entries of the given root if it is a
     * PfContainer, then those of rootImpl(). The name arrives already lowercased from
     * getInteractionForm.
     */
    protected ifInterface interactionForm(Component root, Class ifType, String name) {
        ifInterface result = super.interactionForm(root, ifType, name);
        if (result != null) {
            return result;
        }
        if (root instanceof PfContainer) {
            return interactionFormImpl((PfContainer) root, ifType, name);
        }
        if (rootImpl() instanceof PfContainer) {
            return interactionFormImpl((PfContainer) rootImpl(), ifType, name);
        }
        return null;
    }

    /**
     * Compares each lowercased activator name with name as passed, so name must already be
     * lowercase, and "Exit" would never match. The first match wins, and a root without menu
     * entries yields null.
     */
    private ifInterface interactionFormImpl(PfContainer root, Class ifType, String name) {
        if (!root.hasMenuEntriesForRoot()) {
            return null;
        }
        PfJMenuItem[] items = root.getMenuEntriesForRoot();
        for (int i = 0; i < items.length; i++) {
            if (items[i].getActivatorName().toLowerCase().equals(name)) {
                return items[i];
            }
        }
        return null;
    }

    /**
     * Walks the whole tree. Only components that are interaction forms change state, and windows,
     * labels and tabbed panes are skipped. Plain containers stay as they are, but their children
     * are still visited.
     */
    @SuppressWarnings({"RefusedBequest"})
    protected void setGlobalEnableState(Component root, boolean enableState) {
        if (root == null) {
            return;
        }
        if ((root instanceof ifInterface)
                && !(root instanceof Window)
                && !(root instanceof JLabel)
                && !(root instanceof JTabbedPane)) {
            root.setEnabled(enableState);
        }
        if (root instanceof Container) {
            Component[] childs = ((Container) root).getComponents();
            for (int idx = 0; idx < childs.length; idx++) {
                setGlobalEnableState(childs[idx], enableState);
            }
        }
    }

    /**
     * Looks the form up again inside the Runnable and requests focus on its component, waiting
     * until the event dispatch thread has done this.
     */
    public void setFocus(final Class ifType, final String name) {
        Contract.requireNotNull(ifType, "interaction forms type");
        Contract.requireNotNull(name, "name");
        Contract.require(hasInteractionForm(ifType, name), "context has interaction form of type <" + ifType + "> and name <" + name + ">");

        fuehreImEDTAusUndWarte(new Runnable() {
            public void run() {
                Component comp = (Component) ((IafWithComponent) interactionForm(ifType, name)).getIafImpl();
                comp.requestFocus();
            }
        });

    }

    /**
     * Calls run directly when already on the event dispatch thread, because invokeAndWait throws
     * an Error if called from it. Its checked exceptions are wrapped in DegRTException.
     */
    private void fuehreImEDTAusUndWarte(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(runnable);
            } catch (InterruptedException ire) {
                throw new DegRTException(ire);
            } catch (InvocationTargetException ite) {
                throw new DegRTException(ite);
            }
        }
    }

    /**
     * The button must be a proxy from interactionForm whose component is a JButton. The root pane
     * is the one that contains root().
     */
    public void setDefaultButton(ifActivator button) {
        Contract.requireNotNull(button, "button");
        Contract.require(((IafWithComponent) button).getIafImpl() instanceof JButton, "button ist vom Typ JButton");

        SwingUtilities.getRootPane(root()).setDefaultButton((JButton) ((IafWithComponent) button).getIafImpl());
    }

    /**
     * Clears the default button of the root pane that contains root().
     */
    public void removeDefaultButton() {
        SwingUtilities.getRootPane(root()).setDefaultButton(null);
    }

    /**
     * Returns null when no component has this name or when it is not a Container.
     */
    public Container getSubContextComponent(String subcontextName) {
        Component comp = component(root(), subcontextName);
        return ((comp == null) || !(comp instanceof Container) ? null : (Container) (comp));
    }

    /**
     * Locks every window from getToolWindows: this context's own window, those of its
     * sub-contexts, and the window around root().
     */
    protected void doLock() {
        for (Sperrbar window : getToolWindows()) {
            window.lock();
        }
    }

    /**
     * Unlocks the same set of windows that doLock locks.
     */
    protected void doUnlock() {
        for (Sperrbar window : getToolWindows()) {
            window.unlock();
        }
    }

    /**
     * Registers the component with the shared drag-and-drop context.
     */
    protected void initDragDrop(Component newComponent) {
        HybridDragDropContext.getInstance().attach(newComponent);
    }

    /**
     * Removes the component from the shared drag-and-drop context.
     */
    protected void exitDragDrop(Component newComponent) {
        HybridDragDropContext.getInstance().detach(newComponent);
    }

    /**
     * Hook for the component that holds the context's content; here it is simply root().
     */
    protected Component rootImpl() {
        return root();
    }

    /**
     * Climbs the parents from root() until it reaches a PfToolWindow or the top. The ensure check
     * fails if the top is not a tool window, for example an embedded root not yet added anywhere.
     */
    private PfToolWindow getToolWindow() {
        Component result = root();
        while ((result.getParent() != null) && !(result instanceof PfToolWindow)) {
            result = result.getParent();
        }
        Contract.ensureNotNull(result, "result");
        Contract.ensure(result instanceof PfToolWindow, "result instanceof PfToolWindow");
        return (PfToolWindow) result;
    }

    /**
     * A modal PfRootContainer gets a modal PfJDialog, and anything else a PfJFrame. The root fills
     * the centre, the default location and fixed text-display and activator names are set, and a
     * PfRootContainer may then add bars, a default button and a position.
     */
    private PfToolWindow createToolWindow(Component root, PfToolWindow parentWindow) {
        PfToolWindow window;
        if ((root instanceof PfRootContainer) && ((PfRootContainer) root).isModal()) {
            window = new PfJDialog(true);
        } else {
            window = new PfJFrame();
        }

        window.getContentPane().setLayout(new BorderLayout());
        window.getContentPane().add("Center", root);
        window.setLocation(getDefaultLocation());
        window.setTextDisplayName("frameTextDisplay");
        window.setActivatorName("exit");

        if (root instanceof PfRootContainer) {
            zusatzInfoFuerFensterAuswerten((PfRootContainer) root, window);
        }
        Contract.ensureNotNull(window, "window");
        return window;
    }

    /**
     * The toolbar goes north and the status bar south, around the centred root. A non-null
     * position from the root replaces the default location set just before.
     */
    private void zusatzInfoFuerFensterAuswerten(PfRootContainer root, PfToolWindow window) {
        if (root.getMenuBar() != null) {
            window.setJMenuBar(root.getMenuBar());
        }
        if (root.getToolBar() != null) {
            window.setToolBar(root.getToolBar());
            window.getContentPane().add("North", root.getToolBar());
        }
        if (root.getStatusBar() != null) {
            window.getContentPane().add("South", root.getStatusBar());
        }
        if (root.getDefaultCommandButton() != null) {
            window.getRootPane().setDefaultButton(root.getDefaultCommandButton());
        }
        if (root.getPosition() != null) {
            window.setLocation(root.getPosition());
        }
    }

    /**
     * Only a PfContainer with menu entries for the root contributes. Each entry is appended to the
     * extra menu in the menu bar of this context's enclosing tool window.
     */
    private void addExtraMenu(Component subcomponent) {
        if ((subcomponent instanceof PfContainer) && (((PfContainer) subcomponent).hasMenuEntriesForRoot())) {
            JMenu extraMenu = retrieveExtrasMenu(getToolWindow().getJMenuBar());

            JMenuItem[] extraMenuEntries = ((PfContainer) subcomponent).getMenuEntriesForRoot();
            for (int i = 0; i < extraMenuEntries.length; i++) {
                extraMenu.add(extraMenuEntries[i]);
            }
            return;
        }
    }

    /**
     * Picks the menu whose text equals the configured text, taking the last one if several match.
     * If none matches, it creates one with the configured name and text and mnemonic X. With more
     * than one menu, the new menu goes before the last: menus A, B, C become A, B, new, C, while a
     * bar holding only A becomes A, new.
     */
    private JMenu retrieveExtrasMenu(JMenuBar menubar) {
        JMenu extraMenu = null;
        for (int i = 0; i < menubar.getMenuCount(); i++) {
            JMenu m = menubar.getMenu(i);
            if (m.getText().equals(getKonfig().<String>getParam("Menu.Extra.Text"))) {
                extraMenu = m;
            }
        }
        if (extraMenu == null) {
            extraMenu = new JMenu();
            extraMenu.setName(getKonfig().<String>getParam("Menu.Extra.Name"));
            extraMenu.setText(getKonfig().<String>getParam("Menu.Extra.Text"));
            extraMenu.setMnemonic(KeyEvent.VK_X);
            if (menubar.getMenuCount() > 1) {
                JMenu lastMenu = menubar.getMenu(menubar.getMenuCount() - 1);
                menubar.remove(lastMenu);
                menubar.add(extraMenu);
                menubar.add(lastMenu);
            } else {
                menubar.add(extraMenu);
            }
        }
        return extraMenu;
    }

    /**
     * On screens wider than 800 pixels, x is at least 200. For example, a width of 1280 with zero
     * insets gives (200, 0), while a width of exactly 800 gives (0, 0). The top inset is always
     * used for y.
     */
    private Point getDefaultLocation() {
        Insets screenInsets = ScreenHelper.getDefaultScreenInsets();
        if (Toolkit.getDefaultToolkit().getScreenSize().getWidth() > 800) {
            return new Point(Math.max(200, screenInsets.left), screenInsets.top);
        }
        return new Point(screenInsets.left, screenInsets.top);
    }

    /**
     * Lowercases the name before searching. The check fails with the name and the root's class
     * name when nothing is found.
     */
    private ifInterface getInteractionForm(Class ifType, String name) {
        Contract.requireNotNull(ifType, "interaction forms type");
        Contract.requireNotNull(name, "name");
        ifInterface result = interactionForm(root(), ifType, name.toLowerCase());
        Contract.check(result != null, "InteractionForm >" + name + "< not found in Root-Component " + root().getClass().getName());
        Contract.ensureNotNull(result, "result");
        return result;
    }

    /**
     * Merges the public interfaces each class declares, from clazz up to Object. Interfaces
     * extended by these come along automatically in the proxy.
     */
    private Set<Class<?>> getInterfaces(Class<?> clazz) {
        Set<Class<?>> interfaceList = getInterfacesForClass(clazz);
        clazz = clazz.getSuperclass();
        if (clazz != null) {
            interfaceList.addAll(getInterfaces(clazz));
        }
        return interfaceList;
    }

    /**
     * Non-public interfaces are left out, because Proxy requires all non-public interfaces to be
     * in one package.
     */
    private Set<Class<?>> getInterfacesForClass(Class<?> clazz) {
        Set<Class<?>> interfaceList = new HashSet<Class<?>>();
        for (Class<?> intfc : clazz.getInterfaces()) {
            if (Modifier.isPublic(intfc.getModifiers())) {
                interfaceList.add(intfc);
            }
        }
        return interfaceList;
    }

    /**
     * Repositioning works on root(), which is the tool window unless the context is embedded.
     */
    private void relocateWindow() {
        ToolWindowUtilities.relocateWindow(root());
    }

    /**
     * Held through weak references, so a sub-context can be garbage collected without being
     * unregistered. Synchronized with getSubContexts, which prunes the same list.
     */
    private synchronized void addSubContext(ExtendedIAFContext subcontext) {
        Contract.requireNotNull(subcontext, "subcontext");
        subContexts.add(new WeakReference(subcontext));
        if (subcontext instanceof WindowIAFContext) {
            addExtraMenu(((WindowIAFContext) subcontext).rootImpl());
        }
    }

    /**
     * Returns a snapshot of live sub-contexts and removes cleared references from subContexts as
     * it goes.
     */
    private synchronized Set<ExtendedIAFContext> getSubContexts() {
        Set<ExtendedIAFContext> result = new HashSet<ExtendedIAFContext>();
        Iterator<WeakReference<ExtendedIAFContext>> it = subContexts.iterator();
        while (it.hasNext()) {
            WeakReference<ExtendedIAFContext> ref = it.next();
            ExtendedIAFContext subcontext = ref.get();
            if (subcontext != null) {
                result.add(subcontext);
            } else {
                it.remove();
            }
        }
        return result;
    }

    /**
     * Adds the window around root() to the context's own windows, so an embedded context also
     * locks the window it sits in. The Set removes duplicates.
     */
    private Set<Sperrbar> getToolWindows() {
        Set<Sperrbar> result = getOwnToolWindows();
        result.add(getToolWindow());
        return result;
    }

    /**
     * Recurses into WindowIAFContext sub-contexts. Any other extended sub-context is itself
     * lockable and is added directly.
     */
    private Set<Sperrbar> getOwnToolWindows() {
        Set<Sperrbar> result = new HashSet<Sperrbar>();
        if (hasRoot() && (root() instanceof PfToolWindow)) {
            result.add((Sperrbar) root());
        }

        Iterator<ExtendedIAFContext> it = getSubContexts().iterator();
        while (it.hasNext()) {
            Sperrbar subContext = it.next();
            if (subContext instanceof WindowIAFContext) {
                result.addAll(((WindowIAFContext) subContext).getOwnToolWindows());
            } else {
                result.add(subContext);
            }
        }
        return result;
    }

    private static Konfig getKonfig() {
        return konfig;
    }

    /**
     * Weak references to registered extended sub-contexts, accessed only through the synchronized
     * methods above.
     */
    private final List<WeakReference<ExtendedIAFContext>> subContexts = new ArrayList<WeakReference<ExtendedIAFContext>>();
    /**
     * Loaded once when the class is initialised and shared by all instances. It provides the extra
     * menu's name and text.
     */
    private static Konfig konfig = KonfigFactory.getKonfig("DE.gardetro.jwam.gui.PfRes");

    public static final String RCS_REVISION = "$Revision: 398250 $";

}
