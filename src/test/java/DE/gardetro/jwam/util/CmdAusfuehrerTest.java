package DE.gardetro.jwam.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import DE.gardetro.jwam.gui.swingpf.PfJButton;
import DE.gardetro.jwam.tools.GuiHilfe;
import DE.gardetro.util.ausfuehrer.AsynchronAusfuehrer;
import DE.gardetro.util.ausfuehrer.Ausfuehrer;

import de.jwamx.technology.iafpf.command.cmdObject;

import java.util.concurrent.CountDownLatch;
import java.util.function.Function;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Die CmdAusfuehrer-Kommandos fuehren ihre Aktion in dem Thread aus, den sie versprechen:
 * im selben (dem Swing-Thread, aus dem Komponenten ihre Kommandos feuern), in einem neuen oder
 * asynchron. Gefeuert wird wie von einer Komponente: Klick, Synchronizer, Swing-Thread.
 */
public class CmdAusfuehrerTest
{
   /** Merkt sich den Thread der Aktion; mit gesperrt=true wartet die Aktion auf frei. */
   static class Lauf
   {
      volatile Thread thread;
      volatile boolean imEdt;
      final CountDownLatch fertig = new CountDownLatch(1);
      final CountDownLatch frei = new CountDownLatch(1);
      boolean gesperrt;

      void lief()
      {
         thread = Thread.currentThread();
         imEdt = SwingUtilities.isEventDispatchThread();
         try
         {
            if (gesperrt)
            {
               frei.await();
            }
         }
         catch (InterruptedException e)
         {
            throw new RuntimeException(e);
         }
         fertig.countDown();
      }
   }

   final Ausfuehrer a = new Ausfuehrer(null);

   @Test(timeout = 20000)
   public void jedesKommandoImVersprochenenThread() throws Exception
   {
      imSelben(l -> new CmdAusfuehrerActivate(a, false) { public void ausfuehren() { l.lief(); } });
      imNeuen(l -> new CmdAusfuehrerActivate(a) { public void ausfuehren() { l.lief(); } });
      imSelben(l -> new CmdAusfuehrerFieldChange(a) { public void ausfuehren() { l.lief(); } });
      imNeuen(l -> new CmdAusfuehrerFieldChange(a, true) { public void ausfuehren() { l.lief(); } });
      imSelben(l -> new CmdAusfuehrerEditingStopped(a) { public void ausfuehren() { l.lief(); } });
      imNeuen(l -> new CmdAusfuehrerEditingStopped(a, true) { public void ausfuehren() { l.lief(); } });
      imSelben(l -> new CmdAusfuehrerBeforeEditTableCell(a) { public void ausfuehren() { l.lief(); } });
      imNeuen(l -> new CmdAusfuehrerBeforeEditTableCell(a, true) { public void ausfuehren() { l.lief(); } });
      imSelben(l -> new CmdAusfuehrerTraverseCell(a, false) { public void ausfuehren() { l.lief(); } });
      imNeuen(l -> new CmdAusfuehrerTraverseCell(a, true) { public void ausfuehren() { l.lief(); } });
      // Select wertet inNeuemThread nicht aus (dokumentiert)
      imSelben(l -> new CmdAusfuehrerSelect(a, true) { public void ausfuehren() { l.lief(); } });
      imSelben(l -> new CmdAusfuehrerDragDrop(a) { public void ausfuehren() { l.lief(); } });

      Thread t = imNeuen(l -> new CmdAsynchronAusfuehrerSelect(new AsynchronAusfuehrer(null)) {
         public void ausfuehren() { l.lief(); } });
      assertEquals("AsynchronAusfuehrer", t.getName());
   }

   /** Klickt; die Aktion ist fertig, wenn der Klick zurueckkommt, und lief im Swing-Thread. */
   static void imSelben(Function<Lauf, cmdObject> kommando) throws Exception
   {
      Lauf l = new Lauf();
      feuere(kommando.apply(l));
      assertEquals(0, l.fertig.getCount());
      assertTrue(l.imEdt);
   }

   /** Klickt; der Klick wartet nicht auf die Aktion, die in einem anderen Thread laeuft. */
   static Thread imNeuen(Function<Lauf, cmdObject> kommando) throws Exception
   {
      Lauf l = new Lauf();
      l.gesperrt = true;
      feuere(kommando.apply(l));
      l.frei.countDown();
      l.fertig.await();
      assertFalse(l.imEdt);
      return l.thread;
   }

   /** Feuert das Kommando wie ein Knopf, auf den geklickt wird. */
   static void feuere(cmdObject kommando)
   {
      PfJButton knopf = new PfJButton("knopf", "Los");
      knopf.attachActivateCommand(kommando);
      GuiHilfe.klick(knopf);
   }
}
