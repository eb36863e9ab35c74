package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.gui.interaction.IfMultiSelection;
import DE.gardetro.jwam.tools.auswahl.MultiAuswahlMaterial;
import DE.gardetro.jwam.tools.auswahl.ToolMultiAuswaehler;
import DE.gardetro.util.DifferenceList;
import DE.gardetro.util.gui.Object2StringFormatter;

import de.jwam.handling.thing.Thing;
import de.jwam.lang.contract.Contract;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This Class is a Representation for a MultiSelection.
 * <p/>
 * It compose of a TextField and a Button
 * The TextField presentates the Selection and allows to edit it.
 * The Button calls the modal <i>ToolMultiAuswaehler</i> which allows a
 * selection of all elements of the list.
 * <p/>
 * Each object is presented by the formatter, or by
 * <code>String.valueOf</code> if no formatter is set.
 * Objects with the same presentation are grouped under one name.
 * <p/>
 * <b>Selection does not fit to presentation</b>
 * If the textfield contains names which are not in the list of
 * possible objects, the text will be presented red.
 * Names are separated by comma, semicolon or blank.
 * <p/>
 * If a button is passed in, no button of its own is created.
 */
public class PfMultiSelectionField
        extends JPanel
        implements IfMultiSelection,
        DocumentListener,
        ActionListener {
    /*** »association« ********************************************************/
    private ToolMultiAuswaehler tool;
    private JTextField textField;
    private JButton button;
    private String selectionName;
    private cmdObject selectCommand;
    /**
     * Fired when the user finishes: after a dialog result, or when focus leaves the panel.
     */
    private cmdObject selectCompletedCommand;
    private List liste;
    /**
     * Maps each representation to its object, or to a List of all objects sharing that
     * representation. It is created lazily by getMap.
     */
    private Map map;
    private List originalSelection;
    /**
     * True while the document listener is detached, so text set from code does not run
     * textChanged.
     */
    private boolean quiet;
    /*** »attribute« **********************************************************/
    private boolean textFieldEnabled = true;
    /**
     * With no formatter, String.valueOf gives the representation, so a null element appears as
     * "null".
     */
    private Object2StringFormatter formatter = null;
    /*** others ***************************************************************/
    public static final String RCS_REVISION = "$Revision: 509642 $";

    //-----------------------------------------------------------------------

    public PfMultiSelectionField() {
        this(null, null);
    }

    public PfMultiSelectionField(String selectionName) {
        this(null, selectionName);
    }

    public PfMultiSelectionField(JButton button) {
        this(button, null);
    }

    public PfMultiSelectionField(JButton button,
                                 String selectionName) {
        // Initialisierung Exemplar
        setButton(button);
        initGui();

        // Listeners are attached before the initial selection is set. setText suppresses them, so
        // construction runs no command.
        getTextField().getDocument().addDocumentListener(this);
        getButton().addActionListener(this);
        setSelectionName(selectionName);

        setSelectedObjects(new ArrayList());
    }

    public String ifName(Class ifType) {
        Contract.require(ifType != null, this, "ifType not null");
        Contract.require(ifType.isAssignableFrom(
                IfMultiSelection.class), this,
                "ifType ist Oberklasse von IfMultiSelection");

        String result;
        result = getSelectionName();

        // Fails unless a non-null name was given, through the String constructors or
        // setSelectionName.
        Contract.ensure(result != null, this, "result not null");

        return result;
    }

    //-----------------------------------------------------------------------

    /**
     * Aktiviert oder deaktiviert die Komponente.
     * Das Textfeld wird nur aktiviert, wenn es zusätzlich freigegeben ist.
     *
     * @param b wenn <code>true</code> freigegeben
     *          wenn <code>false</code> gesperrt
     */
    public synchronized void setEnabled(boolean b) {
        getTextField().setEnabled(b && isTextFieldEnabled());
        getButton().setEnabled(b);
    }

    /**
     * Diese Methode setzt die Freigabe des Textfeldes.
     *
     * @param textFieldEnabled Wert für Enabled:
     *                         <code>true</code> -> TextField wird freigegeben, sofern der Button aktiv ist
     *                         <code>false</code> -> TextField wird gesperrt.
     */
    public synchronized void setTextFieldEnabled(boolean textFieldEnabled) {
        this.textFieldEnabled = textFieldEnabled;
        getTextField().setEnabled(getButton().isEnabled() && textFieldEnabled);
    }

    /**
     * Diese Methode gibt 'true' zurück wenn das Textfeld freigegeben ist.
     *
     * @return <code>boolean</code> ob das Textfeld freigegeben ist
     */
    public boolean isTextFieldEnabled() {
        return textFieldEnabled;
    }

    public boolean isSelected() {
        return getCurrentSelection().size() > 0;
    }

    /**
     * Holt die selektierten Objekte . In der Reihenfolge, in der sie hineingekommen sind..
     */
    public List getSelectedObjects() {
        // The order rule is the same as in PfMultiSelectionArea: kept elements keep their original
        // order and new ones are appended. Example: original [A, B] and current [B, C] give [B,
        // C].
        List currentSelection = getCurrentSelection();
        List result = clone(originalSelection);
        Iterator it = originalSelection.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            if (!currentSelection.contains(o)) {
                result.remove(o);
            }
        }
        it = currentSelection.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            if (!originalSelection.contains(o)) {
                result.add(o);
            }
        }

        return result;
    }

    /**
     * Setzt die selektierten Objekte. Die Objekte werden durch den Formatter bzw.
     * <code>String.valueOf</code> repräsentiert; gleiche Darstellungen erscheinen nur einmal.
     *
     * @param objects List der selektierten Objekte
     */
    public void setSelectedObjects(List objects) {
        Contract.requireNotNull(objects, "objects");
        originalSelection = objects;
        // setText suppresses document events, so the color is updated explicitly and no select
        // command runs.
        setText(getListeAsString(objects));
        validateTextField();
    }

    public void clearSelection() {
        setText("");
    }

    /**
     * Setzt die Objekt-Liste für das Feld. Die Objekte werden durch den Formatter bzw.
     * <code>String.valueOf</code> repräsentiert; Objekte mit gleicher Darstellung werden
     * unter diesem Namen zusammengefasst.
     *
     * @param liste List der auswählbaren Objekte
     */
    public void set(List liste) {
        Contract.requireNotNull(liste, "liste");
        this.liste = liste;
        // The same map is reused and cleared, so representations from an earlier list no longer
        // match.
        getMap().clear();
        Iterator it = liste.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            Object value = getMap().get(getStringRepresentation(o));
            // Objects with equal representations are grouped into a List. Example: a, b and c all
            // shown as "X" give X -> [b, a, c].
            if (value == null) {
                getMap().put(getStringRepresentation(o), o);
            } else if (value instanceof List) {
                ((List) value).add(o);
            } else {
                List objektListe = new ArrayList();
                objektListe.add(o);
                objektListe.add(value);
                getMap().put(getStringRepresentation(o), objektListe);
            }
        }
        // Existing text may turn valid or invalid against the new list, so the color is
        // recomputed.
        validateTextField();
    }

    public void attachSelectCommand(cmdObject cmd) {
        Contract.requireNotNull(cmd, this, "cmd");
        selectCommand = cmd;
    }

    public void detachSelectCommand() {
        selectCommand = null;
    }

    /**
     * @param cmd Command for multiselection process completed after edit actions.
     */
    public void attachSelectCompletedCommand(cmdObject cmd) {
        Contract.requireNotNull(cmd, this, "cmd");
        selectCompletedCommand = cmd;
    } // attachSelectCompletedCommand

    public void detachSelectCompletedCommand() {
        selectCompletedCommand = null;
    } // detachSelectCompletedCommand

    //-----------------------------------------------------------------------

    public void actionPerformed(ActionEvent event) {
        ToolMultiAuswaehler tool = new ToolMultiAuswaehler(
                currentPosition());
        // The tool is set while the modal dialog runs, so the focus loss the dialog causes does
        // not fire selectCompleted.
        setTool(tool);
        Thing material = new MultiAuswahlMaterial(
                liste, getCurrentSelection(), "Auswahl");
        Thing result = tool.modalAbarbeiten(material);
        if (result != null) {
            List selected = ((MultiAuswahlMaterial) result).getSelected();
            // setText suppresses the listener, so textChanged and selectCompleted are each called
            // explicitly, once.
            setText(getListeAsString(selected));
            textChanged();
            selectCompleted();
        }
        setTool(null);
    } // actionPerformed

    // Trio textChange für JTextField inkl. CUT und PASTE
    public void insertUpdate(DocumentEvent event) {
        if (!quiet) textChanged();
    } // insertUpdate

    public void removeUpdate(DocumentEvent event) {
        if (!quiet) textChanged();
    } // removeUpdate

    public void changedUpdate(DocumentEvent event) {
        if (!quiet) textChanged();
    } // changedUpdate

    public void requestFocus() {
        getTextField().requestFocus();
    }


    private void initGui() {
        // The 5-pixel gaps separate the text field and the button, and the field takes all
        // remaining width.
        setLayout(new BorderLayout(5, 5));
        setTextField(new JTextField());
        add(getTextField(), BorderLayout.CENTER);
        // A button passed to the constructor gets the listeners but is not added to this panel.
        if (getButton() == null) {
            setButton(new JButton("..."));
            getButton().setPreferredSize(new Dimension(30, 21));
            add(getButton(), BorderLayout.EAST);
        }

        FocusAdapter focusAdapter = new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                // Completion fires only when the opposite component is null or is not a direct
                // child of this panel. Moving between the text field and the button does not
                // count.
                if (e.getOppositeComponent() == null || e.getOppositeComponent().getParent() != getPanel()) {
                    if (getTool() == null) {
                        selectCompleted();
                    }
                }
            }
        };
        getTextField().addFocusListener(focusAdapter);
        // Both children need the listener, since focus may leave the panel from either one.
        getButton().addFocusListener(focusAdapter);
    }

    private void textChanged() {
        validateTextField();
        // The color always follows the text, but the select command runs only for fully valid
        // text.
        if (isValid(getText()) && selectCommand != null) {
            selectCommand.setCommander(this);
            Synchronizer.instance().synchronize(selectCommand);
        }
    }

    private void selectCompleted() {
        if (selectCompletedCommand != null) {
            selectCompletedCommand.setCommander(this);
            Synchronizer.instance().synchronize(selectCompletedCommand);
        }
    }

    private void validateTextField() {
        if (isValid(getText())) {
            getTextField().setForeground(Color.black);
        } else {
            getTextField().setForeground(Color.red);
        }
    }

    // Wenn alle Wörter (Tokens durch Komma, Semikolon und/oder Blank getrennt) in der Liste stehen
    // => true
    private boolean isValid(String text) {
        // A blank is also a separator, so a representation containing a blank, comma or semicolon
        // never matches. Empty text is valid.
        StringTokenizer tok = new StringTokenizer(text, ",; ");
        while (tok.hasMoreTokens()) {
            if (!getMap().containsKey(tok.nextToken())) {
                return false;
            }
        }
        return true;
    }

    public List getCurrentSelection() {
        List result = new ArrayList();
        String text = getText();
        if (!isValid(text)) {
            // Unknown names are dropped instead of failing, so the contract check below always
            // holds.
            text = buildValidString(text);
        }
        StringTokenizer tok = new StringTokenizer(text, ",; ");
        while (tok.hasMoreTokens()) {
            Object o = getMap().get(tok.nextToken());
            Contract.check(o != null, "object not null");
            // A grouped name selects every object sharing it, and each object appears only once in
            // the result.
            if (o instanceof List) {
                Iterator it = ((List) o).iterator();
                while (it.hasNext()) {
                    Object x = it.next();
                    if (!result.contains(x)) {
                        result.add(x);
                    }
                }
            } else {
                if (!result.contains(o)) {
                    result.add(o);
                }
            }
        }
        return result;
    }

    public String getListeAsString(List list) {
        Contract.requireNotNull(list, "list");
        // Each representation is written once, joined by a comma and a blank. Example: a and b
        // both shown as "X", then c as "Y", give "X, Y".
        Set s = new HashSet();
        StringBuffer result = new StringBuffer();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String key = getStringRepresentation(it.next());
            if (!s.contains(key)) {
                if (result.length() > 0) {
                    result.append(", ");
                }
                result.append(key);
                s.add(key);
            }
        }
        return result.toString();
    }

    // Kopie der Liste im passenden Listentyp
    private List clone(List original) {
        if (original instanceof ArrayList) {
            return (ArrayList) ((ArrayList) original).clone();
        } else if (original instanceof Vector) {
            return (Vector) ((Vector) original).clone();
        } else if (original instanceof DifferenceList) {
            return (DifferenceList) ((DifferenceList) original).clone();
        }
        return new ArrayList(original);
    }

    protected void unregisterObserver() {
        // The quiet flag makes both calls idempotent, so the listener is never added or removed
        // twice in a row.
        if (!quiet) {
            getTextField().getDocument().removeDocumentListener(
                    this);
            quiet = true;
        }
    } // unregisterObserver

    protected void registerObserver() {
        if (quiet) {
            getTextField().getDocument().addDocumentListener(
                    this);
            quiet = false;
        }
    } // registerObserver

    private JPanel getPanel() {
        return this;
    }

    private ToolMultiAuswaehler getTool() {
        return tool;
    }

    private void setTool(ToolMultiAuswaehler tool) {
        this.tool = tool;
    }

    private void setTextField(JTextField textField) {
        this.textField = textField;
    }

    private JTextField getTextField() {
        return textField;
    }

    private void setButton(JButton button) {
        this.button = button;
    }

    private JButton getButton() {
        return button;
    }

    /**
     * Creates the map lazily so it is never null, even before set() is called.
     */
    private synchronized Map getMap() {
        if (map == null) {
            map = new HashMap();
        }
        return map;
    }

    public void setSelectionName(String name) {
        selectionName = name;
    }

    public String getSelectionName() {
        return selectionName;
    }

    public Object2StringFormatter getFormatter() {
        return formatter;
    }

    public void setFormatter(Object2StringFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * Document events are suppressed, so setting text from code never runs textChanged or the
     * select command.
     */
    public void setText(String text) {
        unregisterObserver();
        getTextField().setText(text);
        registerObserver();
    }

    private String getText() {
        // Surrounding blanks are trimmed before validation and tokenizing.
        return getTextField().getText().trim();
    }

    private Point currentPosition() {
        // The dialog opens directly below the component. getLocationOnScreen throws
        // IllegalComponentStateException if the component is not showing.
        Point position = getLocationOnScreen();
        position.setLocation(position.getX(),
                position.getY() + getHeight());
        return position;
    }

    // Baut aus dem aktuellen String einen gültigen zusammen
    private String buildValidString(String text) {
        // Known names are kept in order and joined by a comma and a blank. Example: "A;Z B" with Z
        // unknown gives "A, B".
        StringTokenizer tok = new StringTokenizer(text, ",; ");
        StringBuffer validStr = new StringBuffer("");
        while (tok.hasMoreTokens()) {
            String t = tok.nextToken();
            if (getMap().containsKey(t)) {
                if (validStr.length() > 0) {
                    validStr.append(", ");
                }
                validStr.append(t);
            }
        }
        return validStr.toString();
    }

    private String getStringRepresentation(Object o) {
        // The formatter must give the same strings in set() and in later lookups, since the map is
        // keyed by them. Changing it after set() leaves stale keys.
        return formatter == null ? String.valueOf(o) : formatter.format(o);
    }
}
