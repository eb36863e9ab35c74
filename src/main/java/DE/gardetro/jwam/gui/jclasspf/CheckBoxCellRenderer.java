package DE.gardetro.jwam.gui.jclasspf;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.renderers.JCCheckBoxCellRenderer;

import java.awt.Color;
import java.awt.Component;

/**
 * JCCheckBoxCellRenderer with enabled state attribute. Cells that are disabled or not
 * editable get a different background colour.
 */
public class CheckBoxCellRenderer extends JCCheckBoxCellRenderer
{
   /**
    * enabled colour
    */
   private Color enabledColour;
   
   /**
    * disabled colour.
    */
   private Color disabledColour;
   
   /**
    * version string
    */
   public static final String RCS_REVISION = "$Revision: 509642 $";
   
   /**
    * Constructor with text name
    * @param text text name
    */
   public CheckBoxCellRenderer(String text)
   {
      super(text);
            
      // Defaults are white and lightGray; the setters can replace them.
      setEnabledColour(Color.white);
      setDisabledColour(Color.lightGray);
   }

   /**
    * Constructor
    */
   public CheckBoxCellRenderer()
   {
      this(" "); //$NON-NLS-1$
   }

   /**
    * {@inheritDoc}
    */
   public Component getRendererComponent(JCCellInfo cellInfo, Object o, boolean selected)
   {
      // The background is set on every call because the renderer component is reused for every
      // cell it draws.
      Component result = super.getRendererComponent(cellInfo, o, selected);

      // The enabled colour is used only when the cell is both editable and enabled; if either is
      // false the disabled colour is used.
      if (cellInfo.isEditable() && cellInfo.isEnabled())
         result.setBackground(getEnabledColour());
      else
         result.setBackground(getDisabledColour());
      
      return result;
   }
   
   public Color getEnabledColour()
   {
      return enabledColour;
   }
   
   public void setEnabledColour(Color colour)
   {
      enabledColour = colour;
   }
   
   public Color getDisabledColour()
   {
      return disabledColour;
   }
   
   public void setDisabledColour(Color colour)
   {
      disabledColour = colour;
   }
}
