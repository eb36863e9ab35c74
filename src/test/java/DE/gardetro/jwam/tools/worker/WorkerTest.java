/*
 * Runs a background worker through its tool: ToolTestWorker equips an FpTestWorker functionality,
 * a panel of named buttons and labels, and an IpWorker interaction built from the window context
 * and that functionality. The test starts the tool, clicks Start, waits until the status label
 * shows "Schritt 3", where the worker holds, and checks the progress labels, the disabled Start
 * button and the running worker. Clicking Abbrechen must then bring the status "abgebrochen" and a
 * worker that no longer runs, with no exception logged on the way.
 */
package DE.gardetro.jwam.tools.worker;

import static DE.gardetro.jwam.tools.GuiHilfe.klick;
import static DE.gardetro.jwam.tools.GuiHilfe.warte;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import DE.gardetro.jwam.gui.WindowIAFContext;
import DE.gardetro.jwam.gui.swingpf.PfJButton;
import DE.gardetro.jwam.gui.swingpf.PfJLabel;
import DE.gardetro.jwam.tools.GuiHilfe;
import DE.gardetro.jwam.tools.ToolManager;
import DE.gardetro.jwam.tools.ToolObject;
import DE.gardetro.util.meldung.ProgressMessage;

import de.jwam.handling.toolconstruction.basicconstruction.ToolComponentManager;
import de.jwam.handling.toolconstruction.request.RequestHandler;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;

import java.awt.Frame;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Hintergrundarbeit: Start fuehrt die Arbeit aus, Fortschritt und Status folgen ihren
 * Meldungen, Abbrechen haelt sie an.
 */
public class WorkerTest
{
   /** Arbeit in zehn Schritten, die nach dem dritten auf das Abbrechen wartet. */
   public static class FpTestWorker extends FpWorker
   {
      /**
       * Written by abbrechen while starten is still looping; volatile makes the loop see the
       * write.
       */
      volatile boolean abgebrochen;

      public FpTestWorker(RequestHandler parent)
      {
         super(parent, "TestWorker");
      }

      public void starten()
      {
         // The loop stops as soon as the flag is set, so cancelling at step 3 leaves "Schritt 3"
         // (3 of 10) as the last progress sent.
         for (int i = 1; i <= 10 && !abgebrochen; i++)
         {
            update(null, new ProgressMessage("Schritt " + i, i, 10));
            // At step 3 the worker polls every millisecond (parkNanos 1,000,000 ns) until it is
            // cancelled, which gives the test a state that holds still; without a cancel only the
            // test timeout ends it.
            while (i == 3 && !abgebrochen)
            {
               java.util.concurrent.locks.LockSupport.parkNanos(1000000);
            }
         }
         // The status text the test waits for: "abgebrochen" after a cancel, "fertig" after all
         // ten steps.
         update(null, abgebrochen ? "abgebrochen" : "fertig");
         update(null, END_PROCESS);
      }

      public void abbrechen()
      {
         abgebrochen = true;
      }

      public String getTitle()
      {
         return "Testarbeit";
      }
   }

   public static class GUITestWorker extends JPanel
   {
      PfJButton starten = new PfJButton("starten", "Start");
      PfJButton abbrechen = new PfJButton("abbrechen", "Abbrechen");
      PfJButton hilfe = new PfJButton("hilfe", "Hilfe");
      PfJLabel aktuell = label("aktuell");
      PfJLabel insgesamt = label("insgesamt");
      /**
       * The test reads the status from this label, and the step and total from aktuell and
       * insgesamt.
       */
      PfJLabel status = label("statusTextDisplay0");

      public GUITestWorker()
      {
         add(starten);
         add(abbrechen);
         add(hilfe);
         add(aktuell);
         add(insgesamt);
         add(status);
      }

      static PfJLabel label(String name)
      {
         PfJLabel l = new PfJLabel();
         l.setTextDisplayName(name);
         return l;
      }
   }

   public static class ToolTestWorker extends ToolObject
   {
      /**
       * Static so the test can reach the panel built inside doEquip; it holds the panel of the
       * last equipped tool only.
       */
      static GUITestWorker gui;

      /**
       * The test starts this tool with startThing and no material.
       */
      public boolean canStartWithoutMaterial()
      {
         return true;
      }

      protected Class functionalityType()
      {
         return FpTestWorker.class;
      }

      protected void doEquip()
      {
         // The tool is passed as the worker's RequestHandler parent.
         FpTestWorker fp = new FpTestWorker(this);
         setFunctionality(fp);
         gui = new GUITestWorker();
         IAFContext c = new WindowIAFContext(gui);
         setContext(c);
         setInteraction(new IpWorker(c, fp));
      }
   }

   @After
   public void aufraeumen() throws Exception
   {
      GuiHilfe.aufraeumen();
   }

   @Test(timeout = 20000)
   public void startFortschrittAbbrechen() throws Exception
   {
      List<String> ausnahmen = GuiHilfe.protokollierteAusnahmen();
      ToolManager.getInstance().startThing(new ToolTestWorker());
      // Index 0 is only safe because startThing has just started the tool.
      FpTestWorker fp = (FpTestWorker) ToolComponentManager.instance().runningTools(ToolTestWorker.class)[0]
            .functionality();
      GUITestWorker gui = ToolTestWorker.gui;
      warte("Fenster sichtbar", gui::isShowing);
      // The frame title comes from the worker's getTitle.
      assertEquals("Testarbeit", ((Frame) SwingUtilities.getWindowAncestor(gui)).getTitle());

      klick(gui.starten);
      // Waiting on the label rather than on the worker ensures the user interface has caught up;
      // at step 3 the message was ProgressMessage("Schritt 3", 3, 10), which explains the 3 and 10
      // below.
      warte("Schritt 3", () -> "Schritt 3".equals(gui.status.getText()));
      assertEquals("3", gui.aktuell.getText());
      assertEquals("10", gui.insgesamt.getText());
      assertFalse(gui.starten.isEnabled());
      assertTrue(fp.isRunning());

      klick(gui.abbrechen);
      warte("abgebrochen", () -> "abgebrochen".equals(gui.status.getText()) && !fp.isRunning());
      // Progress stays at 3 because the loop ends without sending another step.
      assertEquals("3", gui.aktuell.getText());
      assertTrue(ausnahmen.toString(), ausnahmen.isEmpty());
   }
}
