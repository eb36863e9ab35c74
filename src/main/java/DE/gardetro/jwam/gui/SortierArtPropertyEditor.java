package DE.gardetro.jwam.gui;

import java.beans.PropertyEditorSupport;

/**
 * Ein PropertyEditor
 * zur Einstellung der Sortier-Art von Listen.
 * Der PropertyEditor verhält sich wie ein ComboBox.
 * 
 * Der Nullwert (0) entspricht dem Name-Eintrag.
 *
 */
public class SortierArtPropertyEditor extends PropertyEditorSupport {
    private int sortierArt = 0;
    /**
     * The array index is the stored int value, so reordering the names changes what stored numbers
     * mean.
     */
    private String[] sortierArtNamen = {"nach Namen", "nach Nummern", "nach Id", "keine Sortierung"};
    /**
     * Die Namen der Einträge müssen hier definiert werden.
     */
    @Override
    public String[] getTags(){
        return sortierArtNamen;
    }
    /**
     * Legt die Sortierart fest.
     */
    @Override
    public void setValue (Object value) {
        // The value must be an Integer; anything else fails the cast.
        sortierArt = ((Integer) value).intValue();
        firePropertyChange ();
    }
    @Override
    public Object getValue() {
        return new Integer(sortierArt);
    }
    @Override
    public String getAsText() {
        // Index 3 and every out-of-range value, such as -1 or 7, show "keine Sortierung".
        if(sortierArt >= 0 && sortierArt < (sortierArtNamen.length -1)) {
            return sortierArtNamen[sortierArt];
        }
        else {
            return sortierArtNamen[3];
        }
    }
    @Override
    public void setAsText(String text) {
        // Unknown text keeps the previous value, yet a change is still fired.
        for (int i=0; i < sortierArtNamen.length; i++){
            if (text.equals(sortierArtNamen[i])){
                sortierArt = i;
            }
        }
        firePropertyChange();
    } 
    public static final String RCS_REVISION = "$Revision: 509642 $";
}
