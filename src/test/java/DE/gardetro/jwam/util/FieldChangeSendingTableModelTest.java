/*
 * Checks FieldChangeSendingTableModel with a two-column model over String arrays. The test fills a
 * list with two rows, registers one listener with add and one with set, shows the table, edits a
 * cell with real key presses, and then reports an added and a removed row through objectAdded and
 * objectRemoved. Each of these three actions must produce exactly one change carrying the field
 * name, a row ident built from the first column ("Nr: 2"), the zero-based index, and old and new
 * values written as "column: value". A programmatic fireTableCellUpdated must produce none, and
 * both listeners must see the same sequence.
 */
package DE.gardetro.jwam.util;

import static DE.gardetro.jwam.tools.GuiHilfe.aufEdt;
import static DE.gardetro.jwam.tools.GuiHilfe.aufraeumen;
import static DE.gardetro.jwam.tools.GuiHilfe.klickeZelle;
import static DE.gardetro.jwam.tools.GuiHilfe.taste;
import static DE.gardetro.jwam.tools.GuiHilfe.tippe;
import static DE.gardetro.jwam.tools.GuiHilfe.zeige;
import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

/**
 * FieldChangeSendingTableModel: Bearbeiten in der Tabelle, Hinzufuegen und Entfernen
 * schicken Edit-, Add- und Remove-Aenderungen an die Zuhoerer.
 */
public class FieldChangeSendingTableModelTest
{
   /** Zeilen aus Nummer und Betrag; nur der Betrag ist bearbeitbar. */
   static class PostenModel extends FieldChangeSendingTableModel<String[]>
   {
      public int getColumnCount()
      {
         return 2;
      }

      public String getColumnName(int column)
      {
         return column == 0 ? "Nr" : "Betrag";
      }

      public boolean isCellEditable(int row, int column)
      {
         return column == 1;
      }

      /**
       * The base class passes the row object itself, not a row index, so the model never looks
       * into the list.
       */
      public Object getValueAt(String[] posten, int column)
      {
         return posten[column];
      }

      public boolean setValueAt(Object wert, String[] posten, int column)
      {
         posten[column] = (String) wert;
         return true;
      }
   }

   @After
   public void schliessen()
   {
      aufraeumen();
   }

   @Test(timeout = 20000)
   public void bearbeitenHinzufuegenEntfernen() throws Exception
   {
      PostenModel model = new PostenModel();
      model.setFeldName("Posten");
      List<String[]> liste = new ArrayList<String[]>();
      liste.add(new String[] {"1", "10"});
      liste.add(new String[] {"2", "20"});
      model.setListe(liste);
      List<FieldChange> empfangen = new ArrayList<FieldChange>();
      model.addFieldChangeListener(empfangen::add);
      List<FieldChange> gesetzt = new ArrayList<FieldChange>();
      model.setFieldChangeListener(gesetzt::add);
      JTable table = new JTable(model);
      zeige(new JScrollPane(table));
      // der Nutzer aendert in Zeile 2 den Betrag 20 in 25 und drueckt Enter
      klickeZelle(table, 1, 1, 2, 0);
      // Backspace removes the last character of "20", leaving "2", and typing 5 gives "25"; this
      // relies on the caret standing at the end of the text after the click.
      taste(KeyEvent.VK_BACK_SPACE);
      tippe("5");
      taste(KeyEvent.VK_ENTER);
      assertEquals("25", liste.get(1)[1]);
      assertEquals(1, empfangen.size());
      EditTableCellFieldChange edit = (EditTableCellFieldChange) empfangen.get(0);
      assertEquals("Posten", edit.getFeldName());
      // The ident joins the name and value of the first column of the edited row; the index 1 is
      // the zero-based row.
      assertEquals("Nr: 2", edit.getZeilenIdent());
      assertEquals(Integer.valueOf(1), edit.getObjectIndex());
      // The old value "20" must have been captured before setValueAt overwrote the array.
      assertEquals("Betrag: 20", edit.getAlterWert());
      assertEquals("Betrag: 25", edit.getNeuerWert());

      // ein spaeteres Auffrischen einer Zelle ist keine Aenderung des Nutzers
      aufEdt(() -> model.fireTableCellUpdated(0, 1));
      assertEquals(1, empfangen.size());

      String[] neu = {"3", "30"};
      liste.add(neu);
      // The row is appended to the list first, so index 2 is its position in the now three-element
      // list.
      model.objectAdded(neu);
      AddFieldChange add = (AddFieldChange) empfangen.get(1);
      assertEquals("Nr: 3", add.getZeilenIdent());
      assertEquals(Integer.valueOf(2), add.getObjectIndex());
      assertEquals(3, table.getRowCount());

      String[] weg = liste.remove(0);
      // The object is removed from the list first, so the model is given both the object and its
      // former index 0; the old value lists every column, as "Nr: 1; Betrag: 10".
      model.objectRemoved(weg, 0);
      RemoveFieldChange remove = (RemoveFieldChange) empfangen.get(2);
      assertEquals("Nr: 1", remove.getZeilenIdent());
      assertEquals(Integer.valueOf(0), remove.getObjectIndex());
      assertEquals("Nr: 1; Betrag: 10", remove.getAlterWert());
      assertEquals(3, empfangen.size());
      assertEquals(empfangen, gesetzt);
      assertEquals(2, table.getRowCount());
   }
}
