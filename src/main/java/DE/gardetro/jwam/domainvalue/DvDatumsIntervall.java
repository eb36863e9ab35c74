/*
 * Represents an interval between two DvDatum values, with flags for whether each end is included.
 * The general interval behaviour is inherited from DvDomainValueIntervall. The nested singleton
 * Factory supplies the DvDatum element factory and builds the instances. Before it creates an
 * interval, the factory checks that the end does not lie before the start.
 */
package DE.gardetro.jwam.domainvalue;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;

/**
 * Fachwerttyp zum Darstellen eines Intervalls zweier Datumsangaben.
 *
 * $Revision: 228232 $<br>
 */

public class DvDatumsIntervall extends DvDomainValueIntervall
{
   private DvDatumsIntervall(	
      DomainValue fromValue, boolean includeFrom,
      DomainValue toValue, boolean includeTo)
   {
      // No string form is passed; the factory singleton is handed to the superclass.
      super(	
         fromValue, includeFrom, toValue, includeTo, 
         null, DvDatumsIntervall.Factory.instance());
   }

   //\/\/\   Die Factoryklasse   \/\/\

   public static class Factory extends DvDomainValueIntervall.Factory
   {
      protected Factory() 
      {
         // nop
      }

      /**
       * Synchronized, so concurrent first calls share one factory.
       */
      public static synchronized DvDatumsIntervall.Factory instance()
      {
         if (instance == null)
            instance = new DvDatumsIntervall.Factory();
         return instance;
      }

      public DvDatumsIntervall valueOf(String s)
      {
         // Narrows the inherited result to DvDatumsIntervall.
         return (DvDatumsIntervall)super.valueOf(s);
      }

      public boolean isValid(DvDatum from, DvDatum to)
      {
         // A null end always passes. DvDatum.before returns true when either date is undefined, so
         // a non-null undefined end fails. Equal dates pass: 10.10.2005 to 10.10.2005 is a valid
         // one-day interval.
         return (from == null || to == null || !to.before(from));
      }

      public DvDatumsIntervall valueOf(
         DvDatum from, DvDatum to)
      {
         Contract.require(isValid(from, to), "DomainValue valid");

         // Both ends are included.
         return new DvDatumsIntervall(from, true, to, true);
      }

      public DvDatumsIntervall valueOf(	
         DvDatum from, boolean includeFrom, 
         DvDatum to, boolean includeTo)
      {
         Contract.require(isValid(from, to), "DomainValue valid");

         return new DvDatumsIntervall(	
            from, includeFrom, to, includeTo);
      }


      //\/\/\   Implementation der abstrakten Methoden   \/\/\

      protected DvDatum.Factory getInstanceElementFactory()
      {
         return DvDatum.Factory.instance();
      }

      protected DvDatumsIntervall.Factory getInstanceFactory()
      {
         // Returns the field directly; it is set by instance(), which the constructor of every
         // interval calls.
         return instance;
      }

      protected DvDatumsIntervall createIntervall(	
         DomainValue fromValue, boolean includeFrom, 
         DomainValue toValue, boolean includeTo, String strRep)
      {
         // strRep is not passed on; the constructor always hands null to the superclass.
         return new DvDatumsIntervall(	
            fromValue, includeFrom, toValue, includeTo);
   	}

      //\/\/\   Membervariablen und Konstanten   \/\/\

      private static DvDatumsIntervall.Factory instance;
   }

   //\/\/\   Membervariablen und Konstanten   \/\/\

   public final static String RCS_REVISION = "$Revision: 228232 $";
}
