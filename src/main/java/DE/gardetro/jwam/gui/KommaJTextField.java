package DE.gardetro.jwam.gui;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Textfeld, das bei gesetztem kommaZuPunkt ein Komma
 * des Zehnerblocks als Dezimalseparator durch einen Punkt ersetzt.
 */
public class KommaJTextField extends JTextField {

    /**
     * Ersetzt aus dem übergebenen KeyEvent ein Komma auf dem
     * zehnerblock durch einen Punkt.
     * Diese Methode ist z.B. für ein KomponentenFeld zu benutzen.
     * @param keyEvent
     * @param warNumPadKomma
     * @return true, wenn zu überprüfen ist, ob das nächste KeyEvent ein Komma sein muss.
     */
    public static boolean processCommaKeyEvent(KeyEvent keyEvent, boolean warNumPadKomma) {
        boolean retWarNumPadKomma = false;   

        // A comma produced by the main comma key is left as it is; only a comma from another key
        // is converted.
        if (keyEvent.getKeyChar() == ',' && 
            keyEvent.getKeyCode() != KeyEvent.VK_COMMA) {

            if (keyEvent.getKeyCode() == KeyEvent.VK_DECIMAL || 
                keyEvent.getKeyCode() == KeyEvent.VK_UNDEFINED && warNumPadKomma) {

                // True only for the press event, so the flag is consumed by the typed event that
                // follows.
                retWarNumPadKomma = (keyEvent.getKeyCode() == KeyEvent.VK_DECIMAL);
                keyEvent.setKeyCode(KeyEvent.VK_PERIOD);
                keyEvent.setKeyChar('.');
            }
        }   
        
        return retWarNumPadKomma;
    }

    @Override
    protected void processKeyEvent(KeyEvent keyEvent) {
        if(isKommaZuPunkt()) {
            warNumPadKomma = processCommaKeyEvent(keyEvent, warNumPadKomma);
        }
        super.processKeyEvent(keyEvent);
    }
    public boolean isKommaZuPunkt() {
        return kommaZuPunkt;
    }

    public void setKommaZuPunkt(boolean kommaZuPunkt) {
        this.kommaZuPunkt = kommaZuPunkt;
    }

    private boolean kommaZuPunkt = false;
    
    private boolean warNumPadKomma = false;

    public static final String RCS_REVISION = "$Revision: 509642 $";
}
