/*
 * Puts a GUIThingLister into a panel and connects it to a ToolManager through FpThingLister and
 * IpThingLister. It lists two ToolGelistet entries and simulates a single and a double click on a
 * table row. ToolGelistet is a minimal tool that may start without material and equips itself with
 * an FpObject, a window context on a new JPanel and an IpObject. The test also collects logged
 * exceptions and requires the run to produce none.
 */
package DE.gardetro.jwam.tools.lister;

import static DE.gardetro.jwam.tools.GuiHilfe.klickeZelle;
import static DE.gardetro.jwam.tools.GuiHilfe.warte;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import DE.gardetro.jwam.gui.WindowIAFContext;
import DE.gardetro.jwam.tools.FpObject;
import DE.gardetro.jwam.tools.GuiHilfe;
import DE.gardetro.jwam.tools.IpObject;
import DE.gardetro.jwam.tools.ToolManager;
import DE.gardetro.jwam.tools.ToolObject;

import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.ToolComponentManager;

import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

import org.junit.After;
import org.junit.Test;

/**
 * Thing-Liste: GUIThingLister, eingebettet in ein Fenster, listet Things; ein Klick waehlt
 * aus, ein Doppelklick startet das Thing ueber den ToolManager.
 */
public class ThingListerTest
{
   /** Ein Werkzeug ohne Material, wie es in der Liste steht. */
   public static class ToolGelistet extends ToolObject
   {
      public ToolGelistet()
      {
      }

      public ToolGelistet(String name)
      {
         super(name);
      }

      /**
       * Lets the tool start from the list although no material is passed.
       */
      public boolean canStartWithoutMaterial()
      {
         return true;
      }

      protected Class functionalityType()
      {
         return FpObject.class;
      }

      /**
       * Functionality and context must exist before the interaction, which is built from both.
       */
      protected void doEquip()
      {
         FpObject fp = new FpObject(this);
         setFunctionality(fp);
         WindowIAFContext c = new WindowIAFContext(new JPanel());
         setContext(c);
         setInteraction(new IpObject(c, fp) { });
      }
   }

   @After
   public void aufraeumen() throws Exception
   {
      GuiHilfe.aufraeumen();
   }

   @Test(timeout = 20000)
   public void listenAuswaehlenDoppelklickStartet() throws Exception
   {
      // Obtained before the GUI runs so that exceptions logged during the test are collected,
      // checked at the end.
      List<String> ausnahmen = GuiHilfe.protokollierteAusnahmen();
      JPanel fenster = new JPanel();
      GUIThingLister lister = new GUIThingLister();
      lister.setName("lister");
      fenster.add(lister);
      WindowIAFContext context = new WindowIAFContext(fenster);
      FpThingLister fp = new FpThingLister(ToolManager.getInstance(), "Werkzeuge");
      // The sub-context name "lister" matches the component name set above, which binds the
      // interaction to that lister.
      new IpThingLister(new WindowIAFContext("lister", context), fp);
      context.show();

      List things = Arrays.asList(new ToolGelistet("Erstes"), new ToolGelistet("Zweites"));
      fp.setListe(things);
      JTable view = lister.table.getView();
      // Rows appear only after the model update, so this waits for both.
      warte("Liste sichtbar", () -> view.getRowCount() == 2 && view.isShowing());
      assertEquals("Werkzeuge", ((TitledBorder) lister.getBorder()).getTitle());
      assertEquals("Zweites", view.getValueAt(1, 0));

      // One click on row 1 only selects "Zweites"; nothing starts yet.
      klickeZelle(view, 1, 0, 1, 0);
      assertSame(things.get(1), fp.getSelectedThing());
      assertEquals(0, ToolComponentManager.instance().runningTools(ToolGelistet.class).length);

      // The same cell with a click count of 2 starts the selected thing.
      klickeZelle(view, 1, 0, 2, 0);
      Tool[] laufend = ToolComponentManager.instance().runningTools(ToolGelistet.class);
      assertEquals(1, laufend.length);
      // der ToolManager startet ein neues Exemplar der Werkzeugklasse
      assertTrue(!things.contains(laufend[0]));
      // The started tool's window appears later, so this waits for it.
      warte("gestartet", () -> ((WindowIAFContext) laufend[0].context()).root().isShowing());
      assertTrue(ausnahmen.toString(), ausnahmen.isEmpty());
   }
}
