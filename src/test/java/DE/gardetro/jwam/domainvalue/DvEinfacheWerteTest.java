/*
 * Checks the integer, boolean and numeric-range factories. Most integer and boolean rejections
 * only require a non-blank explanation, while the range cases also pin the bundle key.
 */
package DE.gardetro.jwam.domainvalue;

import static DE.gardetro.jwam.domainvalue.DvPruefung.lehntAb;
import static DE.gardetro.jwam.domainvalue.DvPruefung.liest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Ganzzahlen, DvBoolean und DvDoubleRange lesen ihre eigene Ausgabe und lehnen Falsches ab.
 */
public class DvEinfacheWerteTest
{
   @Test
   public void integerPositiv()
   {
      DvIntegerPositiv.Factory f = DvIntegerPositiv.Factory.instance();
      assertEquals("42", liest(f, "42").toString());
      // Zero and negatives are not positive. 3000000000 lies beyond the int maximum of 2147483647
      // and is refused as well.
      lehntAb(f, "0");
      lehntAb(f, "-5");
      lehntAb(f, "3000000000");
      lehntAb(f, "x");
   }

   @Test
   public void integerNonNegativ()
   {
      DvIntegerNonNegativ.Factory f = DvIntegerNonNegativ.Factory.instance();
      assertEquals("0", liest(f, "0").toString());
      assertEquals("123", liest(f, "123").toString());
      // Empty input is valid and yields an undefined value, whereas -1 and 1,5 are refused.
      assertFalse(liest(f, "").isDefined());
      // The second argument limits the input: 123 passes with 3, and 1234 does not.
      assertTrue(f.isValid("123", 3));
      assertFalse(f.isValid("1234", 3));
      lehntAb(f, "-1");
      lehntAb(f, "1,5");
   }

   @Test
   public void booleanWert()
   {
      DvBoolean.Factory f = DvBoolean.Factory.instance();
      // The accepted words are read from the resource bundle, so the test holds for whatever words
      // the bundle defines.
      String ja = DvPruefung.text("DvBoolean.True", null);
      String nein = DvPruefung.text("DvBoolean.False", null);
      assertEquals(ja, liest(f, ja).toString());
      assertEquals(nein, liest(f, nein).toString());
      // A single first letter, also in upper case, maps to the same instance that valueOf returns,
      // which is why assertSame is used.
      assertSame(DvBoolean.Factory.valueOf(true), f.value(ja.substring(0, 1).toUpperCase()));
      assertSame(DvBoolean.Factory.valueOf(false), f.value(nein.substring(0, 1)));
      assertEquals(Boolean.TRUE, DvBoolean.Factory.valueOf(ja).getValue());
      lehntAb(f, "x");
      lehntAb(f, "");
   }

   @Test
   public void doubleRange()
   {
      DvDoubleRange.Factory f = DvDoubleRange.Factory.instance();
      // Ranges are read from a comparison with one bound, or from two bounds in brackets. A
      // bracket facing the number includes it, so [1-3[ holds 1 but not 3.
      DvDoubleRange r = (DvDoubleRange)liest(f, ">=2,5");
      assertTrue(r.isInRange(2.5) && r.isInRange(1e9) && !r.isInRange(2.4));
      r = (DvDoubleRange)liest(f, "< 0");
      assertTrue(r.isInRange(-1) && !r.isInRange(0));
      r = (DvDoubleRange)liest(f, "[1-3[");
      assertTrue(r.isInRange(1) && !r.isInRange(3));
      // Negative bounds still parse: ]-3--1] excludes -3 and includes -1.
      r = (DvDoubleRange)liest(f, "]-3--1]");
      assertTrue(r.isInRange(-1) && !r.isInRange(-3));
      r = (DvDoubleRange)liest(f, "=5");
      assertTrue(r.isInRange(5) && !r.isInRange(5.1));
      r = DvDoubleRange.Factory.valueOf(1, true, 3, false);
      assertTrue(r.isDefined() && r.isInRange(1) && !r.isInRange(3));
      // The text of a range built by valueOf reads back as an equal range.
      assertEquals(r, liest(f, r.toString()));
      // A lower bound above the upper one gives an undefined range rather than an error, while the
      // text 3-1 is refused.
      assertFalse(DvDoubleRange.Factory.valueOf(3, true, 1, true).isDefined());
      lehntAb(f, "3-1", "Wert.Ungueltig");
      lehntAb(f, ">", "Wert.Ungueltig");
      lehntAb(f, "abc", "Wert.Ungueltig");
      lehntAb(f, "", "Wert.Ungueltig");
   }
}
