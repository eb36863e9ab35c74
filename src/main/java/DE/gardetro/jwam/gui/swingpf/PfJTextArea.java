/*
 * Text area that trims its value and filters typed or pasted text through its own document. Each
 * insert is first cut to the room left under maxChars, then stripped of characters outside
 * allowedChars; either limit is off while unset.
 */
package DE.gardetro.jwam.gui.swingpf;

import de.jwamx.technology.iafpf.swingpf.pfJTextArea;

import java.awt.Color;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class PfJTextArea extends pfJTextArea {
  public PfJTextArea() {
    super( null);
  }
  public PfJTextArea(java.lang.String str) {
    super( str);
  }
  public PfJTextArea(java.lang.String str, int columns) {
    super( str,columns);
  }
  public PfJTextArea(java.lang.String str, java.lang.String text, int rows, int colums) {
    super( str, text, rows, colums);

    // Only this constructor sets the grey disabled text color.
    setDisabledTextColor( new Color( 0x66, 0x66, 0x66));
    
  }
  public String value() {
    // Leading and trailing whitespace is dropped, so a blank area yields an empty string.
    return getText().trim();
  }

  /**************************************************************
   * overrides
   **************************************************************/
  protected Document createDefaultModel() {
    return new MyDocument();
  }

  public void setMaxChars(int max) {
    maxChars = max;
  }
  public void setAllowedChars( String allowedChars) {
    this.allowedChars = allowedChars;
  }

  private class MyDocument extends PlainDocument {
    /**
     * Limits the input to maxChars and filters out characters
     * not contained in allowedChars
     * overrides
     */
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
      if (str == null || str.length() == 0) {
        return;
      }
      else {
        // Zero or a negative value, including the default -1, means no length limit.
        if (maxChars > 0) {
          // Room is measured on the area's whole current text. Example: limit 10 with 8 chars
          // present leaves free 2, so inserting "abcd" inserts "ab".
          int free = maxChars - PfJTextArea.this.getText().length();
          if (free <= 0) {
            return;
          }
          if (free < str.length()) {
              str = str.substring(0,free);
          }
        }
        // Filtering runs after truncation, so dropped characters still use up room: with limit 10,
        // 8 chars present and digits only, "a1b2" is cut to "a1" and inserts "1".
        if (allowedChars != null) {

          StringBuffer newStr = new StringBuffer();
          for (int i = 0; i < str.length(); i++) {
            
            char c = str.charAt( i);
            
            if (allowedChars.indexOf(c) >= 0) {
              newStr.append( c);
            }  
          }
          str = newStr.toString();
        }
        super.insertString( offset, str, attr);
      }
    }
  }
  
  private int maxChars = -1;
  private String allowedChars = null;
  
  public static final String NUMBERS_ONLY = "0123456789";
  public static final String LETTERS_ONLY = 
                             "abcdefghijklmnopqrstuvwxyz" +
                             "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
  public static final String RCS_REVISION = "$Revision: 509642 $";
}
