/*
 * Drags a Thing with the mouse from one label to another inside a real frame. The source's handler
 * wraps the Thing in a ThingAsTransferable and starts a copy drag when the mouse moves. The target
 * accepts any drop and stores what ThingAsTransferable.getThing yields, and the test thread polls
 * that field. Afterwards the DragBoard must hold the same Thing, a plain StringSelection with the
 * text "jwamdragobject" must resolve to it, and any other text must give null.
 */
package DE.gardetro.jwam.util;

import static DE.gardetro.jwam.tools.GuiHilfe.aufEdt;
import static DE.gardetro.jwam.tools.GuiHilfe.aufraeumen;
import static DE.gardetro.jwam.tools.GuiHilfe.warte;
import static DE.gardetro.jwam.tools.GuiHilfe.ziehe;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.thing.ThingImpl;
import de.jwam.handling.toolconstruction.basicconstruction.DragBoard;

import java.awt.GridLayout;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.TransferHandler;

import org.junit.Test;

/**
 * ThingAsTransferable traegt ein Thing durch ein Ziehen mit der Maus von einer Quelle
 * zu einem Ziel; ein fremdes Transferable mit der JWAM-Marke liefert das Thing vom DragBoard.
 */
public class ThingAsTransferableTest
{
   /**
    * Written by the drop handler on the Swing thread and read by the polling test thread, hence
    * volatile.
    */
   volatile Thing abgelegt;

   @Test(timeout = 30000)
   public void thingWirdGezogenUndAbgelegt() throws Exception
   {
      Thing thing = new ThingImpl("Akte");
      JLabel quelle = new JLabel("Quelle");
      JLabel ziel = new JLabel("Ziel");
      quelle.setTransferHandler(new TransferHandler()
      {
         public int getSourceActions(JComponent c)
         {
            return COPY;
         }

         protected Transferable createTransferable(JComponent c)
         {
            return new ThingAsTransferable(thing);
         }
      });
      quelle.addMouseMotionListener(new MouseAdapter()
      {
         public void mouseDragged(MouseEvent e)
         {
            // A JLabel has no drag gesture of its own, so the drag is started here from the mouse
            // motion event.
            quelle.getTransferHandler().exportAsDrag(quelle, e, TransferHandler.COPY);
         }
      });
      ziel.setTransferHandler(new TransferHandler()
      {
         public boolean canImport(TransferSupport s)
         {
            // Accepting every drop guarantees that importData is reached, whatever the
            // transferable offers.
            return true;
         }

         public boolean importData(TransferSupport s)
         {
            abgelegt = ThingAsTransferable.getThing(s.getTransferable());
            // Returning false makes the drop fail when the transferable yields no Thing.
            return abgelegt != null;
         }
      });
      try
      {
         // The frame is built and shown on the Swing thread, as Swing requires.
         aufEdt(() -> {
            JFrame frame = new JFrame();
            frame.setLayout(new GridLayout(1, 2));
            frame.add(quelle);
            frame.add(ziel);
            frame.setBounds(50, 50, 400, 100);
            frame.setVisible(true);
         });
         ziehe(quelle, ziel);
         warte("abgelegt", () -> abgelegt != null);
         assertSame(thing, abgelegt);

         // Drop ohne Objektreferenz: die Marke verweist auf das DragBoard
         assertSame(thing, DragBoard.instance().item());
         assertSame(thing, ThingAsTransferable.getThing(new StringSelection("jwamdragobject")));
         assertNull(ThingAsTransferable.getThing(new StringSelection("Text")));
      }
      finally
      {
         // Runs even when an assertion fails, so the frame does not outlive the test.
         aufraeumen();
      }
   }
}
