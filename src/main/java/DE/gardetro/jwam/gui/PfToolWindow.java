package DE.gardetro.jwam.gui;

import DE.gardetro.util.ausfuehrer.Sperrbar;

import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;

import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.JToolBar;

/**
 * Plattform-Interface, gemeinsame Schnittstelle von Fenster und Dialog
 * Eine Implementierung dieses Interfaces delegiert alle Funktionen
 * an eine Implementierung von IToolWindow. Alle Eigenschaften des 
 * Root-Container, die nicht Container oder Component sind 
 * werden in PfRootContainer gesondert definiert.
 */
public interface PfToolWindow
     extends IToolWindow,
             ifActivator,
             ifTextDisplay,
             Sperrbar {

     @Override
     public void pack();

     public void toFront ();
     
     public void setLocation(Point point);
     
     public void show();

     /**
      * ToolWindowUtilities.makeRootVisible takes the same root and the window. A window that is
      * its own root is packed, moved onto the screen and shown. Otherwise the root is shown only
      * if the window is already visible.
      */
     public void makeRootVisible(Component rootContainer);
     
     /**
      * Redeclared here so the one interface exposes the window's whole life cycle: pack, show,
      * dispose.
      */
     @Override
     public void dispose();

     @Override
     public boolean isVisible();

    /**
     * hole die originale Content-Component des Container
     */
    public Container getContentPane();
    
    /**
     * hole den JRootPane des Containers
     */
    public JRootPane getRootPane();
    
    /**
     * hole die originale MenuBar des Container
     */
    public JMenuBar getJMenuBar();
    
    /**
     * @param newJMenuBar Die Instanz der MenuBar
     */
    public void setJMenuBar(JMenuBar newJMenuBar);
    
    /**
     * hole die originale ToolBar des Container
     */
    public JToolBar getToolBar();
    
    /**
     * @param theToolBar Die Instanz der HauptToolbar
     */
    public void setToolBar(JToolBar theToolBar);
    
    /**
     * Schliesst die Komponente komponente aus dem Sperren des Fenster aus. 
     * @see #lock()
     * @see #unlock()
     * Muss vor unlock() gerufen werden. Rufen Sie es mit null,
     * um den vorherigen Status wieder herzustellen.
     */
    public void excludeFromLock(Component comp);
    
    public static final String RCS_REVISION = "$Revision: 509642 $";
}
