package DE.gardetro.jwam.tools.bearbeiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import DE.gardetro.jwam.gui.WindowIAFContext;
import DE.gardetro.jwam.gui.jclasspf.EditableLiveTableData;
import DE.gardetro.jwam.gui.jclasspf.PfEditableLiveTable;
import DE.gardetro.jwam.gui.swingpf.PfJButton;
import DE.gardetro.jwam.tools.ToolManager;
import DE.gardetro.jwam.tools.ToolObject;
import DE.gardetro.util.degexception.ExceptionManager;

import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.ToolComponentManager;
import de.jwam.handling.toolconstruction.request.RequestHandler;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Bearbeiter (L5): Status DIRTY und ReqSetDirty im Werkzeugbaum, Validierung im NG-Bearbeiter,
 * Listen- und Tabellenbearbeitung mit Neu, Loeschen und Tab.
 */
public class BearbeiterTest
{
   // ----------------------------------------------------------------- Tabellenbearbeiter

   /** Posten aus Nr, Betrag und Summe (nicht editierbar). */
   public static class PostenDaten extends EditableLiveTableData
   {
      protected String[] getSpaltenLabel()
      {
         return new String[] {"Nr", "Betrag", "Summe"};
      }

      public Object getTableDataItem(int row, int column)
      {
         return ((String[]) getListe().get(row))[column];
      }

      public boolean setTableDataItem(Object value, int row, int column)
      {
         ((String[]) getListe().get(row))[column] = (String) value;
         return true;
      }
   }

   public static class FpPosten extends FpListBearbeiter
   {
      public FpPosten(RequestHandler parent)
      {
         super(parent, "Posten");
      }

      protected Object newObject()
      {
         return new String[] {"", "", ""};
      }
   }

   public static class GUIPosten extends JPanel
   {
      PfEditableLiveTable tabelle = new PfEditableLiveTable();
      PfJButton neu = new PfJButton("neu", "Neu");
      PfJButton loeschen = new PfJButton("loeschen", "Löschen");
      PfJButton mehrfach = new PfJButton("multiAuswahlModus", "Mehrfach");

      public GUIPosten()
      {
         tabelle.setTableName("objectTable");
         tabelle.setSelectionName("objectSelection");
         tabelle.setDataSource(new PostenDaten());
         tabelle.setEditierbar(true);
         tabelle.setEditable(-997, 2, false);
         add(tabelle);
         add(neu);
         add(loeschen);
         add(mehrfach);
      }
   }

   /** Werkzeug zum Tabellenbearbeiter; als Unterwerkzeug in einem eigenen Fenster. */
   public static class ToolPosten extends ToolObjectBearbeiter
   {
      static List<GUIPosten> guis = new ArrayList<GUIPosten>();

      public boolean canStartWithoutMaterial()
      {
         return true;
      }

      protected Class functionalityType()
      {
         return FpPosten.class;
      }

      protected void doEquip()
      {
         FpPosten fp = new FpPosten(this);
         setFunctionality(fp);
         GUIPosten gui = new GUIPosten();
         guis.add(gui);
         IAFContext c = new WindowIAFContext(gui);
         setContext(c);
         setInteraction(new IpTableBearbeiter(c, fp));
      }
   }

   @After
   public void aufraeumen()
   {
      ToolPosten.guis.clear();
      for (Window w : Window.getWindows())
      {
         w.dispose();
      }
   }

   @Test(timeout = 30000)
   public void tabelleAuswahlDirtyTabNeuLoeschen() throws Exception
   {
      ExceptionManager.getManager().clear();
      ToolManager.getInstance().startThing(new ToolPosten());
      Tool tool = ToolComponentManager.instance().runningTools(ToolPosten.class)[0];
      FpPosten fp = (FpPosten) tool.functionality();
      GUIPosten gui = ToolPosten.guis.get(0);
      List liste = new ArrayList(Arrays.asList(new String[] {"1", "10", ""}, new String[] {"2", "20", ""}));
      SwingUtilities.invokeAndWait(() -> {
         fp.setListe(liste);
         fp.setClean();
      });
      JTable view = gui.tabelle.getView();
      warteBis(() -> view.isShowing());
      assertTrue(fp.isClean());

      // Zeile 2 anklicken: der Bearbeiter uebernimmt die Auswahl
      klicke(view, 1, 1, 0);
      warteBis(() -> fp.getSelectedObject() == liste.get(1));

      // tippen macht die Zeile und den Bearbeiter DIRTY
      Component editor = gui.tabelle.getEditingComponent();
      tippe(editor, '5');
      assertTrue(fp.isDirty());

      // Tab nach der letzten editierbaren Spalte der letzten Zeile haengt eine Zeile an
      taste(gui.tabelle.getEditingComponent(), KeyEvent.VK_TAB, 0);
      assertEquals("205", ((String[]) liste.get(1))[1]);
      assertEquals(3, liste.size());
      assertEquals(3, view.getRowCount());
      assertEquals(2, gui.tabelle.getCurrentRow());
      assertSame(liste.get(2), fp.getSelectedObject());

      // Neu haengt eine weitere Zeile an
      SwingUtilities.invokeAndWait(gui.neu::doClick);
      assertEquals(4, liste.size());
      assertEquals(4, view.getRowCount());
      assertSame(liste.get(3), fp.getLastAddedObject());

      // Mehrfachauswahl: Zeilen 1 und 2 waehlen und loeschen
      SwingUtilities.invokeAndWait(gui.mehrfach::doClick);
      warteBis(() -> gui.tabelle.isMultiAuswahlModus());
      klicke(view, 0, 0, 0);
      klicke(view, 1, 0, InputEvent.SHIFT_DOWN_MASK);
      warteBis(() -> gui.tabelle.getSelectedObjects().size() == 2);
      Object bleibt2 = liste.get(2), bleibt3 = liste.get(3);
      SwingUtilities.invokeAndWait(gui.loeschen::doClick);
      assertEquals(Arrays.asList(bleibt2, bleibt3), liste);
      warteBis(() -> view.getRowCount() == 2);
      assertTrue(ExceptionManager.getManager().getExceptions().isEmpty());
   }

   // ----------------------------------------------------------------- Hilfen

   /** Maus druecken, loslassen, klicken auf die Zelle. */
   static void klicke(JTable view, int row, int column, int modifiers) throws Exception
   {
      Rectangle r = view.getCellRect(row, column, true);
      SwingUtilities.invokeAndWait(() -> {
         for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
         {
            view.dispatchEvent(new MouseEvent(view, id, System.currentTimeMillis(), modifiers, r.x + 5, r.y + 5, 1,
                  false, MouseEvent.BUTTON1));
         }
      });
   }

   static void tippe(Component c, char zeichen) throws Exception
   {
      SwingUtilities.invokeAndWait(() -> {
         c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.getExtendedKeyCodeForChar(zeichen), zeichen));
         c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, zeichen));
         c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.getExtendedKeyCodeForChar(zeichen), zeichen));
      });
   }

   static void taste(Component c, int code, int modifiers) throws Exception
   {
      SwingUtilities.invokeAndWait(() -> c.dispatchEvent(
            new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED)));
   }

   static void warteBis(BooleanSupplier b) throws Exception
   {
      while (!b.getAsBoolean())
      {
         Thread.sleep(20);
      }
      SwingUtilities.invokeAndWait(() -> { });
   }
}
