package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.util.KeyIntfc;

import java.awt.Component;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Renderer fuer Listen und Comboboxen mit KeyIntfc-Elementen und Strings.
 * Die Darstellung waehlt das Format (Konstanten dieser Klasse); der mitgelieferte
 * KeySelectionManager sucht bei Formaten mit Nummer ueber die eingetippte Nummer,
 * sonst ueber den Anfang des Namens.
 */
public class SimpleListCellRenderer extends DefaultListCellRenderer {

    /** Nummer und Name: "12 Name". */
    public static final int NAME_NUMMER_NICHT_FORMATIERT = 0;
    /** Nummer und Name, getrennt: "12 - Name". */
    public static final int NAME_NUMMER_FORMATIERT = 1;
    /** Nur der Name. */
    public static final int NAME = 2;

    /** Zeit in ms, nach der eine neue Eingabe die Suche von vorn beginnt. */
    private static final long SUCH_PAUSE = 1000;

    private int format;
    private JComboBox.KeySelectionManager keySelectionManager = new Suche();

    public SimpleListCellRenderer() {
        this(NAME);
    }

    public SimpleListCellRenderer(int format) {
        this.format = format;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public JComboBox.KeySelectionManager getKeySelectionManager() {
        return keySelectionManager;
    }

    public void setKeySelectionManager(JComboBox.KeySelectionManager keySelectionManager) {
        this.keySelectionManager = keySelectionManager;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        return super.getListCellRendererComponent(list, text(value), index, isSelected, cellHasFocus);
    }

    /**
     * Liefert den Text, den das Element im aktuellen Format zeigt.
     */
    public String text(Object value) {
        if (value == null) {
            return "";
        }
        if (!(value instanceof KeyIntfc)) {
            return value.toString();
        }
        KeyIntfc key = (KeyIntfc) value;
        switch (format) {
        case NAME_NUMMER_NICHT_FORMATIERT:
            return key.getNummer() + " " + key.getName();
        case NAME_NUMMER_FORMATIERT:
            return key.getNummer() + " - " + key.getName();
        default:
            return key.getName();
        }
    }

    private boolean mitNummer() {
        return format == NAME_NUMMER_NICHT_FORMATIERT || format == NAME_NUMMER_FORMATIERT;
    }

    /**
     * Type-ahead: die Tasten bilden einen Praefix; gewaehlt wird das erste Element, dessen
     * Nummer (Formate mit Nummer, Ziffern) bzw. Name so beginnt. Ohne Treffer: -1.
     */
    private class Suche implements JComboBox.KeySelectionManager {
        private String praefix = "";
        private long letzteTaste;

        public int selectionForKey(char aKey, ComboBoxModel aModel) {
            long jetzt = System.currentTimeMillis();
            if (jetzt - letzteTaste > SUCH_PAUSE) {
                praefix = "";
            }
            letzteTaste = jetzt;
            praefix += Character.toLowerCase(aKey);

            boolean nachNummer = mitNummer() && Character.isDigit(aKey);
            for (int i = 0; i < aModel.getSize(); i++) {
                Object element = aModel.getElementAt(i);
                String such;
                if (nachNummer && element instanceof KeyIntfc) {
                    such = String.valueOf(((KeyIntfc) element).getNummer());
                } else if (element instanceof KeyIntfc) {
                    such = ((KeyIntfc) element).getName();
                } else {
                    such = element == null ? "" : element.toString();
                }
                if (such != null && such.toLowerCase().startsWith(praefix)) {
                    return i;
                }
            }
            return -1;
        }
    }

    public static final String RCS_REVISION = "$Revision: 1 $";
}
