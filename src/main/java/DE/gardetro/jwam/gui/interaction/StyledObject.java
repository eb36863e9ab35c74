package DE.gardetro.jwam.gui.interaction;

import java.awt.Color;

/**
 * Pairs a displayed object with font style and colours. Unlike StyleInfo there is no unset marker:
 * style 0 is Font.PLAIN.
 */
public class StyledObject
{
  private Object object;
  
  private int fontStyle;
  private Color foreground;
  private Color background;

  
  public static final String RCS_REVISION = "$Revision: 509642 $";

  
  public StyledObject()
  {
    this(null);
  }
  
  public StyledObject(Object object)
  {
    // 0 is Font.PLAIN, so the default is plain text with no colours.
    this(object, 0);
  }
  
  /**
   * @param object
   * @param fontStyle {@link Font Font.BOLD} bzw. {@link Font Font.ITALIC}
   */
  public StyledObject(Object object, int fontStyle)
  {
    this(object, fontStyle, null, null);
  }
  
  /**
   * @param object
   * @param foreground Vordergrundfarbe
   * @param background Hintergrundfarbe
   */
  public StyledObject(Object object, Color foreground, Color background)
  {
    // Font style 0 (plain), with only the colours given.
    this(object, 0, foreground, background);
  }
  
  /**
   * @param object
   * @param fontStyle {@link Font Font.BOLD} bzw. {@link Font Font.ITALIC}
   */
  public StyledObject(Object object, int fontStyle, Color foreground, Color background)
  {
    super();
    this.object = object;
    this.fontStyle = fontStyle;
    this.foreground = foreground;
    this.background = background;
  }

  /**
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    // A null object shows as "" instead of throwing.
    return object == null ? "" : object.toString();
  }

  /**
   * @param style {@link Font Font.BOLD} bzw. {@link Font Font.ITALIC}
   */
  protected void setFontStyle(int style)
  {
    // Protected, so only subclasses or this package can restyle an existing instance.
    this.fontStyle = style;
  }

  public int getFontStyle()
  {
    return fontStyle;
  }
  
  protected void setBackground(Color background)
  {
    this.background = background;
  }

  public Color getBackground() {
    return background;
  }

  protected void setForeground(Color foregound)
  {
    this.foreground = foregound;
  }

  public Color getForeground() {
    return foreground;
  }

}
