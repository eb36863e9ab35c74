package DE.gardetro.jwam.domainvalue;

import DE.gardetro.jwam.util.AbstractDomainValue;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Zeit-Objekt mit Datum und Uhrzeit. Kann an der Oberfläche editiert
 * werden.<br>
 * Es werden keine Sekundenbruchteile gespeichert. Unterschiedliche
 * Sekundenbruchteile werden nicht beachtet, wenn die Zeiten miteinander
 * verglichen werden.
 */
@SuppressWarnings("nls")
public class DvZeit extends AbstractDomainValue {
    
    public static final String RCS_REVISION = "$Revision: 449605 $";

    /**
     * Interner Konstruktor
     */
    private DvZeit(Date datetime) {
        super(true);
        date = datetime;
    }

    /**
     * Konstruktor fuer den Null-Wert.
     */
    private DvZeit() {

        // The date stays null, so getDate() returns null and getTime() returns 0 for the undefined
        // value.
        super(false);
    }

    /**
     * Liefert true, wenn der übergebene Zeitpunkt vor diesem Zeitpunkt liegt
     * <p/>
     * <pre>
     * pre:    isDefined() ^ (zeit==null || zeit.isDefined())
     * post:   result == (zeit == null || !isBefore(zeit));&lt;br /&gt;
     * inv:    true
     * </pre>
     * </p>
     * 
     * @contract precondition zeit == null || zeit.isDefined()
     * @contract precondition isDefined()
     * @contract postcondition result == (zeit == null || !isBefore(zeit))
     * 
     * @param zeit
     *            Zeitpunkt der mit diesem Zeitpunkt verglichen wird
     * @return true, wenn der Zeitpunkt nach dem uebergebenen liegt
     */
    public boolean after(DvZeit zeit) {

        // A null argument counts as true here and in before. Equal times give false in both. An
        // undefined argument has a null date and must not be passed.
        return zeit == null || getDate().after(zeit.getDate());
    }

    /**
     * Liefert true, wenn der übergebene Zeitpunkt nach diesem Zeitpunkt liegt
     * <p/>
     * <pre>
     * pre:    isDefined() ^ (zeit==null || zeit.isDefined())
     * post:   result == (zeit == null || !isAfter(zeit));&lt;br /&gt;
     * inv:    true
     * </pre>
     * </p>
     * 
     * @contract precondition zeit == null || zeit.isDefined()
     * @contract precondition isDefined()
     * @contract postcondition result == (zeit == null || !isAfter(zeit))
     * 
     * @param zeit
     *            Zeitpunkt der mit diesem Zeitpunkt verglichen wird
     * @return true, wenn der Zeitpunkt vor dem uebergebenen liegt
     */
    public boolean before(DvZeit zeit) {

        return zeit == null || getDate().before(zeit.getDate());
    }

    /**
     * Liefert den Zeitanteil der angibt, zu welchem Tag die Zeit gehoert
     * <p/>
     * <pre>
     * pre:    isDefined()
     * post:   result != null
     * inv:    true
     * </pre>
     * </p>
     * 
     * @contract precondition isDefined()
     * @contract postcondition result != null
     * 
     * @return Das Datum zu dieser Zeit
     */
    public DvDatum getDatum() {
        return DvDatum.Factory.valueOf(getDate());
    }

    /**
     * Liefert einen Zeitpunkt, der dieser Zeitpunkt + die angegebene Anzahl von
     * Sekunden ist
     * <p/>
     * <pre>
     * pre:    isDefined()
     * post:   result != null &amp;&amp; result.isDefined()
     * inv:    true
     * </pre>
     * </p>
     * 
     * @contract precondition isDefined()
     * @contract postcondition result != null && result.isDefined()
     * 
     * @param sekunden
     *            Anzahl der zu addierenden Sekunden
     * @return Der berechnete Zeitpunkt
     */
    public DvZeit addSekunden(int sekunden) {
        // Calendar carries the overflow: 23:59:30 plus 45 seconds gives 00:00:15 of the next day.
        // Negative values subtract.
        return add(Calendar.SECOND, sekunden);
    }

    /**
     * Liefert einen Zeitpunkt, der dieser Zeitpunkt + die angegebene Anzahl von
     * Jahren ist.
     * 
     * Eventuell existierende Schalttage werden nicht auf ihre Richtigkeit
     * geprueft und wenn notwendig geaendert.
     * 
     * <pre>
     * pre:    isDefined()
     * post:   result != null &amp;&amp; result.isDefined()
     * inv:    true
     * </pre>
     * 
     * @param jahre
     *            Anzahl der zu addierenden Jahre
     * @return Der berechnete Zeitpunkt
     */
    public DvZeit addJahre(int jahre) {
        // Calendar.add clamps the day, so 29 February plus one year becomes 28 February.
        return add(Calendar.YEAR, jahre);
    }

    /**
     * Liefert die Factory()-Klasse.
     * 
     * @contract postcondition (result != null)
     * 
     * @return Das Factory-Objekt
     */
    @Override
    public DomainValue.Factory factory() {
        return Factory.instance();
    }

    /**
     * Erzeugt eine Factory fuer DvZeit-Objekte.
     * 
     */
    public static class Factory extends AbstractDomainValue.Factory {

        public static Factory instance() {

            return Factory.instance;
        }

        /**
         * ueberprueft, ob die Factory Objekte von DvZeit anhand der
         * Oberflaechenbeschreibung erzeugen kann.
         * 
         * @return true
         */
        @Override
        public boolean canCreateFromString() {
            return true;
        }

        /**
         * Liefert true, wenn die Werte dieses Typs ueber das Universe
         * registriert werden sollten, wenn sie aus String-Darstellungen
         * erzeugt werden.
         * 
         * @return true
         */
        @SuppressWarnings("javadoc")
        @Override
        public boolean registersValuesWithDomainValueUniverse() {
            return true;
        }

        @Override
        public DomainValue defaultValue() {
            // Every call returns the current time, so two default values are rarely equal.
            return now();
        }

        /**
         * Liefert ein undefiniertes Objekt
         * <p/>
         * <pre>
         * pre:    hasUndefinedValue()
         * post:   result != null
         * inv:    true
         * </pre>
         * </p>
         * 
         * @contract precondition hasUndefinedValue()
         * @contract postcondition result != null
         * 
         * @return ein undefiniertes Objekt
         */
        @Override
        public DomainValue undefinedValue() {
            Contract.require(hasUndefinedValue(),
                    "domain value type has undefined value");
            // Each call creates a new undefined instance. All undefined instances are equal by
            // equals.
            return registeredValue(new DvZeit());
        }

        /**
         * liefert die DvZeit fuer den gegenwaertigen Zeitpunkt.
         * Deprecated, bitte now() verwenden! <br>
         * <pre>
         * pre:    true
         * post:   result != null
         * inv:    true
         * </pre>
         * 
         * @contract postcondition result != null
         * @return die DvZeit fuer den gegenwaertigen Zeitpunkt.
         */
        @Deprecated
        public DvZeit today() {
            return now();
        }

        /**
         * Gibt ein DvZeit-Objekt zurueck, welches der uebergebenen Zeit
         * entspricht.
         * 
         * @contract precondition (str != null)
         * @contract postcondition (result != null)
         * @param str
         *            Die Zeit als String (wird mit Bildschirmpattern geparst)
         * @return eine neues DvZeit-Objekt
         */
        public static DvZeit valueOf(String str) {
            return (DvZeit) instance().value(str);
        }

        /**
         * Gibt ein DvZeit-Objekt zurueck, welches die uebergebene Zeit
         * darstellt.
         * 
         * @contract postcondition (result != null)
         * @param datetime
         *            Die Zeit.
         * @return eine neues DvZeit-Objekt
         */
        public static DvZeit valueOf(Date datetime) {
            return instance().value(datetime);
        }

        /**
         * liefert ein DvZeit Objekt aus einem Zeitpunkt
         * 
         * @contract postcondition (result != null)
         * @param datetime
         *            Die Zeit.
         * @return neues DvZeit-Objekt
         */
        public DvZeit value(Date datetime) {
            // Null yields the undefined value instead of an exception.
            if (datetime == null) {
                return (DvZeit) undefinedValue();
            }
            final Calendar calendar = getDateFormat().getCalendar();
            calendar.setTime(datetime);
            // Drops the milliseconds, so 12:00:00.750 is stored as 12:00:00.000. Two Dates within
            // the same second therefore become equal values.
            calendar.set(Calendar.MILLISECOND, 0);
            final Date normalizedValue = calendar.getTime();
            return (DvZeit) registeredValue(new DvZeit(normalizedValue));
        }

        /**
         * liefert eine Erklaerung fuer die Nichtakzeptanz des uebergebenen
         * Strings als DV-Instanziierung.
         * 
         * @contract precondition (s != null)
         * @contract precondition (!isValid(s))
         * @contract postcondition (result != null)
         * @param s
         *            Noch nicht akzeptierter String.
         * @return Erklaerung fuer die Nichtakzeptanz des uebergebenen Strings
         */
        @Override
        public String invalidityExplanation(String s) {
            Contract.requireNotNull(s, "s");
            Contract.require(!isValid(s), "s is not valid");
            return getKonfig().getParam("Zeit.Ungueltig",
                    new String[]{s});
        }

        /**
         * Gibt ein DvZeit-Objekt zurueck, welches den wahr-jetzigen Zeitpunkt
         * darstellt
         * 
         * @contract postcondition (result != null)
         * @return eine neues DvZeit-Objekt
         */
        public DvZeit now() {
            final Calendar calendar = Calendar.getInstance();
            return value(calendar.getTime());
        }

        /**
         * liefert true, wenn der uebergebene String ein erlaubter
         * String-Repraesentant einer Zeit ist.
         */
        @Override
        protected boolean isValidImpl(String str) {

            // Accepts day 1-31 and month 1-12 with an optional leading zero, and a two-digit or
            // 19xx/20xx year. Hours, minutes and seconds take one or two digits each, followed by
            // an optional comma and up to six fraction digits. DateFormat.parse stops after the
            // seconds, so the fraction is ignored.
            final String pattern = "^([1-9]|0[1-9]|[12][0-9]|3[01])\\.([1-9]|0[1-9]|1[012])\\.([0-9]{2}|(19|20)\\d\\d) ([0-9]|[01][0-9]|2[0-3]):([0-9]|[0-5][0-9]):([0-9]|[0-5][0-9])($|,[0-9]{1,6})"; //$NON-NLS-1$
            final String trimmedStr = str;

            // Only the exact empty string means undefined. Whitespace alone fails the pattern and
            // is invalid.
            if (trimmedStr.equals("")) { //$NON-NLS-1$
                return true;
            }

            try {
                if (trimmedStr.trim().matches(pattern)) {
                    parse(str);
                } else {
                    return false;
                }
                return true;
            } catch (ParseException e) {
                return false;
            }
        }

        /**
         * return das Domainvalue fuer den String.
         * 
         * @param str
         *            String
         * @return Domainvalue
         */
        @Override
        protected DomainValue valueImpl(String str) {
            if (str.equals("")) //$NON-NLS-1$
            {
                return undefinedValue();
            }

            try {
                // The parse pattern has no millisecond field, so the result already has whole
                // seconds, as value(Date) produces.
                return registeredValue(new DvZeit(parse(str)));
            } catch (ParseException e) {
                // Null signals an unparsable string; "" was handled above as the undefined value.
                return null;
            }

        }// valueImpl

        private DateFormat getDateFormat() {
            // Output has a four-digit year, parsing also reads two. Explicit patterns, since newer
            // JDKs put a comma after the German date, which the regex rejects. Both use the JVM
            // default time zone.
            return new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.GERMANY);
        }

        private DateFormat getDateFormatParse() {
            final DateFormat format = new SimpleDateFormat("dd.MM.yy HH:mm:ss", Locale.GERMANY);
            format.setLenient(false);
            return format;
        }

        private Date parse(String date) throws ParseException {
            return getDateFormatParse().parse(date);
        }

        /**
         * @see AbstractClientFactory#serialVersionUID
         */
        private static final long             serialVersionUID = 1L;

        /** Interne Referenz auf diese Implementierung. */
        private static final Factory instance = new Factory();
    }

    // Implementation:
    // ********************************************************************************

    /**
     * @see AbstractClientFactory#serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Liefert die interne Darstellung des Zeitwertes in Millisekunden
     * <p/>
     * <pre>
     * pre:    true
     * post:   isDefined() == (result>0);&lt;br /&gt;
     * inv:    true
     * </pre>
     * </p>
     * 
     * @contract postcondition isDefined() == (result>0)
     * 
     * @return die interne Repaesentation in Millisekunden oder 0, wenn
     *         undefiniert
     */
    public long getTime() {
        // A defined value at the epoch instant also returns 0, so equals compares isDefined as
        // well.
        return isDefined() ? getDate().getTime() : 0L;
    }

    /**
     * Liefert die interne Darstellung des Zeitwertes in Sekunden
     * <p/>
     * <pre>
     * pre:    true
     * post:   isDefined() == (result>0);&lt;br /&gt;
     * inv:    true
     * </pre>
     * </p>
     * 
     * @contract postcondition isDefined() == (result>0)
     * 
     * @return die interne Repaesentation in Sekunden oder 0, wenn undefiniert
     */
    public long getTimeInSec() {
        // Integer division drops the remainder: 1999 ms gives 1.
        return getTime() / 1000L;
    }

    /**
     * Liefert die Jahreszahl dieser Zeit
     * <p/>
     * <pre>
     * pre:    isDefined()
     * post:   result &gt; 1000; &lt;br /&gt;
     * inv:    true
     * </pre>
     * </p>
     * 
     * @contract precondition isDefined()
     * @contract postcondition (result > 1000)
     * 
     * @return Die Jahreszahl dieser Zeit
     */
    public int getJahr() {
        return getCalendar().get(Calendar.YEAR);
    }

    /**
     * Liefert die Monatszahl dieser Zeit
     * <p/>
     * <pre>
     * pre:    isDefined()
     * post:   result > 0; 0 &lt;result &lt;= 12; &lt;br /&gt;
     * inv:    true
     * </pre>
     * </p>
     * 
     * @contract precondition isDefined()
     * @contract postcondition (result > 0)
     * 
     * @return Die Monatszahl dieser Zeit
     */
    public int getMonat() {
        // Calendar months start at 0, so January 0 is returned as 1.
        return getCalendar().get(Calendar.MONTH) + 1;
    }

    /**
     * Liefert die Tageszahl dieser Zeit
     * <p/>
     * <pre>
     * pre:    isDefined()
     * post:   result > 0; 0 &lt;result &lt;= 31; &lt;br /&gt;
     * inv:    true
     * </pre>
     * </p>
     * 
     * @contract precondition isDefined()
     * @contract postcondition (result > 0)
     * 
     * @return Die Tageszahl dieser Zeit
     */
    public int getTag() {
        return getCalendar().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Liefert die Stundenzahl dieser Zeit
     * <p/>
     * <pre>
     * pre:    isDefined()
     * post:   0 &lt;= result &lt;= 23; &lt;br /&gt;
     * inv:    true
     * </pre>
     * </p>
     * 
     * @contract precondition isDefined()
     * @contract postcondition (result >= 0)
     * 
     * @return Die Stundenzahl dieser Zeit
     */
    public int getStunde() {
        return getCalendar().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Liefert die Minutenzahl dieser Zeit
     * <p/>
     * <pre>
     * pre:    isDefined()
     * post:   0 &lt;= result &lt;= 59; &lt;br /&gt;
     * inv:    true
     * </pre>
     * </p>
     * 
     * @contract precondition isDefined()
     * @contract postcondition (result >= 0)
     * 
     * @return Die Minutenzahl dieser Zeit
     */
    public int getMinute() {
        return getCalendar().get(Calendar.MINUTE);
    }

    /**
     * Liefert die Sekundenzahl dieser Zeit
     * <p/>
     * <pre>
     * pre:    isDefined()
     * post:   0 &lt;= result &lt;= 59; &lt;br /&gt;
     * inv:    true
     * </pre>
     * </p>
     * 
     * @contract precondition isDefined()
     * @contract postcondition (result >= 0)
     * 
     * @return Die Sekundenzahl dieser Zeit
     */
    public int getSekunde() {
        return getCalendar().get(Calendar.SECOND);
    }

    @Override
    public boolean equals(Object value) {
        // Requires the exact same class; a subclass instance is never equal.
        if (value == null || value.getClass() != getClass()) {
            return false;
        } else {
            DvZeit z = (DvZeit) value;
            return z.isDefined() == isDefined() && z.getTime() == getTime();
        }
    }

    @Override
    public int hashCode() {
        // Equal values have equal getTime(), so they hash alike. Undefined values hash to the
        // class hash alone.
        return (int) (getClass().hashCode() + getTime());
    }

    @Override
    public int compareTo(Object o) {
        // Both sides must be defined. An argument of another type throws ClassCastException.
        Contract.require(isDefined(), "value is defined");
        Contract.requireNotNull(o, "o");
        Contract.require(((DvZeit) o).isDefined(), "o is defined");
        long thisTime = getTime();
        long time = ((DvZeit) o).getTime();
        // Compared explicitly because casting the long difference to int could overflow and flip
        // the sign.
        return thisTime < time ? -1 : (thisTime == time ? 0 : 1);
    }

    /**
     * Liefert die Stringdarstellung dieses Objektes
     * <p/>
     * <pre>
     * pre:    invoked on a defined object
     * post:   result != null
     * inv:    (isDefined() ? result != null : true)
     * </pre>
     * </p>
     * 
     * @contract postcondition (result != null)
     * @contract invariant (isDefined() ? result != null : true)
     * 
     * @return Die Stringdarstellung dieses Objektes
     */
    @Override
    protected String toStringImpl() {
        // Only for defined values, because the date is null otherwise.
        return Factory.instance().getDateFormat().format(getDate());
    }

    private DvZeit add(int zeitEinheit, int differenz) {
        // A fresh calendar, so add never changes this value. The result is normalized again
        // through value().
        final Calendar calendar = getCalendar();
        calendar.add(zeitEinheit, differenz);
        return (Factory.instance().value(calendar.getTime()));
    }

    private Calendar getCalendar() {

        Contract.require(isDefined(), "DV is defined");

        Calendar calender = Calendar.getInstance();
        calender.setTime(getDate());
        return calender;
    }

    //*********************************************************************************************************************
    private Date                       date;

    /**
     * Liefert die interne DvZeit.
     * 
     * @return die interne DvZeit oder null.
     */
    public Date getDate() {

        // Returns a copy so callers cannot change the stored time; returns null when undefined.
        return date != null ? (Date) date.clone() : null;
    }

}
