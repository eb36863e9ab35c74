/*
 * Checks the date, past-date and timestamp factories through the shared helpers. Each accepted
 * input must round-trip through its own output, and each rejected one must yield the bundle text
 * for the given key, with the input filled in.
 */
package DE.gardetro.jwam.domainvalue;

import static DE.gardetro.jwam.domainvalue.DvPruefung.lehntAb;
import static DE.gardetro.jwam.domainvalue.DvPruefung.liest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * DvDatum, DvDatumVergangen und DvZeit lesen ihre eigene Ausgabe und lehnen Falsches ab.
 */
public class DvDatumZeitTest
{
   @Test
   public void datum()
   {
      DvDatum.Factory f = DvDatum.Factory.instance();
      assertEquals("10.10.2005", liest(f, "10.10.2005").toString());
      // Short forms are widened: a one-digit day or month gains a leading zero, and a two-digit
      // year 05 becomes 2005.
      assertEquals("01.02.2005", liest(f, "1.2.05").toString());
      assertEquals("10.10.2005", liest(f, "10102005").toString());
      assertEquals("10.10.2005", liest(f, "101005").toString());
      assertEquals("10.10.2005", liest(f, "Oct 10, 2005").toString());
      // Empty input is valid, but it gives an undefined value rather than a rejection.
      assertFalse(liest(f, "").isDefined());
      lehntAb(f, "31.02.2005", "Datum.Ungueltig");
      lehntAb(f, "Feb 30, 2005", "Datum.Ungueltig");
      lehntAb(f, "1.2.005", "Datum.Ungueltig");
      lehntAb(f, "heute", "Datum.Ungueltig");
   }

   @Test
   public void datumVergangen()
   {
      DvDatum.Factory f = DvDatumVergangen.Factory.instance();
      // Today is taken from the plain date factory so the boundary holds on any run day: today
      // passes, and one day later is refused.
      DvDatum heute = DvDatum.Factory.instance().today();
      assertEquals("01.01.2000", liest(f, "1.1.2000").toString());
      liest(f, heute.toString());
      lehntAb(f, heute.add(1).toString(), "Datum.Ungueltig");
      lehntAb(f, "32.1.2000", "Datum.Ungueltig");
   }

   @Test
   public void zeit()
   {
      DvZeit.Factory f = DvZeit.Factory.instance();
      assertEquals("10.10.2005 12:03:04", liest(f, "10.10.2005 12:03:04").toString());
      assertEquals("01.02.2005 08:05:09", liest(f, "1.2.05 8:5:9").toString());
      // Fractions of a second after the comma are accepted but dropped, so both inputs give equal
      // values.
      assertEquals(f.value("10.10.2005 12:03:04"), f.value("10.10.2005 12:03:04,123456"));
      DvZeit jetzt = f.now();
      assertEquals(jetzt, f.value(jetzt.toString()));
      // Adding 61 seconds to 12:03:04 carries into the minute, giving 12:04:05.
      assertEquals("10.10.2005 12:04:05", DvZeit.Factory.valueOf("10.10.2005 12:03:04").addSekunden(61).toString());
      // A date without a time, or a comma between date and time, is not a timestamp.
      lehntAb(f, "10.10.2005", "Zeit.Ungueltig");
      lehntAb(f, "10.10.2005, 12:03:04", "Zeit.Ungueltig");
      lehntAb(f, "10.13.2005 12:03:04", "Zeit.Ungueltig");
      lehntAb(f, "31.04.2005 12:03:04", "Zeit.Ungueltig");
   }
}
