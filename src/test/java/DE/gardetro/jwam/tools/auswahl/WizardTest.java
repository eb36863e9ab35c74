/*
 * Builds a minimal wizard tool with three cards, the middle one never enabled, and drives its
 * buttons in the Swing thread. ToolTestWizard wires functional part, window context and
 * interaction part together in doEquip and keeps its panel in a static field so the test can reach
 * cards and buttons. Setting a material shows the window with Zurueck and Fertig off; Weiter skips
 * the disabled card to the last one, Zurueck returns to the first, and Abbrechen stops the tool.
 * Exceptions logged by ExceptionManager are collected from the start, and the test requires that
 * there are none.
 */
package DE.gardetro.jwam.tools.auswahl;

import static DE.gardetro.jwam.tools.GuiHilfe.klick;
import static DE.gardetro.jwam.tools.GuiHilfe.warte;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import DE.gardetro.jwam.gui.WindowIAFContext;
import DE.gardetro.jwam.gui.swingpf.PfCardPanel;
import DE.gardetro.jwam.gui.swingpf.PfJButton;
import DE.gardetro.jwam.tools.GuiHilfe;
import DE.gardetro.jwam.tools.ToolManager;
import DE.gardetro.jwam.tools.ToolObject;

import de.jwam.handling.thing.ThingImpl;
import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.ToolComponentManager;
import de.jwam.handling.toolconstruction.request.RequestHandler;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;

import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Assistent: Weiter und Zurueck wechseln die Karten, Fertig ist nur auf der letzten
 * aktivierten Karte aktiv, Abbrechen beendet das Werkzeug.
 */
public class WizardTest
{
   /** Drei Karten; "zwei" ist abgeschaltet. */
   public static class IpTestWizard extends IpWizard
   {
      /**
       * Cards are added by name in the order eins, zwei, drei, matching the names GUITestWizard
       * gives its card panel, and the wizard opens on "eins".
       */
      public IpTestWizard(IAFContext c, FpTestWizard fp)
      {
         super(c, fp);
         addCard("eins");
         addCard("zwei");
         addCard("drei");
         setCurrentCard("eins");
      }

      /**
       * Only "eins" and "drei" are enabled, so Weiter from "eins" lands on "drei", which as the
       * last enabled card turns Fertig on and Weiter off.
       */
      protected void enableCards()
      {
         setCardEnabled("eins", true);
         setCardEnabled("drei", true);
      }
   }

   public static class FpTestWizard extends FpWizard
   {
      public FpTestWizard(RequestHandler parent)
      {
         super(parent);
      }
   }

   public static class GUITestWizard extends JPanel
   {
      /**
       * The names passed to the components, such as cardPanel and weiterButton, are those they are
       * given here and set on the card panel below.
       */
      PfCardPanel karten = new PfCardPanel();
      PfJButton zurueck = new PfJButton("zurueckButton", "Zurück");
      PfJButton weiter = new PfJButton("weiterButton", "Weiter");
      PfJButton fertig = new PfJButton("fertigButton", "Fertig");
      PfJButton abbrechen = new PfJButton("abbrechenButton", "Abbrechen");

      public GUITestWizard()
      {
         karten.setSelectionName("cardPanel");
         karten.add(new JPanel(), "eins");
         karten.add(new JPanel(), "zwei");
         karten.add(new JPanel(), "drei");
         add(karten);
         add(zurueck);
         add(weiter);
         add(fertig);
         add(abbrechen);
      }
   }

   /** Werkzeug, wie es ein Aufrufer zum Assistenten schreibt. */
   public static class ToolTestWizard extends ToolObject
   {
      /**
       * Static so the test can read the panel created in doEquip; each equip replaces it.
       */
      static GUITestWizard gui;

      public boolean canStartWithoutMaterial()
      {
         return true;
      }

      protected Class functionalityType()
      {
         return FpTestWizard.class;
      }

      protected void doEquip()
      {
         // The functional part comes first, then a window context around the new panel, then the
         // interaction part built from both.
         FpTestWizard fp = new FpTestWizard(this);
         setFunctionality(fp);
         gui = new GUITestWizard();
         WindowIAFContext c = new WindowIAFContext(gui);
         setContext(c);
         setInteraction(new IpTestWizard(c, fp));
      }
   }

   @After
   public void aufraeumen() throws Exception
   {
      GuiHilfe.aufraeumen();
   }

   @Test(timeout = 20000)
   public void weiterZurueckFertigAbbrechen() throws Exception
   {
      // Installed before the tool starts so that every exception ExceptionManager logs during the
      // test ends up in this list.
      List<String> ausnahmen = GuiHilfe.protokollierteAusnahmen();
      ToolManager.getInstance().startThing(new ToolTestWizard());
      Tool tool = ToolComponentManager.instance().runningTools(ToolTestWizard.class)[0];
      GUITestWizard gui = ToolTestWizard.gui;
      // Material kommt: Karten und Knoepfe werden eingestellt
      ((FpTestWizard) tool.functionality()).setMaterial(new ThingImpl("Antrag"));
      warte("Assistent sichtbar", gui::isShowing);
      assertEquals("Assistent", ((java.awt.Frame) SwingUtilities.getWindowAncestor(gui)).getTitle());
      assertFalse(gui.zurueck.isEnabled());
      assertTrue(gui.weiter.isEnabled());
      assertFalse(gui.fertig.isEnabled());

      // Weiter springt ueber die abgeschaltete Karte "zwei"
      klick(gui.weiter);
      // klick runs doClick in the Swing thread; the wait also covers button updates that arrive
      // later.
      warte("Fertig aktiv", gui.fertig::isEnabled);
      assertEquals("drei", gui.karten.getSelectedObject());
      // Component index 2 is the panel of "drei", because the cards were added in the order eins,
      // zwei, drei.
      assertTrue(gui.karten.getComponent(2).isVisible());
      assertTrue(gui.zurueck.isEnabled());
      assertFalse(gui.weiter.isEnabled());

      klick(gui.zurueck);
      warte("Weiter aktiv", gui.weiter::isEnabled);
      assertEquals("eins", gui.karten.getSelectedObject());
      assertTrue(gui.karten.getComponent(0).isVisible());
      assertFalse(gui.fertig.isEnabled());

      klick(gui.abbrechen);
      // The tool may stop only after klick has returned, hence the wait before checking that the
      // window is gone.
      warte("beendet", () -> !tool.isRunning());
      assertFalse(gui.isShowing());
      assertTrue(ausnahmen.toString(), ausnahmen.isEmpty());
   }
}
