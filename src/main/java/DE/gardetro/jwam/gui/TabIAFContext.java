package DE.gardetro.jwam.gui;

import DE.gardetro.util.degexception.DegRTException;

import de.jwam.lang.contract.Contract;
import de.jwamx.technology.iafpf.interaction.ifSingleSelection;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Fenster-Context, das innerhalb eines JTabbedPane
 * dargestellt wird.
 * 
 *
 */
public class TabIAFContext extends WindowIAFContext {
    private JTabbedPane tabbedPane;
    /**
     * Speichert den Titel des Tab, falls er vor root() holen gesetzt wird.
     */
    private String title;
    private Component rootImpl;

    /**
     * Erzeuge einen Tab-Kontext und füge ihn dem Parent-Kontext hinzu. 
     * Voraussetzungen:<br/>
     * <pre>
     * parentContext != null
     * parentContext.hasRoot()
     * !parentContext.hasSubContextComponents(figurName)
     * </pre>
     * Der Tab wird in das JTabbedPane "SubtoolsTabbedPane" des Parent-Kontexts
     * eingefügt. root() ist ein JPanel, das eine Instanz von guiClass
     * (BorderLayout.CENTER) und ein TabTitleDisplay "tabTitle"
     * (BorderLayout.NORTH) enthält.
     * @param guiClass Klasse, die die Komponente enthält
     * @param figurName String Name für diesen Tab
     * @param parentContext WindowIAFContext (von parentContext)
     */
    public TabIAFContext (Class guiClass, String figurName, WindowIAFContext parentContext) {
        super();
        Contract.requireNotNull(parentContext, "parentContext");
        Contract.require(parentContext.hasRoot(), "ParentContext hat Root-Komponente");
        Contract.require(! parentContext.hasSubContextComponents(figurName), "ParentContext enthält keine Subtool-Komponenten");
        
        // The parent must provide an ifSingleSelection named "SubtoolsTabbedPane" whose
        // implementation is a JTabbedPane; otherwise the casts fail.
        tabbedPane = (JTabbedPane)((IafWithComponent)parentContext.interactionForm(ifSingleSelection.class, "SubtoolsTabbedPane")).getIafImpl();
        
        Component gui = null;
        
        try {
            // guiClass must be a Component with an accessible no-argument constructor. Failures
            // are wrapped in DegRTException.
            gui = (Component)guiClass.newInstance();
            rootImpl = gui;
        } catch (InstantiationException e) {
            throw new DegRTException(e);
        } catch (IllegalAccessException e) {
            throw new DegRTException(e);
        }
        
        JPanel root = new JPanel(new BorderLayout());
        // The root's name serves as the tab title until a title is set, so figurName is the
        // initial title.
        root.setName(figurName);
        root.add(gui, BorderLayout.CENTER);
        // Hidden title display. Setting its value through the interaction form renames the tab.
        root.add(new TabTitleDisplay("tabTitle"), BorderLayout.NORTH);
        setRootComponent(root);
        
        // The tab is added before the context is registered with the parent.
        tabbedPane.addTab(getTitle(), root());
        parentContext.registerSubContext(figurName, this);
    }

    /**
     * Zeige den Tab. Fügt ihn bei Bedarf wieder als Tab hinzu.
     */    
    @Override
    public void show() {
        // After close() removed the tab, show adds it again at the end with the last known title.
        if(tabbedPane.indexOfComponent(root()) < 0) {
            tabbedPane.addTab(getTitle(), root());
        }
        tabbedPane.setSelectedComponent(root());
    }

    /**
     * Entfernt den Tab aus dem JTabbedPane.
     */
    public void close() {
        // Only the tab is removed. The context stays registered with its parent and can be shown
        // again.
        tabbedPane.remove(root());
    }

    @Override
    protected Component rootImpl() {
        return rootImpl;
    }

    /**
     * Setzt den Titel des Tabs.
     * @param text
     */
    private void setTitle(String text) {
        // The title is stored even while the tab is not in the pane, so a later show uses it.
        title = text;
        int index = tabbedPane.indexOfComponent(root());
        if (index >= 0) {
            tabbedPane.setTitleAt(index, text);
        }
    }
    
    /**
     * Hole den Titel, der evtl im root() Element steckt,
     * setzt den title
     * @return String des Titels
     */
    private String getTitle() {
    	// Defaults to the root's name on first use, which is figurName.
    	if(title == null) {
    		title = root().getName();	
    	}
    	
        return title;
    }

    /**
     * Unsichtbares Textfeld, dessen Text als Titel
     * des Tabs gesetzt wird.
     */
    private class TabTitleDisplay
            extends JPanel
            implements ifTextDisplay {

        TabTitleDisplay(String name) {
            this.setName(name);
            this.setVisible(false);
        }
        
        public String ifName(Class interfaceElement) {
            return getName();
        }

        @Override
        public void setTextDisplayName(String name) {
            setName(name);
        } 

        public String getTextDisplayName() {
            return getName();
        }
 
        @Override
        public void setValue (String text) {
            setTitle(text);
        }
                
    }

    public static final String RCS_REVISION = "$Revision: 509642 $";
}
