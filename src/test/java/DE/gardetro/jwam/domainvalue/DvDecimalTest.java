/*
 * Exercises the decimal factory and its derived factories (count, percentage, percentage capped at
 * 100, share coefficient). The tests cover German number format, rounding to a fixed scale and
 * range limits, using the shared round-trip and rejection helpers.
 */
package DE.gardetro.jwam.domainvalue;

import static DE.gardetro.jwam.domainvalue.DvPruefung.lehntAb;
import static DE.gardetro.jwam.domainvalue.DvPruefung.liest;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * DvDecimal und seine Familie: deutsches Format, Skalierung, Wertebereich.
 */
public class DvDecimalTest
{
   @Test
   public void decimal()
   {
      DvDecimal.Factory f = DvDecimal.Factory.instance();
      // Output groups thousands with dots and uses the comma for decimals, while ungrouped input
      // such as -1234,5 is also read.
      assertEquals("1.234.567,89", liest(f, "1.234.567,89").toString());
      assertEquals("-1.234,5", liest(f, "-1234,5").toString());
      assertEquals("0,0000001", liest(f, "0,0000001").toString());
      assertEquals("0,1", f.value(0.1).toString());
      // 1.23 is refused where 1.234 would be a thousands group; exponents, a second comma and,
      // unlike dates, empty input are refused too.
      lehntAb(f, "1.23", "Decimal.Ungueltig");
      lehntAb(f, "1e5", "Decimal.Ungueltig");
      lehntAb(f, "12,3,4", "Decimal.Ungueltig");
      lehntAb(f, "", "Decimal.Ungueltig");
   }

   @Test
   public void anzahl()
   {
      DvAnzahl.Factory f = DvAnzahl.Factory.instance();
      assertEquals("1.234", liest(f, "1234").toString());
      // Counts are whole numbers: 2,5 becomes 3, and 1234 prints grouped as 1.234.
      assertEquals("3", liest(f, "2,5").toString());
      lehntAb(f, "zwei", "Decimal.Ungueltig");
   }

   @Test
   public void prozentSatz()
   {
      DvProzentSatz.Factory f = DvProzentSatz.Factory.instance();
      // Percentages carry two decimals, so 12,5 prints as 12,50. Values above 100 pass in this
      // factory.
      assertEquals("12,50", liest(f, "12,5").toString());
      assertEquals("150,25", liest(f, "150,25").toString());
      // verhaeltnis(1, 3) is 1/3 as a percentage, 33,333..., shown with two places as 33,33.
      assertEquals("33,33", DvProzentSatz.Factory.verhaeltnis(1, 3).toString());
      lehntAb(f, "12%", "Decimal.Ungueltig");
   }

   @Test
   public void prozentSatzBis100()
   {
      DvProzentSatz.Factory f = DvProzentSatzBis100.Factory.instance();
      assertEquals("100,00", liest(f, "100").toString());
      assertEquals("0,00", liest(f, "0").toString());
      // The capped factory accepts 0 to 100 inclusive. 100,01 and 1.000 exceed the top and -0,01
      // falls below, each under its own key.
      lehntAb(f, "100,01", "ProzentSatz.ZuGross");
      lehntAb(f, "1.000", "ProzentSatz.ZuGross");
      lehntAb(f, "-0,01", "ProzentSatz.ZuKlein");
   }

   @Test
   public void anteilsKoeffizient()
   {
      DvAnteilsKoeffizient.Factory f = DvAnteilsKoeffizient.Factory.instance();
      assertEquals("0,4000", liest(f, "0,4").toString());
      assertEquals("1,0000", liest(f, "1").toString());
      // Coefficients print with four decimals. The out-of-range inputs 1,5 and -0,1 are reported
      // under the too-many-decimals key, while a non-number gets the generic key.
      lehntAb(f, "1,5", "Decimal.ZuvielNachkommastellen");
      lehntAb(f, "-0,1", "Decimal.ZuvielNachkommastellen");
      lehntAb(f, "x", "Decimal.Ungueltig");
      DvAnteilsKoeffizient k = DvAnteilsKoeffizient.Factory.valueOf("0,4");
      // Multiplying by a percentage divides it by 100: 0,4 × 50 = 0,2000, and 0,4 × 33,33 =
      // 0,13332, shown as 0,1333.
      assertEquals("0,2000", k.multiply(DvProzentSatz.Factory.valueOf("50")).toString());
      assertEquals("0,1333", k.multiply(DvProzentSatz.Factory.valueOf("33,33")).toString());
   }
}
