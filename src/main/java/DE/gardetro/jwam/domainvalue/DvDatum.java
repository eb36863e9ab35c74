/*
 * Represents a calendar date as day, month (1 to 12) and year integers, plus an undefined variant
 * that has no date. Instances come from the nested Factory, which parses strings or converts
 * java.util.Date and passes each new object through registeredValue. Arithmetic, comparisons and
 * formatting turn the three fields into a GregorianCalendar at midnight in the default time zone.
 * The resulting Date and the German medium text are cached in transient fields, which are rebuilt
 * when first needed.
 */
package DE.gardetro.jwam.domainvalue;

import DE.gardetro.jwam.util.AbstractDomainValue;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Stellt das Konzept Datum dar.
 * 
 * $Revision: 449605 $<br>
 */

public class DvDatum extends AbstractDomainValue
{
   /**
    * Builds a defined date without checking the fields; strings are checked by the factory's
    * parse.
    */
   protected DvDatum(int tag, int monat, int jahr)
   {
      super(true);
      this.tag   = tag;
      this.monat = monat;
      this.jahr  = jahr;
   }

   protected DvDatum()
   {
      // Undefined value; the fields stay 0, so all undefined instances of one class are equal.
      super(false);
   }

   /**
    * Liefert eine Referenz auf die Factory für DvDatum zurück.
    */
   public DomainValue.Factory factory()
   {
      return DvDatum.Factory.instance();
   }


   public int getWochentag()
   {
      Contract.require(isDefined(), "value is defined");

      // Uses Calendar numbering, from Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
      return getCalendar().get(Calendar.DAY_OF_WEEK);
   }


   /**
    * Order: null sorts below everything, undefined below defined, two undefined dates are equal,
    * and otherwise the order is by date; any argument that is not a DvDatum raises
    * ClassCastException.
    */
   public int compareTo(Object o)
   {
      if (o == null)
         return +1;

      DvDatum other = (DvDatum)o;
      if (!isDefined())
      {
         if (!other.isDefined())
            return 0;
         else
            return -1;
      }
      else if (!other.isDefined())
         return 1;
      else
         return getDate().compareTo(other.getDate());
   }

   public DvDatum add(int tage)
   {
      Contract.require(isDefined(), "value is defined");

      Calendar cal = getCalendar();
      // Calendar carries overflow into month and year, e.g. 31.12.2005 add(1) gives 01.01.2006;
      // negative values count back.
      cal.add(Calendar.DATE, tage);
      return DvDatum.Factory.valueOf(cal.getTime());
   }

   public DvDatum addMonate(int monate)
   {
      Contract.require(isDefined(), "value is defined");

      Calendar cal = getCalendar();
      // GregorianCalendar keeps the day within the target month, so 31.01.2005 plus one month
      // gives 28.02.2005.
      cal.add(Calendar.MONTH, monate);
      return DvDatum.Factory.valueOf(cal.getTime());
   }


   public long subtract(DvDatum datum)
   {
      Contract.require(isDefined(), "value is defined");
      Contract.requireNotNull(datum, "datum");
      Contract.require(datum.isDefined(), "value of datum is defined");

      // Returns the days from datum to this, positive when this is later: 11.10.2005 minus
      // 10.10.2005 is 1. Rounding instead of truncating absorbs days of 23 or 25 hours at
      // daylight-saving changes.
      return ms2day(getDate().getTime() - datum.getDate().getTime());
   }

   /**
    * Liefert das kleinste Datum aus dem übergebenen Datum-Array zurück.
    * Ungültige oder null Einträge werden ignoriert.
    * Ist kein gültiges Datum vorhanden, wird null zurückgeliefert.
    */
   public static DvDatum minimum(DvDatum[] values)
   {
      DvDatum min = null;
      // values must not be null, while its entries may be.
      for (int idx = 0; idx < values.length; idx++)
      {
         DvDatum current = values[idx];
         if (    current == null 
              || !current.isDefined())
            continue;

         // The comparison is strict, so among equal dates the first one in the array is kept.
         if (    min == null 
              || min.getDate().after(current.getDate()))
            min = current;
      }
      return min;
   }

   /**
    * Liefert das größte Datum aus dem übergebenen Datum-Array zurück.
    * Ungültige oder null Einträge werden ignoriert.
    * Ist kein gültiges Datum vorhanden, wird null zurückgeliefert.
    */
   public static DvDatum maximum(DvDatum[] values)
   {
      DvDatum max = null;
      for (int idx = 0; idx < values.length; idx++)
      {
         DvDatum current = values[idx];
         if (    current == null 
              || !current.isDefined())
            continue;

         // The comparison is strict, so among equal dates the first one in the array is kept.
         if (    max == null 
              || max.getDate().before(current.getDate()))
            max = current;
      }
      return max;
   }

   /**
    * @see DateFormat#getDateInstance(int, Locale)
    */
   public String toString(int dateFormat)
   {
      return DateFormat.getDateInstance(dateFormat, Locale.GERMANY)
              .format(getDate());
   }
  
   /**
    * @see SimpleDateFormat#SimpleDateFormat(String)
    */
   public String toString(String simpleDateFormat)
   {
      // Uses the default locale, unlike toString(int), which is fixed to German.
      return new SimpleDateFormat(simpleDateFormat).format(getDate());
   }
 
   public boolean equals(Object value)
   {
      // Classes are compared exactly, so a DvDatum and a subclass instance with the same fields
      // are never equal.
      if (    value == null
           || value.getClass() != getClass())
         return false;

      DvDatum d = (DvDatum)value;
      return (    jahr  == d.jahr
               && monat == d.monat
               && tag   == d.tag);
   }

   public int hashCode()
   {
      // Built from the same fields as equals plus the class, so equal values hash alike.
      return 
         getClass().hashCode() + 365 * jahr + 12 * monat + tag;
   }

   public boolean before(DvDatum datum)
   {
      // True whenever the argument is null or either date is undefined; for two defined dates,
      // equal dates give false.
      return (    datum == null
               || !datum.isDefined()
               || !this.isDefined()
               || getDate().before(datum.getDate()));
   }

   public boolean after(DvDatum datum)
   {
      // True whenever the argument is null or either date is undefined; for two defined dates,
      // equal dates give false.
      return (    datum == null
               || !datum.isDefined()
               || !this.isDefined()
               || getDate().after(datum.getDate()));
   }

   public boolean in(DvDatum begin, DvDatum end)
   {
      // Both bounds are inclusive and a null bound is open; an undefined date with a defined begin
      // gives false, because compareTo returns -1.
      return (    (    begin == null
                    || compareTo(begin) >= 0)
               && (    end == null
                    || compareTo(end) <= 0));
   }


   //\/\/\   Implementation der protected Methoden   \/\/\

   protected String toStringImpl()
   {
      // Computed once and cached; the field is transient, so after deserialisation it is rebuilt
      // on first use.
      if (stringRep == null)
         stringRep
            = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.GERMANY)
               .format(getDate());
      return stringRep;
   }

   //\/\/\   Memberfunktionen   \/\/\

   private Calendar getCalendar()
   {
      Contract.require(isDefined(), "DV is defined");
   
      // Calendar months start at 0, hence monat - 1.
      return new GregorianCalendar(jahr,monat - 1,tag);
   }

   private long ms2day(long millis)
   {
      // Example: 90 000 000 ms / 86 400 000 = 1.04, rounded to 1.
      return Math.round(millis / (1000.0 * 60 * 60 * 24)); 
   }

   //\/\/\   Propertyhölle   \/\/\

   public int getTag()
   {  
      return tag;
   }
  
   public int getMonat()
   {  
      return monat;
   }
   
   public int getJahr()
   {
      return jahr;
   }

   public Date getDate()
   {
      if (    isDefined()
           && date == null)
         date = getCalendar().getTime();

      // The clone keeps callers from changing the cached Date; an undefined value returns null.
      return (date != null)?(Date)date.clone():null;
   }

   //\/\/\   Membervariablen und Konstanten   \/\/\

   private int tag;
   private int monat;
   private int jahr;
   private transient String stringRep;
   private transient Date date;

   //\/\/\   Die Factory   \/\/\

   public static class Factory extends AbstractDomainValue.Factory
   {
      public static DvDatum.Factory instance()
      {
         // Created lazily on first use; subclasses such as DvDatumVergangen keep their own field.
         if (instance == null)
            instance = new DvDatum.Factory();

         Contract.ensure(instance != null, "result not null");
         return instance;
      }

      public boolean canCreateFromString()
      {
         return true;
      }

      public boolean registersValuesWithDomainValueUniverse()
      {
         return true;
      }

      public DomainValue defaultValue()
      {
         // The default is the current date.
         return today();
      }

      public DomainValue undefinedValue()
      {
         Contract.require(
            hasUndefinedValue(), 
            "domain value type has undefined value");
         // The new undefined object goes through registeredValue like every other value.
         return registeredValue(new DvDatum());
      }

      public DvDatum today()
      {
         return this.value(new Date());
      }

      public static DvDatum valueOf(String str)
      {
         return (DvDatum)instance().value(str);
      }

      public static DvDatum valueOf(Date date)
      {
         return instance().value(date);
      }

      public DvDatum value(Date date)
      {
         // A null Date maps to the undefined value.
         if (date == null)
            return (DvDatum)undefinedValue();

         // The fields are read in the default time zone and the time of day is dropped, so any
         // moment of a local day gives the same value.
         Calendar cal = Calendar.getInstance();
         cal.setTime(date);
         int tag = cal.get(Calendar.DAY_OF_MONTH);
         int monat = cal.get(Calendar.MONTH)+1;
         int jahr = cal.get(Calendar.YEAR);
         return (DvDatum)registeredValue(new DvDatum(tag, monat, jahr));
      }

      public String invalidityExplanation(String s)
      {
         Contract.requireNotNull(s, "s");
         Contract.require(!isValid(s), "s is not valid");

         // Reads the message "Datum.Ungueltig" from the configuration, with s inserted as its
         // parameter.
         return getKonfig().getParam("Datum.Ungueltig", new String[]{s});
      }

      protected boolean isValidImpl(String str)
      {
         // The empty string is valid and stands for the undefined value.
         if (str.equals(""))
            return true;

         return (parse(str) != null);
      }

      protected DomainValue valueImpl(String str)
      {
         if (str.equals(""))
            return undefinedValue();

         // Expects a string for which parse returns a triple.
         int[] datum = parse(str);
         return 
            registeredValue(new DvDatum(datum[0], datum[1], datum[2]));
      }

      /**
       * Returns {tag, monat, jahr}, or null when the string fits none of the three forms or names
       * no real date.
       */
      private int[] parse(String str)
      {
         StringTokenizer tokenizer = new StringTokenizer(str, ".");
         int tag;
         int monat;
         int jahr;
         try
         {
            // Three dot-separated parts: "1.2.05" gives 1, 2, 2005. A two-digit year always lands
            // in 2000 to 2099, and any year part of another length is rejected.
            if (tokenizer.countTokens() == 3)
            {
               tag = Integer.parseInt(tokenizer.nextToken());
               monat = Integer.parseInt(tokenizer.nextToken());
               String jahrToken = tokenizer.nextToken();
               if (jahrToken.length() == 2)
                  jahr = Integer.parseInt(jahrToken) + 2000;
               else if (jahrToken.length() == 4)
                  jahr = Integer.parseInt(jahrToken);
               else
                  return null;
            }
            else if (    tokenizer.countTokens() == 1
                      && (   str.length() == 6
                          || str.length() == 8))
            {
               // Digits only: "010205" and "01022005" both give 1, 2, 2005; a year below 100 gets
               // 2000 added.
               tag = Integer.parseInt(str.substring(0, 2));
               monat = Integer.parseInt(str.substring(2, 4));
               jahr = Integer.parseInt(str.substring(4));
               if (jahr < 100)
                  jahr += 2000;
            }
            else
            {
               //Try to parse english date
               try
               {
                  // Other text is tried as a US medium date with strict parsing, e.g. "Oct 10,
                  // 2005"; a parse failure gives null.
                  Calendar c = new GregorianCalendar();
                  DateFormat df = DateFormat.getDateInstance(
                        DateFormat.MEDIUM, Locale.US);
                  df.setLenient(false);
                  c.setTime(df.parse(str));
                  tag = c.get(Calendar.DAY_OF_MONTH);
                  monat = c.get(Calendar.MONTH) + 1;
                  jahr = c.get(Calendar.YEAR);
               }
               catch(Exception e)
               {
                  return null;
               }  
            }
         }
         catch (NumberFormatException e)
         {
	         return null;
         }

         // Rejects negative values, which Integer.parseInt accepts with a sign.
         if (    jahr >= 0 && monat >= 0 && tag >= 0)
         {
		      // The calendar rolls invalid dates over, e.g. 31.02.2005 becomes 03.03.2005 and day
		      // 0 becomes the last day of the month before; comparing the fields afterwards
		      // rejects such strings.
		      GregorianCalendar cal = new GregorianCalendar(jahr, monat - 1, tag);

            if (    cal.get(Calendar.DAY_OF_MONTH) == tag
                 && cal.get(Calendar.MONTH) == (monat - 1)
                 && cal.get(Calendar.YEAR) == jahr)
			   {
				   return new int[] { tag, monat, jahr };
            }
         }
		   // irgendetwas ist nicht in Ordnung
		   return null;
      }

      private static Factory instance;
   }

   //\/\/\   Membervariablen und Konstanten   \/\/\

   private static final long serialVersionUID = -2498126578106412984L;

   public final static String RCS_REVISION = "$Revision: 449605 $";
}
