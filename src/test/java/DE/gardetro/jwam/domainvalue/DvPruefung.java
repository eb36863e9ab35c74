package DE.gardetro.jwam.domainvalue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.jwam.lang.domainvalue.DomainValue;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Prueft Fachwerte wie die Eingabefelder: isValid, value, toString und invalidityExplanation.
 */
final class DvPruefung
{
   private DvPruefung()
   {
   }

   /** Liest die Eingabe, prueft, dass die Ausgabe wieder den gleichen Wert ergibt. */
   static DomainValue liest(DomainValue.Factory f, String eingabe)
   {
      assertTrue(eingabe, f.isValid(eingabe));
      DomainValue dv = f.value(eingabe);
      String ausgabe = dv.toString();
      assertTrue(ausgabe, f.isValid(ausgabe));
      assertEquals(ausgabe, dv, f.value(ausgabe));
      assertEquals(ausgabe, f.value(ausgabe).toString());
      return dv;
   }

   /** Die Eingabe wird abgelehnt; liefert die Erklaerung. */
   static String lehntAb(DomainValue.Factory f, String eingabe)
   {
      assertFalse(eingabe, f.isValid(eingabe));
      String erklaerung = f.invalidityExplanation(eingabe);
      assertNotNull(eingabe, erklaerung);
      assertFalse(eingabe, erklaerung.trim().length() == 0);
      return erklaerung;
   }

   /** Die Eingabe wird mit dem Text des Buendels abgelehnt. */
   static void lehntAb(DomainValue.Factory f, String eingabe, String key)
   {
      assertEquals(eingabe, text(key, eingabe), lehntAb(f, eingabe));
   }

   /** Text aus DomainvalueRes, {0} = Eingabe. */
   static String text(String key, String eingabe)
   {
      String t = ResourceBundle.getBundle("DE.gardetro.jwam.domainvalue.DomainvalueRes").getString(key);
      return MessageFormat.format(t, new Object[] {eingabe});
   }
}
