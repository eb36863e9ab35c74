package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.gui.interaction.IfMultiSelection;
import DE.gardetro.jwam.tools.auswahl.MultiAuswahlMaterial;
import DE.gardetro.jwam.tools.auswahl.ToolMultiAuswaehler;
import DE.gardetro.util.DifferenceList;

import de.jwam.handling.thing.Thing;
import de.jwam.lang.contract.Contract;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.swingpf.pfJTextArea;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Diese Klasse ist eine Darstellung für einen Multiselect.
 * <p/>
 * Er besteht aus einer Textarea und einem Button.
 * In der Textarea wird die Auswahl dargestellt.
 * Der Button bringt den modalen <i>ToolMultiAuswaehler</i> zum Erscheinen,
 * in dem eine Auswahl aus allen möglichen Elementen (Liste)
 * möglich ist.
 * <p/>
 * Der Unterschied zum PfMultiSelectionField liegt in der Darstellung der Informationen.
 * Hier werden die einzelnen Namen der Objekte untereinander ausgegeben. (Es wird
 * ein <code>toString()</code> der Objekte durchgeführt).
 * <p/>
 * <b>Auswahl passt nicht zur Darstellung</b>
 * Enthält die Auswahl Namen, die nicht in der Liste der Auswahlmöglichkeiten
 * stehen, wird der Text rot dargestellt.
 * <p/>
 * Intern werden die Namen der Auswahl durch Komma und/oder Semikolon getrennt.
 * <p/>
 * Wird ein Button übergeben, legt die Komponente keinen eigenen Button an.
 */
public class PfMultiSelectionArea
        extends JPanel
        implements IfMultiSelection,
        DocumentListener,
        ActionListener {
    /*** »association« ********************************************************/
    private pfJTextArea textArea;
    /**
     * Only the button's enabled state is read later: setTextAreaEnabled uses it to stand for the
     * component's enabled state.
     */
    private JButton button;
    private String selectionName;
    private cmdObject selectCommand;
    private List liste;
    /**
     * Maps each element's toString() to the element and is filled by set(). If two elements share
     * a name, the later one replaces the earlier.
     */
    private Map map;
    /**
     * This is the list last passed to setSelectedObjects, kept by reference to preserve order in
     * getSelectedObjects.
     */
    private List originalSelection;
    /**
     * True while the document listener is detached. unregisterObserver and registerObserver keep
     * this flag and the listener in step.
     */
    private boolean quiet;
    /**
     * Holds the selection as names joined by comma or semicolon. Validation and selection read
     * this string, not the text shown in the area.
     */
    private String intString;
    /*** »attribute« **********************************************************/
    private boolean textAreaEnabled = true;
    /*** others ***************************************************************/
    public static final String RCS_REVISION = "$Revision: 509642 $";

    //-----------------------------------------------------------------------

    public PfMultiSelectionArea() {
        this(null);
    }

    public PfMultiSelectionArea(
            JButton button) {
        // Initialisierung Exemplar
        setButton(button);
        initGui();
        // An empty list gives an empty string, so no name is looked up and the map may still be
        // null here. Its registerObserver also attaches the document listener, once.
        setSelectedObjects(new ArrayList());

        getButton().addActionListener(this);
    }

    public String ifName(Class ifType) {
        Contract.require(ifType != null, this, "ifType not null");
        // ifType must be IfMultiSelection itself or one of its supertypes.
        Contract.require(ifType.isAssignableFrom(
                IfMultiSelection.class), this,
                "ifType ist Oberklasse von IfMultiSelection");

        String result;
        result = getSelectionName();

        // Fails unless setSelectionName was called with a non-null name.
        Contract.ensure(result != null, this, "result not null");

        return result;
    }

    //-----------------------------------------------------------------------

    /**
     * Aktiviert oder deaktiviert die Komponente.
     * Die Textarea wird nur aktiviert, wenn sie zusätzlich freigegeben ist.
     *
     * @param b wenn <code>true</code> freigegeben
     *          wenn <code>false</code> gesperrt
     */
    public synchronized void setEnabled(boolean b) {
        // The text area is enabled only if both the component and the separate text area switch
        // allow it.
        getTextArea().setEnabled(b && isTextAreaEnabled());
        getButton().setEnabled(b);
    }

    public synchronized void setEditable(boolean b) {
        getTextArea().setEditable(b);
    }

    /**
     * Diese Methode setzt die Freigabe der Textarea.
     *
     * @param textAreaEnabled Wert für Enabled:
     *                        <code>true</code> -> TextArea wird freigegeben, sofern der Button aktiv ist
     *                        <code>false</code> -> TextArea wird gesperrt.
     */
    public synchronized void setTextAreaEnabled(boolean textAreaEnabled) {
        this.textAreaEnabled = textAreaEnabled;
        // Because the button's state is checked, enabling the text area never overrides a disabled
        // component.
        getTextArea().setEnabled(getButton().isEnabled() && textAreaEnabled);
    }

    /**
     * Diese Methode gibt 'true' zurück wenn die Textarea freigegeben ist.
     *
     * @return <code>boolean</code> ob die Textarea freigegeben ist
     */
    public boolean isTextAreaEnabled() {
        return textAreaEnabled;
    }

    public boolean isSelected() {
        // Requires the stored selection string to be valid, as getCurrentSelection does.
        return getCurrentSelection().size() > 0;
    }

    /**
     * Holt die selektierten Objekte . In der Reihenfolge, in der sie hineingekommen sind..
     */
    public List getSelectedObjects() {
        // Unknown names are dropped first so that getCurrentSelection's precondition holds.
        // Storing the repaired string also fires the document listener.
        if (!isValid(getAreaText())) {
            String s = buildValidString(getAreaText());
            // If no known name remains, the result is a new empty ArrayList, whatever the type of
            // the original list.
            if (s.equals("")) {
                return new ArrayList();
            }
            setAreaText(s);
        }
        List currentSelection = getCurrentSelection();
        // Kept elements stay in their original order, and newly chosen ones are appended in
        // display order. Example: original [A, B, C] and current [C, A, D] give [A, C, D].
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

    public void setSelectedObjects(List objects) {
        Contract.requireNotNull(objects, "objects");
        originalSelection = objects;
        // The listener is detached while the text is replaced, so setting the selection runs
        // neither textChanged nor the select command.
        unregisterObserver();
        setAreaText(getListeAsString(objects));
        registerObserver();
    }

    public void clearSelection() {
        // Cleared first, because setText fires the listener, which reads this string.
        intString = "";
        getTextArea().setText("");
    }

    public void set(List liste) {
        Contract.requireNotNull(liste, "liste");
        this.liste = liste;
        // The map is rebuilt on every call. The stored string is not checked against it again
        // until the next text change.
        map = new HashMap();
        Iterator it = liste.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            // Names are matched exactly and without trimming, so an element whose toString()
            // contains a comma or semicolon can never be matched.
            map.put(o.toString(), o);
        }
    }

    public void attachSelectCommand(cmdObject cmd) {
        Contract.requireNotNull(cmd, this, "cmd");
        selectCommand = cmd;
    }

    public void detachSelectCommand() {
        selectCommand = null;
    }

    public void attachSelectCompletedCommand(cmdObject cmd) {
        throw new UnsupportedOperationException();
    } // attachSelectCompletedCommand

    public void detachSelectCompletedCommand() {
        throw new UnsupportedOperationException();
    } // detachSelectCompletedCommand

    //-----------------------------------------------------------------------

    public void actionPerformed(ActionEvent event) {
        ToolMultiAuswaehler tool = new ToolMultiAuswaehler(
                currentPosition());
        if (!isValid(getAreaText())) {
            setAreaText(buildValidString(getAreaText()));
        }
        Thing material = new MultiAuswahlMaterial(
                liste, getCurrentSelection(), "Auswahl");
        Thing result = tool.modalAbarbeiten(material);
        // A null result leaves the selection unchanged.
        if (result != null) {
            List selected = ((MultiAuswahlMaterial) result).getSelected();
            // The listener stays attached here, so replacing the text runs textChanged and the
            // select command.
            setAreaText(getListeAsString(selected));
        }
    } // actionPerformed


    // Trio textChange für die TextArea inkl. CUT und PASTE
    public void insertUpdate(DocumentEvent event) {
        if (!quiet) {
            textChanged();
        }
    } // insertUpdate

    public void removeUpdate(DocumentEvent event) {
        if (!quiet) {
            textChanged();
        }
    } // removeUpdate

    public void changedUpdate(DocumentEvent event) {
        if (!quiet) {
            textChanged();
        }
    } // changedUpdate

    /**
     * Diese Methode baut das GUI des Komponents auf.
     */
    private void initGui() {
        setLayout(new GridBagLayout());
        setTextArea(new pfJTextArea());
        // Column 0 takes all extra space in both directions. The 5-pixel right inset keeps a gap
        // to the button.
        add(new JScrollPane(getTextArea()),
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.BOTH,
                        new Insets(0, 0, 0, 5), 0, 0));
        getTextArea().setRows(4);
        // A button passed to the constructor only gets the action listener; it is not added to
        // this panel.
        if (getButton() == null) {
            setButton(new JButton("..."));
            getButton().setPreferredSize(new Dimension(30, 21));
            add(getButton(),
                    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                            GridBagConstraints.NORTHWEST,
                            GridBagConstraints.NONE,
                            new Insets(0, 0, 0, 0), 0, 0));
        }
    }

    private void textChanged() {
        if (isValid(getAreaText())) {
            getTextArea().setForeground(Color.black);
        } else {
            getTextArea().setForeground(Color.red);
        }
        if (selectCommand != null) {
            selectCommand.setCommander(this);
            Synchronizer.instance().synchronize(selectCommand);
        }
    }

    private String getAreaText() {
        return intString;
    }

    private void setAreaText(String s) {
        // The string is stored before the text is set, because setText fires document events whose
        // listener reads this string.
        intString = s;
        StringTokenizer tok = new StringTokenizer(s, ",;");
        StringBuffer zeigeStr = new StringBuffer("");
        // Names are shown one per line. Unknown names are left out of the display but stay in the
        // stored string. Example: "A,Z,B" with Z unknown shows A and B on two lines, and the
        // stored string is invalid.
        if (tok.hasMoreTokens()) {
            String t = tok.nextToken();
            if (map.containsKey(t)) {
                zeigeStr.append(t);
            }
        }
        while (tok.hasMoreTokens()) {
            String t = tok.nextToken();
            if (map.containsKey(t)) {
                zeigeStr.append(zeigeStr.length() > 0 ? "\n" + t : t);
            }
        }
        getTextArea().setText(zeigeStr.toString());
    }

    // Wenn alle Wörter (Tokens durch Komma und/oder Semikolon getrennt) in der Liste stehen
    // => true
    private boolean isValid(String text) {
        // An empty string has no tokens and is therefore valid.
        StringTokenizer tok = new StringTokenizer(text, ",;");
        while (tok.hasMoreTokens()) {
            if (!map.containsKey(tok.nextToken())) {
                return false;
            }
        }
        return true;
    }

    private List getCurrentSelection() {
        // Callers must repair or check the stored string first, because every token has to be a
        // known name.
        Contract.require(isValid(getAreaText()), "Selektion gültig");
        List result = new ArrayList();
        StringTokenizer tok = new StringTokenizer(getAreaText(), ",;");
        while (tok.hasMoreTokens()) {
            Object o = map.get(tok.nextToken());
            Contract.check(o != null, "object not null");
            result.add(o);
        }
        return result;
    }

    private String getListeAsString(List list) {
        Contract.requireNotNull(list, "list");
        Iterator it = list.iterator();
        StringBuffer result = new StringBuffer();
        while (it.hasNext()) {
            // Names are joined with a bare comma so they pass through the tokenizer unchanged.
            // Example: [A, B] gives "A,B".
            if (result.length() > 0) {
                result.append(",");
            }
            result.append(it.next().toString());
        }
        return result.toString();
    }

    // Kopie der Liste im passenden Listentyp
    private List clone(List original) {
        // The copy keeps the list's own type. Any other List implementation is copied into an
        // ArrayList.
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
        // The quiet flag makes both calls idempotent, so these methods never remove or add the
        // listener twice in a row.
        if (!quiet) {
            getTextArea().getDocument().removeDocumentListener(
                    this);
            quiet = true;
        }
    } // unregisterObserver

    protected void registerObserver() {
        if (quiet) {
            getTextArea().getDocument().addDocumentListener(
                    this);
            quiet = false;
        }
    } // registerObserver

    private void setTextArea(pfJTextArea textArea) {
        this.textArea = textArea;
    }

    private pfJTextArea getTextArea() {
        return textArea;
    }

    private void setButton(JButton button) {
        this.button = button;
    }

    private JButton getButton() {
        return button;
    }

    public void setSelectionName(String name) {
        selectionName = name;
    }

    public String getSelectionName() {
        return selectionName;
    }

    private Point currentPosition() {
        // getLocationOnScreen throws IllegalComponentStateException if the component is not
        // showing. Example: at (100, 200) with height 21, the dialog opens at (100, 221).
        Point position = getLocationOnScreen();
        position.setLocation(position.getX(),
                position.getY() + getHeight());
        return position;
    }

    // Baut aus dem aktuellen String einen gültigen zusammen
    private String buildValidString(String text) {
        // Keeps the known names in their order, joined by commas. Example: "A;Z,B" with Z unknown
        // gives "A,B".
        StringTokenizer tok = new StringTokenizer(text, ",;");
        StringBuffer validStr = new StringBuffer("");
        if (tok.hasMoreTokens()) {
            String t = tok.nextToken();
            if (map.containsKey(t)) {
                validStr.append(t);
            }
        }
        while (tok.hasMoreTokens()) {
            String t = tok.nextToken();
            if (map.containsKey(t)) {
                validStr.append("," + t);
            }
        }
        return validStr.toString();
    }
}
