/*
 * Swing dialog for choosing several entries, with a selection panel in the centre and OK and
 * cancel buttons below it. Labels and tooltips come from the MultiAuswaehlerRes configuration. The
 * names given to the panel, the buttons and the text display ("multiSelectionPanel", "ok",
 * "abbrechen", "exit") are the names IpMultiAuswaehler looks up to attach its commands.
 */
package DE.gardetro.jwam.tools.auswahl;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.gui.swingpf.PfDegButton;
import DE.gardetro.jwam.gui.swingpf.PfJDialog;
import DE.gardetro.jwam.gui.swingpf.PfMultiSelectionPanel;
import DE.gardetro.util.gui.GUIHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JPanel;

public class GUIMultiAuswaehler extends PfJDialog
{
  public static final String RCS_REVISION = "$Revision: 200631 $";

  /**
   * This is declared before the buttons, so field initialisation has already set it when they are
   * built with it.
   */
  private Konfig konfig = KonfigFactory.getKonfig("DE.gardetro.jwam.tools.auswahl.MultiAuswaehlerRes");
  
  /**
   * Zeigt den Dialog eigenstaendig an der Bildschirmmitte an.
   */
  public static void main(String[] args)
  {
    Dimension d= Toolkit.getDefaultToolkit().getScreenSize();
    // On a 1920x1080 screen this gives (960,540), which is used as the top-left corner;
    // setPosition then pulls the dialog back on screen.
    Point p= new Point((int)d.getWidth() / 2, (int)d.getHeight() / 2);
    
    GUIMultiAuswaehler ma= new GUIMultiAuswaehler(p);    
    ma.pack();
    ma.show();
  }
  
  public GUIMultiAuswaehler(Point position)
  {
    super(true);
    try
    {
      setTextDisplayName("frameTextDisplay");
      setActivatorName("exit");
      jbInit();
      setPosition(position);
    }
    catch(Exception e)
    {
      // Exceptions are only printed, so a dialog whose setup failed is still returned half-built.
      e.printStackTrace();
    }
    
  }
  private void jbInit() throws Exception
  {
    getContentPane().setLayout(borderLayout1);
    multiSelectionPanel.setSelectionName("multiSelectionPanel");
    multiSelectionPanel.setVerfuegbareLabel(konfig.getParam("Label.Verfuegbare"));
    multiSelectionPanel.setAusgewaehlteLabel(konfig.getParam("Label.Ausgewaehlte"));
    multiSelectionPanel.setEinfuegenTooltip(konfig.getParam("EinfuegenButton.ToolTip"));
    multiSelectionPanel.setEntfernenTooltip(konfig.getParam("EntfernenButton.ToolTip"));
    getContentPane().add(multiSelectionPanel, BorderLayout.CENTER);

    okButton.setVariante("OkButton");
    okButton.setActivatorName("ok");
    abbrechenButton.setVariante("AbbrechenButton");
    abbrechenButton.setActivatorName("abbrechen");
    buttonPanel.setLayout(flowLayout1);
    buttonPanel.add(okButton, null);
    buttonPanel.add(abbrechenButton, null);
    
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
  }
  
  private void setPosition(Point position)
  {
    // Packing first makes getWidth and getHeight give real sizes for centring and clamping.
    this.pack();
    if(position == null)
      setLocation(GUIHelper.getCenteredPositionFor(getWidth(), getHeight()));
    else
    {
      /*
       * Dialog so verschieben, dass er auf den Bildschirm passt; unten bleiben 24 Pixel frei.
       */
      if((position.getX()+getWidth()) > Toolkit.getDefaultToolkit().getScreenSize().getWidth())
      {
        // The passed Point is changed in place. Example: with a screen width of 1920, a dialog
        // width of 400 and x=1700, 2100 exceeds 1920, so x becomes 1520.
        position.setLocation(Toolkit.getDefaultToolkit().getScreenSize().getWidth()-getWidth(), position.getY());
      };
      if((position.getY()+getHeight()) > Toolkit.getDefaultToolkit().getScreenSize().getHeight())
      {
        // Example: with a screen height of 1080, a dialog height of 300 and y=900, 1200 exceeds
        // 1080, so y becomes 1080-300-24=756.
        position.setLocation(position.getX(), Toolkit.getDefaultToolkit().getScreenSize().getHeight()-getHeight()-24);
      };
      setLocation(position);
    }
  }
  
  BorderLayout borderLayout1 = new BorderLayout();
  PfMultiSelectionPanel multiSelectionPanel = new PfMultiSelectionPanel();
  JPanel buttonPanel = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  PfDegButton okButton = new PfDegButton(konfig);
  PfDegButton abbrechenButton = new PfDegButton(konfig);
}
