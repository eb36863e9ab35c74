package DE.gardetro.jwam.gui.interaction;

import java.awt.Color;
import java.awt.Font;

/**
 * Diverse Styling-Informationen.
 */
public class StyleInfo
{
  /**
   * All style properties start unset. NO_VALUE is -1, which stays distinct from valid values such
   * as Font.PLAIN and SwingConstants.CENTER, both 0.
   */
  private int fontStyle = NO_VALUE;
  private int horizontalAlignment = NO_VALUE;
  private int verticalAlignment = NO_VALUE;
  /**
   * null colours mean "no colour set", in the same way NO_VALUE does for the int properties.
   */
  private Color foreground = null;
  private Color background = null;
  
  /** Dummywert für nicht gesetzte Werte */
  public static final int NO_VALUE = -1;

  /** 0, 154, 0 */
  public static final Color GREEN_COLOR = new Color(0, 154, 0);
  
  /** 255, 200, 200 */
  public static final Color INVALID_BACKGROUND_COLOR = new Color(255, 200, 200);

  /** Schriftstil {@link Font#BOLD} */
  public static final StyleInfo BOLD = new StyleInfo(Font.BOLD);
  /** Schriftstil {@link Font#ITALIC} */
  public static final StyleInfo ITALIC = new StyleInfo(Font.ITALIC);
  /** Vordergrundfarbe {@link Color#RED} */
  public static final StyleInfo RED = new StyleInfo(Color.RED);
  /** Vordergrundfarbe {@link StyleInfo#GREEN_COLOR} */
  public static final StyleInfo GREEN = new StyleInfo(GREEN_COLOR);
  /** Schriftstil {@link Font#BOLD}, Vordergrundfarbe {@link Color#RED} */
  public static final StyleInfo BOLD_RED = new StyleInfo(Font.BOLD, Color.RED);
  /** Schriftstil {@link Font#BOLD}, Vordergrundfarbe {@link StyleInfo#GREEN_COLOR} */
  public static final StyleInfo BOLD_GREEN = new StyleInfo(Font.BOLD, GREEN_COLOR);
  /** Vordergrundfarbe {@link Color#BLACK BLACK} und roter Hintergrundfarbe */
  public static final StyleInfo BACKGROUND_RED = new StyleInfo(Color.BLACK, INVALID_BACKGROUND_COLOR);

  /** Default */
  public static final StyleInfo DEFAULT = new StyleInfo(NO_VALUE, NO_VALUE, NO_VALUE, null, null);

  public static final String RCS_REVISION = "$Revision: 400486 $";

  /** Alle Werte bleiben am Default-Wert */
  public StyleInfo()
  {
  }

  /**
   * @param fontStyle
   *          {@link Font Font.BOLD,Font.ITALIC}
   */
  public StyleInfo(int fontStyle)
  {
    // A single int means font style, not alignment. The two-int constructor takes horizontal and
    // vertical alignment.
    this(NO_VALUE, NO_VALUE, fontStyle, null, null);
  }

  /**
   * @param fontStyle
   *          {@link Font Font.BOLD,Font.ITALIC}
   * @param foreground
   *          Vordergrundfarbe
   */
  public StyleInfo(int fontStyle, Color foreground)
  {
    this(NO_VALUE, NO_VALUE, fontStyle, foreground, null);
  }


  /**
   * @param foreground
   *          Vordergrundfarbe
   */
  public StyleInfo(Color foreground)
  {
    // Only the foreground is set. Font style, alignment and background stay unset.
    this(NO_VALUE, NO_VALUE, NO_VALUE, foreground, null);
  }
  
  /**
   * @param foreground
   *          Vordergrundfarbe
   * @param itemBackgroundColor
   *          Hintergrundfarbe des ganzen Eintrags
   */
  public StyleInfo(Color foreground, Color itemBackgroundColor)
  {
    this(NO_VALUE, NO_VALUE, NO_VALUE, foreground, itemBackgroundColor);
  }


  /**
   * @param horizontalAlignment
   *          {@link SwingConstants SwingConstants.LEFT} bzw. {@link SwingConstants SwingConstants.RIGHT}
   */
  public StyleInfo(int horizontalAlignment, int verticalAlignment)
  {
    // Font style and colours stay unset.
    this(horizontalAlignment, verticalAlignment, NO_VALUE, null, null);
  }


  /**
   * @param horizontalAlignment
   *          {@link SwingConstants SwingConstants.LEFT} bzw. {@link SwingConstants SwingConstants.RIGHT}
   * @param fontStyle
   *          {@link Font Font.BOLD} bzw. {@link Font Font.ITALIC}
   */
  public StyleInfo(int horizontalAlignment, int verticalAlignment, int fontStyle)
  {
    this(horizontalAlignment, verticalAlignment, fontStyle, null, null);
  }


  /**
   * @param horizontalAlignment
   *          {@link SwingConstants SwingConstants.LEFT} bzw. {@link SwingConstants SwingConstants.RIGHT}
   * @param fontStyle
   *          {@link Font Font.BOLD} bzw. {@link Font Font.ITALIC}
   * @param foreground
   *          Vordergrundfarbe
   * @param itemBackgroundColor
   *          Hintergrundfarbe des ganzen Eintrags
   */
  public StyleInfo(int horizontalAlignment, int verticalAlignment, int fontStyle, Color foreground,
                   Color itemBackgroundColor)
  {
    // Values are stored as given, with no range check. NO_VALUE or null leave a property unset.
    super();
    setHorizontalAlignment(horizontalAlignment);
    setVerticalAlignment(verticalAlignment);
    setFontStyle(fontStyle);
    setForeground(foreground);
    setBackground(itemBackgroundColor);
  }

  /** @return Returns the fontStyle. */
  public int getFontStyle()
  {
    return fontStyle;
  }

  /** @param fontStyle
   *          The fontStyle to set. */
  public void setFontStyle(int fontStyle)
  {
    // Pass NO_VALUE to clear the style again.
    this.fontStyle = fontStyle;
  }

  /** @return Returns the horizontalAlignment. */
  public int getHorizontalAlignment()
  {
    return horizontalAlignment;
  }

  /** @param horizontalAlignment
   *          The horizontalAlignment to set. */
  public void setHorizontalAlignment(int horizontalAlignment)
  {
    this.horizontalAlignment = horizontalAlignment;
  }

  /** @return Returns the verticalAlignment. */
  public int getVerticalAlignment()
  {
    return verticalAlignment;
  }

  /** @param verticalAlignment
   *          The verticalAlignment to set. */
  public void setVerticalAlignment(int verticalAlignment)
  {
    this.verticalAlignment = verticalAlignment;
  }

  /** @return Returns the background. */
  public Color getBackground()
  {
    return background;
  }

  /** @param itemBackgroundColor
   *          The background to set. */
  public void setBackground(Color itemBackgroundColor)
  {
    // null clears the background.
    this.background = itemBackgroundColor;
  }

  /** @return Returns the foreground. */
  public Color getForeground()
  {
    return foreground;
  }

  /** @param foreground
   *          The foreground to set. */
  public void setForeground(Color foreground)
  {
    this.foreground = foreground;
  }

}
