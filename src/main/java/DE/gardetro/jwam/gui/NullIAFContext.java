/*
 * Provides an IAFContextImpl whose visibility, protection and focus queries all return false and
 * whose show, hide, close, protect, unprotect and setFocus do nothing, for use where a context
 * object is required but nothing should be displayed.
 */
package DE.gardetro.jwam.gui;

import de.jwamx.technology.iafpf.guimanagement.implementation.IAFContextImpl;

/**
 * Leerer Iaf-Kontext, dessen Methoden nichts tun.
 *
 */
public class NullIAFContext extends IAFContextImpl {

    /**
     * Meldet den Kontext immer als unsichtbar.
     */
    public boolean isVisible() {
       return false;

    }
    
    /**
     * Returns false even after protect, since protect keeps no state.
     */
    public boolean isProtected() {
       return false;
    }
    
    /**
     * Das Schliessen wird ignoriert.
     */
    public void close() {
    }

    public boolean hasFocus(Class ifType, String name) {
       return false;
    }
    
    @Override
    public void hide() {
    }
    
    public void protect() {
    }

    public void setFocus(Class ifType, String name) {
    }
    
    @Override
    public void show() {
    }
    
    public void unprotect() {
    }
    
    public static final String RCS_REVISION = "$Revision: 509642 $";
}
