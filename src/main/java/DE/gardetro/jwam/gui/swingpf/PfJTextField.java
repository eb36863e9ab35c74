/*
 * Adds input filtering, modification highlighting and key-triggered activation to pfJTextField.
 * Inserted text passes through MyDocument, which cuts it to maxChars and drops characters outside
 * allowedChars before storing it. Every document change and every setValue call runs
 * zeigeModifizierungen. Once setModified(true, ...) has switched highlighting on, that method
 * paints the configured modification colour while the trimmed text differs from the reference, and
 * restores orginalHintergrund when it matches. Pressing an activator key (Enter by default)
 * without Shift passes the attached command to the Synchronizer, with this field as commander.
 */
package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.gui.ColorConfigurator;
import DE.gardetro.jwam.gui.interaction.IfFillInText;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifFillInDomainValue;
import de.jwamx.technology.iafpf.interaction.ifFillInText;
import de.jwamx.technology.iafpf.swingpf.pfJTextField;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class PfJTextField extends pfJTextField implements ifActivator, IfFillInText
{

  public PfJTextField() {
    this(null);
  }

  public PfJTextField(String fillInName) {
    this(fillInName, null, 0);
  }

  public PfJTextField(String fillInName, int width) {
    this(fillInName, null, width);
  }

  public PfJTextField(String fillInName, String text, int width) {
    super (fillInName, text, width);
    // Selecting everything on focus gain lets typing replace the whole value. Fields that are
    // read-only or have zero width are left alone.
    addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        if (isEditable() && getWidth()>0) selectAll();
      }
    });
    // This background is captured before any highlighting happens, so zeigeModifizierungen always
    // has a colour to fall back to.
    this.orginalHintergrund = this.getBackground();
    setDisabledTextColor(new Color(0x66,0x66,0x66));
  }

  public String ifName(Class ifType) {
    Contract.require(ifType != null, this, "ifType not null");
    Contract.require(ifType.isAssignableFrom(this.getClass()), this, "this is instance of: " + ifType.getName());
    String result = null;
    if (ifType.isAssignableFrom(ifFillInText.class)) result = getFillInName();
    // If neither this chain nor the check above matches ifType, result stays null and the ensure
    // below fails.
    if (ifType.isAssignableFrom(IfFillInText.class))
      result = getFillInName();
    else if (ifType.isAssignableFrom(ifFillInDomainValue.class))
      result = getFillInName();
    else if (ifType.isAssignableFrom(ifActivator.class))
      result = getActivatorName();
    Contract.ensure(result != null, this, "result not null");
    return result;
  }

  public void setEnabled(boolean b) {
    super.setEnabled(b);
    setEditable(b);
    // Using the foreground as the disabled text colour keeps disabled text in its normal colour
    // instead of the grey set in the constructor.
    setDisabledTextColor(getForeground());
    // The background is stored as the plain colour only when it is not the highlight colour. This
    // keeps a highlight that is active during the call from becoming the colour to restore.
    if (!getBackground().equals(ColorConfigurator.getInstance().getModificationColor()))
      orginalHintergrund = getBackground();
  }

  public void attachActivateCommand(cmdActivate cmd) {
    Contract.requireNotNull(cmd, this, "cmd");
    // Both overloads store into the same field, so the most recent attach replaces any earlier
    // command.
    actionCommand = cmd;
  }

  public void attachActivateCommand(cmdObject cmd) {
    Contract.requireNotNull(cmd, this, "cmd");
    actionCommand = cmd;
  }

  public void detachActivateCommand() {
    actionCommand = null;
  }

  public String value()
  {
    // Trimming means leading and trailing blanks never count as a modification. For example, with
    // reference "abc", the text " abc " is not highlighted.
    return getText().trim();
  }

  /**
   * Modifizierungsanzeige umstellen
   * @param flag wenn true, Anzeige ist an, andernfalls ist sie aus
   * @param referenz Referenzwert, der die unmodifizierte Eingabe darstellt, wird bei Anzeige-aus auf null gesetzt.
   */
  public void setModified(boolean flag, Object referenz) {
    if (flag) {
      modifizierungsAnzeige = true;
      if (referenz == null) {
        referenzwert = null;
      } else if (!(referenz instanceof String)) {
        // A reference that is not a String is compared through its toString form. For example, an
        // Integer 42 becomes "42".
        referenzwert = referenz.toString();
      } else {
        referenzwert = (String) referenz;
      }
    } else {
      modifizierungsAnzeige = false;
      referenzwert = null;
    }
  }

  // ----------
  // StringEdit
  // ----------

  protected Document createDefaultModel() {
    // Swing calls this to build the field's document, so every insertion, typed or pasted, goes
    // through the MyDocument limits.
    return new MyDocument();
  }

  public void setValue(String value) {
    super.setValue(value);
    zeigeModifizierungen();
  }

  public void insertUpdate(DocumentEvent e) {
    super.insertUpdate(e);
    zeigeModifizierungen();
  }

  public void removeUpdate(DocumentEvent e) {
    super.removeUpdate(e);
    zeigeModifizierungen();
  }

  public void changedUpdate(DocumentEvent e) {
    super.changedUpdate(e);
    zeigeModifizierungen();
  }

  protected void activate() {
    if (actionCommand != null) {
      // The commander is set before synchronizing so the command can reach this field as its
      // source.
      actionCommand.setCommander(this);
      Synchronizer.instance().synchronize(actionCommand);
    }
  }

  protected void focusWasLost() {
    super.focusWasLost();
    // If the domain value is defined, the text is replaced by its normalized string. Because that
    // goes through setValue, the highlight check also runs again.
    DomainValue dv = domainValue();    // Domain-Value erzeugen
    if (dv != null && dv.isDefined()) {      // Wenn ok ...
      setValue(dv.toString());         // ... String neu einsetzen. Damit wird domainValue-Wert sofort sichtbar.
    }
  }

  protected void processKeyEvent(KeyEvent e) {
    // Only unconsumed KEY_PRESSED events without Shift can activate. super.processKeyEvent still
    // runs in every case, so the key is also handled normally.
    if (activatorKeys != null && activatorKeys.length>0 && !e.isConsumed() && e.getID() == KeyEvent.KEY_PRESSED)
      if (!e.isShiftDown()) {
        for (int i=0; i<activatorKeys.length; i++) {
          if (activatorKeys[i] == e.getKeyCode()) {
            activate();
            break;
          }
        }
      }
    super.processKeyEvent(e);
  }

  public void setActivatorName(String name) {
    activatorName = name;
  }

  /**
   * Liste mit Aktivierungstasten
   * @param keys
   */
  public void setActivatorKeys(int[] keys) {
    activatorKeys = keys;
  }

  public void setActivatorKey(int key) {
    setActivatorKeys(new int[] {key});
  }

  public String getActivatorName() {
    return activatorName;
  }

  public void setMaxChars(int chars) {
    maxChars = chars;
  }

  public void setAllowedChars(String chars) {
    allowedChars = chars;
  }

  private String activatorName = "";
  private cmdObject actionCommand;               // no report, do activate

  // Konstanten fuer allowedChars (Wertevorgaben)
  public static final String NUMBERS_ONLY = "0123456789";
  public static final String LETTERS_ONLY = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

  private int maxChars = -1;             // StringEdit.maxChars = maximale Laenge, wenn negativ: keine Begrenzung
  private String allowedChars = null; // StringEdit.allowedChars = String mit den zuzulassenden Zeichen, wenn null: keine Begrenzung

  /**
   * Enter is the default activator key. setActivatorKey or setActivatorKeys replace this whole
   * array.
   */
  private int[] activatorKeys = {KeyEvent.VK_ENTER};
  private String referenzwert;
  private boolean modifizierungsAnzeige;
  private Color orginalHintergrund;   // Hintergrundfarbe des TextFields ohne Anzeigen von Aenderungen

  private void zeigeModifizierungen() {
    if (modifizierungsAnzeige) {
      // Highlighting happens when the text is non-empty and there is no reference, or when the
      // text differs from the reference. For example, with reference "10", the text "10" restores
      // the plain colour and "11" highlights. With no reference, empty text stays plain.
      if ((value() == null && referenzwert != null && referenzwert.length() > 0) ||
              (value() != null && referenzwert == null && value().length() > 0) ||
              (value() != null && referenzwert != null && !value().equals(referenzwert))) {
        setBackground(ColorConfigurator.getInstance().getModificationColor());
      } else {
        setBackground(orginalHintergrund);
      }
    }
  }

  private class MyDocument extends PlainDocument {
    public void insertString(int offset, String text, AttributeSet attributes)
            throws BadLocationException {
      // Null or empty insertions are dropped before any limit is applied.
      if (text == null || text.length() == 0) {
        return;
      }

      // Only a positive maxChars limits input, so 0 also means no limit.
      if (maxChars > 0) {
        // Free space is counted against the whole current text, whatever the offset. For example,
        // with maxChars 5 and text "abc", pasting "defgh" leaves free 2 and inserts "de".
        int free = maxChars - PfJTextField.this.getText().length();
        if (free <= 0) {  // ... der Text wird ignoriert
          return;
        }
        if (free < text.length()) {  // ... der Text wird auf das zulaessige Maximum gekuerzt
          text = text.substring(0, free);
        }
      }

      // Filtering runs after truncation, so rejected characters shrink the insertion further. For
      // example, with NUMBERS_ONLY, maxChars 4 and text "12", inserting "a34" is cut to "a3" and
      // filtered to "3", giving "123".
      if (allowedChars != null) {
// Falsche Eingaben werden ignoriert
        StringBuffer newStr = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
          char c = text.charAt(i);
          if (allowedChars.indexOf(c) >= 0) {
            newStr.append(c);
          }
        }
        text = newStr.toString();
      }

      super.insertString(offset, text, attributes);
    }
  }

  /**
   * CVS Revisions-Info
   */
  public static final String RCS_REVISION = "$Revision: 509642 $";
}
