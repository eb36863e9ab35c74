/*
 * Three tests for editor tools built from small tools defined inline: ToolPosten edits a list of
 * three-string rows in an editable table, and ToolKunde is a detail editor opened as its sub-tool
 * that refuses to save an empty customer name. The tests check that a change in the sub-editor
 * marks it and the parent DIRTY, that failed validation shows a warning dialog and skips saving,
 * that clicks, typing, Tab, Neu, Loeschen and multi-selection keep the backing list, the table
 * view and the selection in step, and that a null list clears the selection. Static gui fields
 * hand the panels created in doEquip to the tests.
 */
package DE.gardetro.jwam.tools.bearbeiter;

import static DE.gardetro.jwam.tools.GuiHilfe.aufEdt;
import static DE.gardetro.jwam.tools.GuiHilfe.klick;
import static DE.gardetro.jwam.tools.GuiHilfe.klickSpaeter;
import static DE.gardetro.jwam.tools.GuiHilfe.klickeZelle;
import static DE.gardetro.jwam.tools.GuiHilfe.meldung;
import static DE.gardetro.jwam.tools.GuiHilfe.taste;
import static DE.gardetro.jwam.tools.GuiHilfe.tippe;
import static DE.gardetro.jwam.tools.GuiHilfe.warte;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.gui.WindowIAFContext;
import DE.gardetro.jwam.gui.jclasspf.EditableLiveTableData;
import DE.gardetro.jwam.gui.jclasspf.PfEditableLiveTable;
import DE.gardetro.jwam.gui.swingpf.PfJButton;
import DE.gardetro.jwam.gui.swingpf.PfJTextField;
import DE.gardetro.jwam.tools.GuiHilfe;
import DE.gardetro.jwam.tools.ToolManager;
import DE.gardetro.jwam.tools.ToolObject;
import DE.gardetro.jwam.util.CmdAusfuehrerActivate;
import DE.gardetro.util.bproxy.CheckResult;
import DE.gardetro.util.bproxy.CheckResultList;

import de.jwam.handling.thing.ThingImpl;
import de.jwam.lang.domainvalue.dvString;
import de.jwam.handling.toolconstruction.basicconstruction.Tool;
import de.jwam.handling.toolconstruction.basicconstruction.ToolComponentManager;
import de.jwam.handling.toolconstruction.request.RequestHandler;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;
import de.jwamx.technology.iafpf.interaction.ifFillInText;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Bearbeiter: Status DIRTY und ReqSetDirty im Werkzeugbaum, Validierung im NG-Bearbeiter,
 * Listen- und Tabellenbearbeitung mit Neu, Loeschen und Tab.
 */
public class BearbeiterTest
{
   // ----------------------------------------------------------------- Tabellenbearbeiter

   /** Posten aus Nr, Betrag und Summe (nicht editierbar). */
   public static class PostenDaten extends EditableLiveTableData
   {
      /**
       * The labels' order matches indices 0 to 2 of each row array.
       */
      protected String[] getSpaltenLabel()
      {
         return new String[] {"Nr", "Betrag", "Summe"};
      }

      /**
       * Every row in the list must be a String[] of three cells; row and column index straight
       * into it, so another element type fails with ClassCastException.
       */
      public Object getTableDataItem(int row, int column)
      {
         return ((String[]) getListe().get(row))[column];
      }

      /**
       * Writes in place into the row array, so edits appear in the very list the test passed to
       * setListe; the result is always true.
       */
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

      /**
       * The blank row {"", "", ""} handed out whenever the editor creates a new entry.
       */
      protected Object newObject()
      {
         return new String[] {"", "", ""};
      }

      /**
       * Asks for a sub-tool functionality of type FpKunde and casts it; the test registers
       * ToolKunde beforehand so one exists.
       */
      FpKunde oeffneKunde()
      {
         return (FpKunde) createSubToolFunctionality(FpKunde.class, (String) null);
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
         // The table and selection names, like the button names below, are the names given to
         // these components.
         tabelle.setTableName("objectTable");
         tabelle.setSelectionName("objectSelection");
         tabelle.setDataSource(new PostenDaten());
         tabelle.setEditierbar(true);
         // Column 2, Summe, is made read-only, so column 1 is the last editable one, where Tab in
         // the last row appends a row.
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
      /**
       * Static so the test can reach the panel created in doEquip; each equip replaces it.
       */
      static GUIPosten gui;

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
         gui = new GUIPosten();
         IAFContext c = new WindowIAFContext(gui);
         setContext(c);
         setInteraction(new IpTableBearbeiter(c, fp));
      }
   }

   // ----------------------------------------------------------------- NG-Detailbearbeiter

   public static class Kunde extends ThingImpl
   {
      /**
       * Starts as "Meier", which the text field shows once the material is set; validation and
       * updateMaterialFromGui work on this field.
       */
      String name = "Meier";

      public Kunde()
      {
         // The name "Kunde 4711" is what prefixes the validation message the test expects.
         super("Kunde 4711");
      }
   }

   /** Prueft den Namen; gespeichert wird nur, was die Pruefung besteht. */
   public static class FpKunde extends FpObjectBearbeiterNG
   {
      /**
       * Counts saves that passed validation; stays 0 while the name is empty.
       */
      int gespeichert;

      public FpKunde(RequestHandler parent)
      {
         super(parent, "Kunde");
      }

      Kunde kunde()
      {
         return (Kunde) materials()[0];
      }

      void speichern()
      {
         // The increment happens only when copying from the GUI and validating succeed: an empty
         // name leaves gespeichert at 0, "Schulze" raises it to 1.
         if (updateAndValidateMaterialFromGUI())
         {
            gespeichert++;
         }
      }

      protected void validateMaterial(CheckResultList resultList)
      {
         // An empty name adds one CheckResult "Name fehlt" for the customer, which the dialog
         // shows as "Kunde 4711: Name fehlt".
         if (kunde().name.length() == 0)
         {
            resultList.add(new CheckResult(kunde(), "Name fehlt", true));
         }
      }
   }

   public static class IpKunde extends IpObjectBearbeiterNG
   {
      ifFillInText name;

      public IpKunde(IAFContext c, FpKunde fp)
      {
         super(c, fp);
      }

      protected void initIAFs(IAFContext c)
      {
         // Binds the field named "name" in GUIKunde; the dirty command attached to it marks the
         // editor DIRTY on each value change.
         name = findIfFillInText("name", true);
         name.attachValueChangeCommand(getDirtyCommand());
         // Binds the "speichern" button; activating it calls speichern on the functional part.
         findIfActivator("speichern", true).attachActivateCommand(new CmdAusfuehrerActivate(getAusfuehrer(), false)
         {
            public void ausfuehren()
            {
               ((FpKunde) functionalPart()).speichern();
            }
         });
      }

      protected void updateGUI()
      {
         // Copies from material to field, the reverse of updateMaterialFromGui, which reads the
         // field's value as a dvString.
         name.setValue(((FpKunde) functionalPart()).kunde().name);
      }

      public void updateMaterialFromGui()
      {
         ((FpKunde) functionalPart()).kunde().name = ((dvString) name.domainValue()).value();
      }
   }

   public static class GUIKunde extends JPanel
   {
      PfJTextField name = new PfJTextField("name", 10);
      PfJButton speichern = new PfJButton("speichern", "Speichern");

      public GUIKunde()
      {
         // The panel is created by getSubContext from its class, not by the test, so it publishes
         // itself through ToolKunde.gui here.
         ToolKunde.gui = this;
         add(name);
         add(speichern);
      }
   }

   /** Detailwerkzeug, als Unterwerkzeug eines Bearbeiters in einem eigenen Fenster. */
   public static class ToolKunde extends ToolObject
   {
      static GUIKunde gui;

      public boolean canStartWithoutMaterial()
      {
         return true;
      }

      protected Class functionalityType()
      {
         return FpKunde.class;
      }

      protected void doEquip(Tool parent)
      {
         FpKunde fp = new FpKunde(this);
         setFunctionality(fp);
         // The parent must be a ToolObject; the sub-context is named after this tool and built
         // from the GUIKunde class.
         IAFContext c = ((ToolObject) parent).getSubContext(name(), GUIKunde.class);
         setContext(c);
         setInteraction(new IpKunde(c, fp));
      }
   }

   @After
   public void aufraeumen() throws Exception
   {
      GuiHilfe.aufraeumen();
   }

   @Test(timeout = 30000)
   public void aenderungImUnterbearbeiterPruefungZeigtFehler() throws Exception
   {
      List<String> ausnahmen = GuiHilfe.protokollierteAusnahmen();
      ToolComponentManager.instance().register(new ToolKunde());
      ToolManager.getInstance().startThing(new ToolPosten());
      FpPosten posten = (FpPosten) neuestes(ToolPosten.class).functionality();
      aufEdt(() -> {
         // Done in the Swing thread so the editor holds an empty list and is clean before the
         // detail editor opens.
         posten.setListe(new ArrayList());
         posten.setClean();
      });
      FpKunde fp = posten.oeffneKunde();
      fp.setMaterial(new Kunde());
      GUIKunde gui = ToolKunde.gui;
      warte("Kunde sichtbar", gui::isShowing);
      assertEquals("Meier", gui.name.getText());
      assertFalse(fp.isDirty());

      // der Nutzer loescht den Namen: Detail und uebergeordneter Bearbeiter werden DIRTY
      aufEdt(() -> gui.name.setText(""));
      // The DIRTY state may reach the parent only after setText, hence the wait.
      warte("Posten DIRTY", posten::isDirty);
      assertTrue(fp.isDirty());
      assertFalse(posten.isAllClean());

      // Speichern: die Pruefung schlaegt fehl, der Bearbeiter zeigt das Ergebnis
      klickSpaeter(gui.speichern);
      // meldung waits for the dialog, which appears because klickSpaeter queued the click instead
      // of waiting for it.
      JOptionPane meldung = meldung();
      assertEquals("Kunde 4711: Name fehlt", meldung.getMessage());
      // The title comes from the configuration parameter Warnung.Pruefung.
      assertEquals(KonfigFactory.getKonfig().getParam("Warnung.Pruefung"),
            ((JDialog) SwingUtilities.getWindowAncestor(meldung)).getTitle());
      // Disposing the modal dialog lets the queued click finish; no save may have been counted.
      aufEdt(() -> SwingUtilities.getWindowAncestor(meldung).dispose());
      assertEquals(0, fp.gespeichert);

      aufEdt(() -> gui.name.setText("Schulze"));
      // With a non-empty name klick runs synchronously, so exactly one save is counted and the
      // material holds the new name.
      klick(gui.speichern);
      assertEquals(1, fp.gespeichert);
      assertEquals("Schulze", fp.kunde().name);
      assertTrue(ausnahmen.toString(), ausnahmen.isEmpty());
   }

   @Test(timeout = 30000)
   public void tabelleAuswahlDirtyTabNeuLoeschen() throws Exception
   {
      List<String> ausnahmen = GuiHilfe.protokollierteAusnahmen();
      ToolManager.getInstance().startThing(new ToolPosten());
      FpPosten fp = (FpPosten) neuestes(ToolPosten.class).functionality();
      GUIPosten gui = ToolPosten.gui;
      // Two rows: Nr "1" and "2", Betrag "10" and "20", Summe empty.
      List liste = new ArrayList(Arrays.asList(new String[] {"1", "10", ""}, new String[] {"2", "20", ""}));
      aufEdt(() -> {
         fp.setListe(liste);
         fp.setClean();
      });
      JTable view = gui.tabelle.getView();
      warte("Tabelle sichtbar", view::isShowing);
      assertTrue(fp.isClean());

      // Zeile 2 anklicken: der Bearbeiter uebernimmt die Auswahl
      klickeZelle(view, 1, 1, 1, 0);
      // Selection is compared by identity with the list's second row array.
      warte("Zeile 2 ausgewaehlt", () -> fp.getSelectedObject() == liste.get(1));

      // tippen (die Zelle ist ganz markiert) macht den Bearbeiter DIRTY
      tippe("25");
      assertTrue(fp.isDirty());

      // Tab nach der letzten editierbaren Spalte der letzten Zeile haengt eine Zeile an
      taste(KeyEvent.VK_TAB);
      // After Tab the typed "25" is in the list, a third row is appended and becomes both the
      // current row (index 2) and the editor's selection.
      assertEquals("25", ((String[]) liste.get(1))[1]);
      assertEquals(3, liste.size());
      assertEquals(3, view.getRowCount());
      assertEquals(2, gui.tabelle.getCurrentRow());
      assertSame(liste.get(2), fp.getSelectedObject());

      // Neu haengt eine weitere Zeile an, Loeschen entfernt die ausgewaehlte
      klick(gui.neu);
      assertEquals(4, liste.size());
      assertEquals(4, view.getRowCount());
      // The row added by Neu is the selected one, so Loeschen removes exactly it, going from 4
      // rows back to 3.
      Object neu = liste.get(3);
      assertSame(neu, fp.getSelectedObject());
      klick(gui.loeschen);
      assertEquals(3, liste.size());
      assertFalse(liste.contains(neu));
      assertEquals(3, view.getRowCount());

      // Mehrfachauswahl: Zeile 1 anklicken, mit Shift+Runter Zeile 2 dazu, loeschen
      klick(gui.mehrfach);
      warte("Mehrfachauswahl", gui.tabelle::isMultiAuswahlModus);
      // Clicking row 0 and Shift+Down selects rows 0 and 1; deleting both leaves the former third
      // row as the only entry.
      klickeZelle(view, 0, 0, 1, 0);
      taste(KeyEvent.VK_DOWN, InputEvent.SHIFT_DOWN_MASK);
      warte("zwei Zeilen ausgewaehlt", () -> gui.tabelle.getSelectedObjects().size() == 2);
      Object bleibt = liste.get(2);
      klick(gui.loeschen);
      assertEquals(Arrays.asList(bleibt), liste);
      warte("eine Zeile", () -> view.getRowCount() == 1);
      assertTrue(ausnahmen.toString(), ausnahmen.isEmpty());
   }

   @Test(timeout = 30000)
   public void listeNullHebtAuswahlImListenObjektBearbeiterAuf() throws Exception
   {
      ToolManager.getInstance().startThing(new ToolPosten());
      // Has no parent; it is linked to the running FpPosten as its object editor.
      FpListObjectBearbeiter fp = new FpListObjectBearbeiter(null, "Kunden")
      {
         protected Object newObject()
         {
            return new Kunde();
         }
      };
      fp.setFpObjectBearbeiter((FpPosten) neuestes(ToolPosten.class).functionality());
      // A one-element list selects index 0; setting null must reset the index to -1.
      aufEdt(() -> fp.setListe(new ArrayList(Arrays.asList(new Kunde()))));
      assertEquals(0, fp.getSelectedIndex());
      aufEdt(() -> fp.setListe(null));
      assertEquals(-1, fp.getSelectedIndex());
   }

   // ----------------------------------------------------------------- Hilfen

   /** Das zuletzt gestartete laufende Werkzeug der Klasse. */
   static Tool neuestes(Class klasse)
   {
      Tool[] laufend = ToolComponentManager.instance().runningTools(klasse);
      // Returns the last element of runningTools; with no running tool of that class the array is
      // empty and this throws ArrayIndexOutOfBoundsException.
      return laufend[laufend.length - 1];
   }
}
