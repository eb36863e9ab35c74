/*
 * Builds a table-cell input made of a text field with a small arrow button on its right for
 * opening a popup. Text, colours and key listeners go to the text field, action listeners go to
 * the button, and the border goes to both. When the button loses focus, focus goes back to the
 * text field, so pressing the button does not take focus from the cell. A key listener that is a
 * KeyInputHandler is also remembered, and the inner TextField hands tab, up and down keys to it
 * instead of handling them itself.
 */
package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.util.ResourceLoader;

import com.klg.jclass.table.KeyInputHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * TextField with Button for Popup-Menu Features
 */
public class CellComboBox extends javax.swing.JPanel
{
   /** TextField for TextInput */
   private TextField textField;
   /** JButton for Popup-Menu */
   private JButton button;
   /** KeyInputHandler for Arrow Key Traversing */
   private KeyInputHandler keyInputHandler;

   /**
    * version string
    */
   public static final String RCS_REVISION = "$Revision: 509642 $";

   /**
    * constructor
    */
   public CellComboBox()
   {
      initGui();

      getTextField().addFocusListener(
            new FocusAdapter()
            {
               public void focusLost(FocusEvent evt)
               {
               };
            });
      getButton().addFocusListener(
            new FocusAdapter()
            {
               public void focusLost(FocusEvent evt)
               {
                  // restore focus to textfield
                  // (no table cell should loose focus just by
                  // pressing combo button)
                  getTextField().requestFocus();
               }
            });
   }

   /**
    * {@inheritDoc}
    */
   public synchronized void addKeyListener(KeyListener l)
   {
      // The table's KeyInputHandler is kept so that TextField.processKeyEvent can route tab and
      // arrow keys to it. It is also still registered below as an ordinary listener.
      if (l instanceof KeyInputHandler)
      {
         setKeyInputHandler((KeyInputHandler) l);
      }
      if (getTextField() != null)
      {
         getTextField().addKeyListener(l);
      }
   }

   public void addActionListener(ActionListener l)
   {
      if (getButton() != null)
      {
         getButton().addActionListener(l);
      }
   }

   public void removeActionListener(ActionListener l)
   {
      if (getButton() != null)
      {
         getButton().removeActionListener(l);
      }
   }

   /**
    * @return getTextField().getText() or "";
    */
   public String getText()
   {
      if (getTextField() != null)
      {
         return getTextField().getText();
      }
      // Returns the empty string rather than null while no text field exists.
      return "";
   }

   public void setText(String t)
   {
      if (getTextField() != null)
      {
         getTextField().setText(t);
      }
   }

   public void setForeground(Color fg)
   {
      // Swing's look-and-feel set-up can call the overridden colour and border setters from the
      // JPanel constructor, before initGui has created the parts, so each setter checks for null.
      if (getTextField() != null)
      {
         getTextField().setForeground(fg);
      }
   }

   public void setBackground(Color bg)
   {
      if (getTextField() != null)
      {
         getTextField().setBackground(bg);
      }
   }

   public void setBorder(Border border)
   {
      // The border goes on both parts so they read as one control. The panel itself never gets a
      // border, because super.setBorder is not called.
      if (getTextField() != null)
      {
         getTextField().setBorder(border);
      }
      if (getButton() != null)
      {
         getButton().setBorder(border);
      }
   }

   private void initGui()
   {
      // The text field takes the remaining width in CENTER. The button sits in EAST at its
      // preferred width of 15 pixels.
      setLayout(new BorderLayout());

      setTextField(new TextField());
      add(getTextField(), BorderLayout.CENTER);
      setButton(new JButton());
      getButton().setPreferredSize(new Dimension(15, 15));
      URL url = ResourceLoader.getResource("DE/gardetro/jwam/gui/images/ArrowDown.gif"); //$NON-NLS-1$
      // If the arrow image is not found, the button stays without an icon but still works.
      if (url != null)
      {
         getButton().setIcon(new ImageIcon(url));
      }
      add(getButton(), BorderLayout.EAST);
   }

   /**
    * @return TextField for TextInput
    */
   protected TextField getTextField()
   {
      return textField;
   }

   /**
    * @param textField TextField for TextInput
    */
   private void setTextField(TextField textField)
   {
      this.textField = textField;
   }

   /**
    * @return JButton for Popup-Menu
    */
   protected JButton getButton()
   {
      return button;
   }

   /**
    * @param button JButton for Popup-Menu
    */
   private void setButton(JButton button)
   {
      this.button = button;
   }

   /**
    * @return KeyInputHandler for Arrow Key Traversing 
    */
   protected KeyInputHandler getKeyInputHandler()
   {
      return keyInputHandler;
   }

   /**
    * @param keyInputHandler KeyInputHandler for Arrow Key Traversing
    */
   private void setKeyInputHandler(KeyInputHandler keyInputHandler)
   {
      this.keyInputHandler = keyInputHandler;
   }
   
   /**
    * Special TextField with overwritten processKeyEvent Method for Arrow-Traversing in JTable
    */
   public class TextField extends JTextField
   {
      /**
       * Constructor
       */
      public TextField()
      {
      }

      /**
       * Passes tab and arrow keys to the key input handler.
       * @param e key event
       */
      protected void processKeyEvent(KeyEvent e)
      {
         // Without a handler, every key, including tab and the arrows, is processed normally.
         if (getKeyInputHandler() != null)
         {
            switch (e.getKeyCode())
            {
               // Tab, up and down go only to the handler so the table can move between cells, and
               // they skip the text field's own handling. Other keys, including left and right,
               // edit the text as usual.
               case KeyEvent.VK_TAB:
               case KeyEvent.VK_UP:
               case KeyEvent.VK_DOWN:
                  getKeyInputHandler().keyPressed(e);
                  break;
               default:
                  super.processKeyEvent(e);
            }
         }
         else
         {
            super.processKeyEvent(e);
         }
      }
   }
}
