/*
 * JUnit tests for DvDatum.compareTo. Two dates one day apart must order correctly both ways, and a
 * date must equal itself after being reparsed from its text. Null and the undefined value must
 * sort below a defined date, and two undefined values must compare equal. Any argument that is not
 * a DvDatum must raise ClassCastException.
 */
package DE.gardetro.jwam.domainvalue;

import org.junit.Assert;
import org.junit.Test;

/**
 * Testet, ob die compareTo-Methode korrekt funktioniert.
 *
 * $Revision: 419923 $<br>
 */
public class DvDatumCompareToTest
{
   //\/\/\   Testmethoden   \/\/\
   @Test
   public void otherIsLater()
   { 
      Assert.assertTrue(d1.compareTo(d2) < 0);
   }
  
   @Test
   public void otherIsEarlier()
   {
      Assert.assertTrue(d2.compareTo(d1) > 0);
   }

   @Test
   public void otherIsEqual()
   {
      // Needs the toString text to be accepted again by the factory's parser.
      DvDatum wieD1 = DvDatum.Factory.valueOf(d1.toString());
      Assert.assertEquals(0, d1.compareTo(wieD1));
   }

   @Test
   public void otherIsNull()
   {
      Assert.assertTrue(d1.compareTo(null) > 0);
   }

   @Test
   public void otherIsUndefined()
   {
      DvDatum undefined
         = (DvDatum)DvDatum.Factory.instance().undefinedValue();
      Assert.assertTrue(d1.compareTo(undefined) > 0);
   }

   @Test
   public void thisIsUndefined()
   {
      DvDatum undefined
         = (DvDatum)DvDatum.Factory.instance().undefinedValue();
      Assert.assertTrue(undefined.compareTo(d1) < 0);
   }

   @Test
   public void thisAndOtherAreUndefined()
   {
      DvDatum undefined
         = (DvDatum)DvDatum.Factory.instance().undefinedValue();
      Assert.assertEquals(0, undefined.compareTo(undefined));
   }

   @Test(expected=ClassCastException.class)
   public void otherIsNotDvDatum()
   {
      d1.compareTo(new Object());
   }

   //\/\/\   Membervariablen und Konstanten   \/\/\

   private final DvDatum d1
      = DvDatum.Factory.valueOf("10.10.2005"); 
   /**
    * One day after d1, so the ordering tests compare neighbouring days.
    */
   private final DvDatum d2
      = DvDatum.Factory.valueOf("11.10.2005"); 

   public final static String RCS_REVISION = "$Revision: 419923 $";
}
