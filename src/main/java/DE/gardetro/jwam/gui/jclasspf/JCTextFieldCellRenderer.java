/*
 * A single-line text field serves as the JClass cell renderer, with its horizontal alignment fixed
 * at construction. Each call resets the text, colors, border and font on this one instance and
 * returns it, so nothing from the previous cell carries over. Values implementing StyledObject may
 * override the font style and either color, and fonts derived per style are cached.
 */
package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.gui.interaction.StyledObject;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCComponentCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTextField;

public class JCTextFieldCellRenderer
    extends JTextField
    implements JCComponentCellRenderer {

  public JCTextFieldCellRenderer(int horizontalAlignment) {
    super();
    // Alignment is set only here; getRendererComponent never changes it.
    this.setHorizontalAlignment(horizontalAlignment);
    originalFont = this.getFont();
  }

  private Font originalFont;

  public Component getRendererComponent(JCCellInfo cellInfo,
                                        Object o,
                                        boolean selected) {
    // A null value shows as empty text.
    setText( (o == null) ? "" : o.toString());

    if (selected) {
      setBackground(cellInfo.getSelectedBackground());
      setForeground(cellInfo.getSelectedForeground());
    } else {
      setBackground(cellInfo.getBackground());
      setForeground(cellInfo.getForeground());
    }

    setBorder(null);
    // Resetting to the base font first stops the previous cell's style from leaking into this one.
    setFont(originalFont);
    if (o != null) {
      if (o instanceof StyledObject) {
        StyledObject so = (StyledObject) o;

        int fontStyle = so.getFontStyle();
        // At this point getFont() is the base font, so a matching style needs no change.
        if (fontStyle != this.getFont().getStyle()) {
          setFont(this.getFont(fontStyle));
        }

        Color color = so.getForeground();
        // A null color keeps the selection or cell color set above.
        if (color != null) {
          setForeground(color);
        }

        color = so.getBackground();
        if (color != null) {
          setBackground(color);
        }
      }
    }
    return this;
  }

  private Map fonts;
  private Map getFonts() {
    if (fonts == null) {
      fonts = new HashMap();
    }
    return fonts;
  }
  /**
   * Fonts are keyed by style and derived once on first use from the base font.
   */
  private Font getFont(int style) {
    Integer styleKey = new Integer(style);
    if (!getFonts().containsKey(styleKey)) {
      getFonts().put(styleKey, this.originalFont.deriveFont(style));
    }
    return (Font)getFonts().get(styleKey);
  }
  public static final String RCS_REVISION = "$Revision: 509642 $";

}
