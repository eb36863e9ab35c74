package DE.gardetro.jwam.domainvalue;

import de.jwam.lang.contract.Contract;

/**
 * Bestimmte Verwendungen des Fachwertes DvDatum erlauben ausschließlich
 * die Eingabe von "in der Vergangenheit" liegenden Datumswerten.
 * Beispiel: Geburtsdatum.
 *
 * $Revision: 509642 $<br>
 */
public class DvDatumVergangen extends DvDatum
{
   public static class Factory extends DvDatum.Factory
   {
      private static DvDatumVergangen.Factory instance;

      /**
       * Hides the parent's instance so this factory returns its own singleton.
       */
      public static DvDatum.Factory instance()
      {
         if (instance == null)
            instance = new DvDatumVergangen.Factory();
         Contract.ensure(instance != null, "result not null");
         return instance;
      }

      protected boolean isValidImpl(String str)
      {
         boolean erg = super.isValidImpl(str);
         if (erg)
         {
            // The inherited static valueOf parses via the DvDatum factory, not this one.
            DvDatum datum = valueOf(str);
            // Today is still valid since after is strict; an empty string yields an undefined
            // value, for which after is always true, so it is rejected here.
            erg = !datum.after(today());
         }
         return erg;
      }
   }

   //\/\/\   Membervariablen und Konstanten   \/\/\

   public final static String RCS_REVISION = "$Revision: 509642 $";
}
