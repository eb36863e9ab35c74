/*
 * Drives WindowIAFContext against small PfContainer GUIs shown on screen and checks the Swing
 * result. It covers the frame layout and location, commands attached through interaction forms,
 * embedding a subtool with its menu entries merged, a modal dialog, pulling a frame onto the
 * screen, lock and protect, a subtool as a tab, and the action negotiation of
 * HybridDragDropContext. The nested GUI classes are the roots the tests hand to a context, and
 * Protokoll records which commands fired. Each test keeps its context in a field so the @After
 * method can close it even when an assertion fails.
 */
package DE.gardetro.jwam.gui;

import static DE.gardetro.jwam.tools.GuiHilfe.klicke;
import static DE.gardetro.jwam.tools.GuiHilfe.schliesse;
import static DE.gardetro.jwam.tools.GuiHilfe.warte;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import DE.gardetro.jwam.gui.swingpf.PfContainer;
import DE.gardetro.jwam.gui.swingpf.PfJButton;
import DE.gardetro.jwam.gui.swingpf.PfJDialog;
import DE.gardetro.jwam.gui.swingpf.PfJFrame;
import DE.gardetro.jwam.gui.swingpf.PfJIcon;
import DE.gardetro.jwam.gui.swingpf.PfJLabel;
import DE.gardetro.jwam.gui.swingpf.PfJMenuItem;
import DE.gardetro.jwam.gui.swingpf.PfJTabbedPaneList;

import de.jwamx.technology.iafpf.dragdrop.DnDOperation;
import de.jwamx.technology.iafpf.dragdrop.DragDropContext;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.dnd.DnDConstants;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * A tool GUI in its window, an embedded subtool with its Extra menu entries, a subtool as
 * tab, locking with the stop button left usable, and drags between MC and JWAM components.
 */
public class WindowIAFContextTest {

    /** Tool GUI with menu, tool and status bar, two buttons and an empty place for a subtool. */
    public static class HauptGui extends PfContainer {
        /**
         * The tests look this button up as "OK" in one test and as "ok" in another.
         */
        final PfJButton ok = new PfJButton("ok", "OK");
        final PfJButton stop = new PfJButton("stop", "Stop");
        final PfJLabel info = new PfJLabel();
        final JPanel platz = new JPanel();

        public HauptGui() {
            JMenuBar menuBar = new JMenuBar();
            menuBar.add(new JMenu("Datei"));
            menuBar.add(new JMenu("Hilfe"));
            setMenuBar(menuBar);
            setToolBar(new JToolBar());
            setStatusBar(new PfJLabel());
            // The second context in the first test is created with the name "UNTERWERKZEUG" and
            // ends up with this panel as its root's parent.
            platz.setName("Unterwerkzeug");
            add(ok);
            add(stop);
            add(info);
            add(platz);
        }
    }

    /** Subtool GUI that offers one entry for the parent's menu. */
    public static class UnterGui extends PfContainer {
        final PfJMenuItem zusatz = new PfJMenuItem("Zusatz", "menuZusatz");

        public UnterGui() {
            add(new PfJLabel());
        }

        /**
         * The first test finds this entry in an "Extras" menu that is inserted into the parent
         * frame's menu bar.
         */
        public PfJMenuItem[] getMenuEntriesForRoot() {
            return new PfJMenuItem[] {zusatz};
        }
    }

    /** Modal dialog GUI with its own position. */
    public static class DialogGui extends PfContainer {
        public DialogGui() {
            setModal(true);
            // The dialog test expects exactly this point as the dialog's location on screen.
            setPosition(new Point(300, 200));
            add(new PfJLabel());
        }
    }

    /** Tool GUI with the tabbed pane for subtools. */
    public static class TabGui extends PfContainer {
        final PfJTabbedPaneList tabs = new PfJTabbedPaneList();

        public TabGui() {
            tabs.setSelectionName("SubtoolsTabbedPane");
            tabs.addTab("Start", new JPanel());
            add(tabs);
        }
    }

    /**
     * Empty on purpose: the tab test only checks that the tab's root is of this type.
     */
    public static class TabInhalt extends PfContainer {
    }

    private final Protokoll p = new Protokoll();
    private WindowIAFContext context;

    @After
    public void schliessen() throws Exception {
        if (context != null) {
            // The close runs on the event thread, and invokeAndWait blocks until it has finished,
            // so the next test does not start while this window is still open.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    context.close();
                }
            });
        }
    }

    @Test(timeout = 20000)
    public void fensterMitLeistenUndEingebettetemUnterwerkzeug() throws Exception {
        HauptGui gui = new HauptGui();
        context = new WindowIAFContext(gui);
        PfJFrame frame = (PfJFrame) context.root();
        assertSame(gui.getMenuBar(), frame.getJMenuBar());
        BorderLayout layout = (BorderLayout) frame.getContentPane().getLayout();
        assertSame(gui, layout.getLayoutComponent(BorderLayout.CENTER));
        assertSame(gui.getToolBar(), layout.getLayoutComponent(BorderLayout.NORTH));
        assertSame(gui.getStatusBar(), layout.getLayoutComponent(BorderLayout.SOUTH));
        // HauptGui sets no position, yet the frame is expected at (200, 0).
        assertEquals(new Point(200, 0), frame.getLocation());

        ((ifActivator) context.interactionForm(ifActivator.class, "exit")).attachActivateCommand(p.aktivieren("exit"));
        ((ifActivator) context.interactionForm(ifActivator.class, "OK")).attachActivateCommand(p.aktivieren("ok"));
        ((ifTextDisplay) context.interactionForm(ifTextDisplay.class, "frameTextDisplay")).setValue("Auftrag");
        // Shown only after the commands are attached, so the first click and the close box already
        // reach Protokoll.
        context.show();
        warte("Fenster", frame::isShowing);
        assertEquals("Auftrag", frame.getTitle());
        gui.ok.doClick();
        schliesse(frame);
        // Both entries arrive in a single holen call in click order: first the OK button, then the
        // close box.
        assertEquals(Arrays.asList("ok", "exit"), p.holen());
        assertTrue("the close box only fires exit", frame.isShowing());

        // subtool as ToolObject.getSubContext makes it; names ignore case
        WindowIAFContext unter = new WindowIAFContext(UnterGui.class, "UNTERWERKZEUG", context);
        UnterGui unterGui = (UnterGui) unter.root();
        assertSame(gui.platz, unterGui.getParent());
        assertTrue(context.hasSubContext("unterwerkzeug"));
        assertTrue(unter.isEmbedded());
        JMenuBar menuBar = frame.getJMenuBar();
        // The bar had two menus, Datei and Hilfe. Embedding the subtool adds Extras between them
        // at index 1, so Hilfe moves to index 2.
        assertEquals(3, menuBar.getMenuCount());
        assertEquals("Extras", menuBar.getMenu(1).getText());
        assertEquals("Hilfe", menuBar.getMenu(2).getText());
        ((ifActivator) unter.interactionForm(ifActivator.class, "menuZusatz")).attachActivateCommand(p.aktivieren("zusatz"));
        // The item sits in the parent frame's menu bar, but it fires the command attached through
        // the subtool's context.
        menuBar.getMenu(1).getItem(0).doClick();
        assertEquals(Collections.singletonList("zusatz"), p.holen());
        // The commander passed on by the command is the menu item object the subtool GUI created.
        assertSame(unterGui.zusatz, p.absender);
    }

    @Test(timeout = 20000)
    public void modalerDialogAnSeinerPosition() throws Exception {
        context = new WindowIAFContext(new DialogGui());
        final PfJDialog dialog = (PfJDialog) context.root();
        assertTrue(dialog.isModal());
        // A one-element array lets the anonymous thread hand the location back, because a local
        // used inside it must be final.
        final Point[] gezeigtBei = new Point[1];
        // A second thread is needed because context.show() blocks the test thread for as long as
        // the modal dialog is open.
        Thread schliesser = new Thread() {
            public void run() {
                try {
                    warte("Dialog", dialog::isShowing);
                    gezeigtBei[0] = dialog.getLocationOnScreen();
                } finally {
                    // The dispose is queued on the event thread from finally, so the dialog also
                    // closes when the wait fails; otherwise show would never return and only the
                    // timeout would end the test.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            dialog.dispose();
                        }
                    });
                }
            }
        };
        schliesser.start();
        context.show(); // returns when the modal dialog is closed
        // The join makes sure gezeigtBei[0] has been written before it is asserted.
        schliesser.join();
        assertEquals(new Point(300, 200), gezeigtBei[0]);
    }

    /** Tool GUI placed with its lower part below the screen's bottom edge. */
    public static class RandGui extends HauptGui {
        public RandGui() {
            Dimension schirm = Toolkit.getDefaultToolkit().getScreenSize();
            // Example: on a screen 1080 pixels high the top edge is at 1030, so nearly the whole
            // frame would lie below the screen.
            setPosition(new Point(100, schirm.height - 50));
        }
    }

    @Test(timeout = 20000)
    public void fensterWirdGanzAufDenBildschirmGeholt() throws Exception {
        context = new WindowIAFContext(new RandGui());
        PfJFrame frame = (PfJFrame) context.root();
        context.show();
        warte("Fenster", frame::isShowing);
        Dimension schirm = Toolkit.getDefaultToolkit().getScreenSize();
        assertTrue(frame.getY() + frame.getHeight() <= schirm.height);
        // The frame is moved vertically only; x stays at the 100 that RandGui asked for.
        assertEquals(100, frame.getX());
    }

    @Test(timeout = 20000)
    public void sperrenLaesstNurStopBedienbar() throws Exception {
        HauptGui gui = new HauptGui();
        context = new WindowIAFContext(gui);
        PfJFrame frame = (PfJFrame) context.root();
        ((ifActivator) context.interactionForm(ifActivator.class, "ok")).attachActivateCommand(p.aktivieren("ok"));
        ifActivator stop = (ifActivator) context.interactionForm(ifActivator.class, "stop");
        stop.attachActivateCommand(p.aktivieren("stop"));
        context.show();
        warte("Fenster", frame::isShowing);

        // The stop button is excluded after locking, and the glass pane and wait cursor are then
        // expected.
        context.lock();
        context.excludeFromLock(stop);
        assertTrue(frame.getGlassPane().isVisible());
        assertEquals(Cursor.WAIT_CURSOR, frame.getCursor().getType());
        // This click is swallowed while locked, so only "stop" is recorded.
        klicke(gui.ok);
        klicke(gui.stop);
        assertEquals(Collections.singletonList("stop"), p.holen());

        context.excludeFromLock(null);
        context.unlock();
        assertFalse(frame.getGlassPane().isVisible());
        assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
        klicke(gui.ok);
        assertEquals(Collections.singletonList("ok"), p.holen());

        // Protect disables the button, while the label keeps its enabled state; unprotect enables
        // the button again.
        context.protect();
        assertFalse(gui.ok.isEnabled());
        assertTrue("labels stay as they are", gui.info.isEnabled());
        context.unprotect();
        assertTrue(gui.ok.isEnabled());
    }

    @Test(timeout = 20000)
    public void unterwerkzeugAlsTab() throws Exception {
        TabGui gui = new TabGui();
        context = new WindowIAFContext(gui);
        // The new tab comes after the existing "Start" tab, at index 1, with the context name as
        // its title.
        TabIAFContext tab = new TabIAFContext(TabInhalt.class, "Auftrag", context);
        assertEquals(2, gui.tabs.getTabCount());
        assertEquals("Auftrag", gui.tabs.getTitleAt(1));
        assertTrue(tab.rootImpl() instanceof TabInhalt);
        ((ifTextDisplay) tab.interactionForm(ifTextDisplay.class, "tabTitle")).setValue("Auftrag 4711");
        assertEquals("Auftrag 4711", gui.tabs.getTitleAt(1));

        // Closing removes the tab. Showing it again puts it back at index 1, selects it, and keeps
        // the title set before the close.
        tab.close();
        assertEquals(1, gui.tabs.getTabCount());
        tab.show();
        assertEquals(2, gui.tabs.getTabCount());
        assertEquals(1, gui.tabs.getSelectedIndex());
        assertEquals("Auftrag 4711", gui.tabs.getTitleAt(1));
    }

    /**
     * No timeout is set because nothing is shown or awaited; the context is only built around a
     * plain panel.
     */
    @Test
    public void zugZwischenMcUndJwamKomponenten() {
        JPanel gui = new JPanel();
        PfJIcon icon = new PfJIcon();
        // As a drag source the icon offers move and copy; as a drop target it takes copy only.
        icon.setDragDnDOperations(new DnDOperation[] {DnDOperation.MOVE, DnDOperation.COPY});
        icon.setDropDnDOperations(new DnDOperation[] {DnDOperation.COPY});
        gui.add(icon);
        context = new WindowIAFContext(gui);
        HybridDragDropContext hybrid = HybridDragDropContext.getInstance();
        // The hybrid context is the shared instance that DragDropContext.instance() returns, so
        // any state left in it carries over to other code using that instance.
        assertSame(hybrid, DragDropContext.instance());
        assertNotNull("attached when the context takes the root", icon.getDropTarget());

        // an MC component starts a drag; the pointer enters the JWAM icon
        hybrid.dragFromMCComponentStarted(DnDConstants.ACTION_COPY_OR_MOVE);
        hybrid.setDropComponent(icon);
        assertTrue(hybrid.isDragToNonMCComponent());
        // The MC side offers copy-or-move and the icon takes copy only, so the resulting drop
        // action is copy.
        assertEquals(DnDConstants.ACTION_COPY, hybrid.getDropAction());

        // the JWAM icon is dragged onto an MC component that takes moves only
        hybrid.setDragComponent(icon);
        // The icon drags move or copy and the MC target takes move, so the action is move, and the
        // drag no longer goes to a non-MC component.
        hybrid.mcDropComponentEntered(DnDConstants.ACTION_MOVE);
        assertFalse(hybrid.isDragToNonMCComponent());
        assertEquals(DnDConstants.ACTION_MOVE, hybrid.getDropAction());
        // Leaving the MC target clears the drop component and sets the action back to NONE.
        hybrid.mcDropComponentExited();
        assertNull(hybrid.dropComponent());
        assertEquals(DnDConstants.ACTION_NONE, hybrid.getDropAction());
        // Resets the drag component on the shared instance so it does not stay set after this
        // test.
        hybrid.setDragComponent(null);
    }
}
