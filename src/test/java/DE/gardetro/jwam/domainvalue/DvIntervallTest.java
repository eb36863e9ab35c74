/*
 * Tests the generic interval behaviour through the date-interval factory. Square brackets close an
 * end, round ones open it, a blank end is unbounded and a lone date means one day. It also checks
 * containment, ordering and overlap.
 */
package DE.gardetro.jwam.domainvalue;

import static DE.gardetro.jwam.domainvalue.DvPruefung.lehntAb;
import static DE.gardetro.jwam.domainvalue.DvPruefung.liest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * DvDomainValueIntervall (ueber DvDatumsIntervall) und DvDatumsIntervall.
 */
public class DvIntervallTest
{
   private final DvDatumsIntervall.Factory f = DvDatumsIntervall.Factory.instance();

   private static DvDatum d(String s)
   {
      return DvDatum.Factory.valueOf(s);
   }

   private DvDomainValueIntervall i(String s)
   {
      // Every interval used here first passes the round-trip check of liest.
      return (DvDomainValueIntervall)liest(f, s);
   }

   @Test
   public void domainValueIntervall()
   {
      DvDomainValueIntervall jahr = i("[1.1.2005; 31.12.2005]");
      assertEquals("[01.01.2005; 31.12.2005]", jahr.toString());
      assertTrue(jahr.isInRange(d("1.1.2005")) && jahr.isInRange(d("31.12.2005")) && !jahr.isInRange(d("1.1.2006")));
      DvDomainValueIntervall ab = i("(1.1.2005; )");
      assertTrue(!ab.isInRange(d("1.1.2005")) && ab.isInRange(d("1.1.2099")));
      // A blank lower bound leaves that side open, so any earlier date is inside.
      DvDomainValueIntervall bis = i("[ ; 1.1.2005)");
      assertTrue(bis.isInRange(d("1.1.1900")) && !bis.isInRange(d("1.1.2005")));
      DvDomainValueIntervall tag = i("15.3.2005");
      assertEquals("15.03.2005", tag.toString());
      assertTrue(tag.isInRange(d("15.3.2005")) && !tag.isInRange(d("16.3.2005")));
      // Excluding one end of a one-day interval leaves it empty, yet it still parses and prints
      // unchanged.
      DvDomainValueIntervall leer = i("(15.3.2005; 15.3.2005]");
      assertEquals("(15.03.2005; 15.03.2005]", leer.toString());
      assertFalse(leer.isInRange(d("15.3.2005")));
      // An interval ending before 1.1.2005, exclusive, lies before and does not meet one starting
      // on that day.
      assertTrue(bis.isBefore(i("[1.1.2005; ]")) && !bis.intersectsWith(i("[1.1.2005; ]")));
      // Sharing only the last day counts as an overlap, so the year is not before that later
      // interval.
      assertTrue(jahr.intersectsWith(i("[31.12.2005; 1.1.2007]")) && jahr.intersectsWith(ab));
      assertFalse(jahr.isBefore(i("[31.12.2005; 1.1.2007]")));
      lehntAb(f, "[1.2.2005; 1.1.2005]");
      lehntAb(f, "[x; 1.1.2005]");
      // Both ends blank is refused, as are reversed bounds, an unreadable date and empty input.
      lehntAb(f, "[ ; ]");
      lehntAb(f, "");
   }

   @Test
   public void datumsIntervall()
   {
      DvDatumsIntervall di = f.valueOf(d("1.1.2005"), true, d("1.2.2005"), false);
      assertEquals("[01.01.2005; 01.02.2005)", di.toString());
      assertEquals(di.toString(), f.valueOf(di.toString()).toString());
      assertEquals(di, f.valueOf(di.toString()));
      assertTrue(f.isValid(d("1.1.2005"), null));
      // The two-date isValid refuses a start after the end, and a null end passes.
      assertFalse(f.isValid(d("2.1.2005"), d("1.1.2005")));
   }
}
