/*
 * Models a decimal domain value that wraps a BigDecimal, with null standing for an undefined
 * value, plus factories that create, validate, parse and format such values in German notation
 * (comma for decimals, dots for thousands). Values are normally obtained from an AbstractFactory
 * subclass: value(...) checks validity, rescales to the factory scale when isScaling() is true,
 * and createDv wraps the result. Arithmetic on DvDecimal works on the BigDecimal and passes the
 * result back through the value's own factory(), so results keep that factory's scale. The base
 * factory neither scales nor registers values; subclasses switch scaling on by overriding
 * isScaling and getFactoryScale. Hibernate reads and writes the number through the private
 * property accessors, which scale the same way as the constructor.
 */
package DE.gardetro.jwam.domainvalue;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.lang.object.InspectableImpl;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

/**
 * Der Decimal-Wert wird immer in der Skalierung, die die Factory verlangt, skaliert. Eine
 * bestimmte Rundungsart ist nicht vorgeschrieben - standardmäßig wird HALF_UP verwendet.
 */
@AccessType("property")
@MappedSuperclass
public class DvDecimal extends InspectableImpl implements DomainValue {
  /**
   * Null marks an undefined value. The scale kept here matters for equals, since BigDecimal.equals
   * treats 2.0 and 2.00 as different.
   */
  private BigDecimal numValue;
  public static final String RCS_REVISION = "$Revision: 209843 $";

  /**
   * When the factory scales, setScale is called without a rounding mode, so the value may have at
   * most the factory scale, which AbstractFactory.value checks through isValid first; e.g. 1.5 at
   * scale 2 becomes 1.50.
   */
  protected DvDecimal(BigDecimal numValue) {
    if (factory() != null && ((DvDecimal.AbstractFactory)factory()).isScaling())
      numValue = numValue.setScale(((DvDecimal.AbstractFactory)factory()).getFactoryScale());

    this.numValue = numValue;
  }
  /**
   * Yields an undefined value; createDv() and Hibernate use this constructor.
   */
  protected DvDecimal() {}

  /**
   * Constructor, arithmetic and formatting all cast this result to AbstractFactory, so a subclass
   * overriding it must return one.
   */
  public DomainValue.Factory factory() {
    return DvDecimal.Factory.instance();
  }

  /**
   * Formatiert den Wert in der üblichen Weise mit Trennzeichen womit das Format ins deutsche Format übergeht
   * z. B. 1.234.567,89
   */
  public String toString() {
    // Undefined values print as the factory's undefined text, which is the empty string in the
    // base factory.
    if( isDefined() )
      return ((DvDecimal.AbstractFactory)factory()).format(this);
    else
      return factory().undefinedStringRepresentation();
  }
  /**
   * Formatiert den Wert in der üblichen Weise ohne Tausenderpunkte also z. B. 1234567,89
   */
  public String toStringOhneTausenderpunkte() {
    if( isDefined() )
      return ((DvDecimal.AbstractFactory)factory()).formatOhneTausenderpunkte(this);
    else
      return factory().undefinedStringRepresentation();
  }
  /**
   * Formatiert den Wert in der üblichen Weise mit n Nachkommastellen
   */
  public String toString(int n) {
    Contract.require(n > 0, "n positiv");
    // Rounds HALF_UP to n decimals, whatever the factory scale is.
    if( isDefined() )
      return ((DvDecimal.AbstractFactory)factory()).format(this, n);
    else
      return factory().undefinedStringRepresentation();
  }

  /**
   * Single-element array holding the same text as toString(), including the undefined text.
   */
  public String[] toStrings() {
    String[] strings = new String[1];
    strings[0] = this.toString();
    return strings;
  }

  /**
   * Requires the exact same class, so a subclass value never equals a DvDecimal with the same
   * number; two undefined values of one class are equal.
   */
  public boolean equals(Object o) {
    if( o == null || o.getClass() != this.getClass() )
      return false;

    DvDecimal dv = (DvDecimal)o;
    if( isDefined() )
      return dv.isDefined() && numValue.equals(dv.numValue);
    else
      return ! dv.isDefined();
  }

  /**
   * Starting from the class hash keeps it consistent with the class check in equals; undefined
   * values of one class share one hash.
   */
  public int hashCode() {
    int result = getClass().hashCode();
    if( isDefined() )
      result += numValue.hashCode();
    return result;
  }

  @Transient
  public boolean isDefined() {
    return numValue != null;
  }

  public BigDecimal numValue() {
    Contract.require(isDefined(), "domain value is defined");
    return numValue;
  }
  public double doubleValue() {
    Contract.require(isDefined(), "domain value is defined");
    return numValue.doubleValue();
  }
  /**
   * Orders numerically through BigDecimal.compareTo, so 2.0 and 2.00 compare as equal although
   * equals tells them apart.
   */
  public int compareTo(Object o) {
    Contract.require(this.isDefined(), "domain value is defined");
    Contract.requireNotNull(o, "o");
    Contract.require( ((DvDecimal)o).isDefined(), "o is defined");
    Contract.require( this.getClass().equals(o.getClass()), "DV's sind vom gleichen Typ");
    return numValue().compareTo(((DvDecimal)o).numValue());
  }
  /**
   * Same as compareTo without the same-class requirement, so values of different DvDecimal
   * subclasses can be ordered.
   */
  public int compareToTypeIndependent(Object o) {
    Contract.require(this.isDefined(), "domain value is defined");
    Contract.requireNotNull(o, "o");
    Contract.require( ((DvDecimal)o).isDefined(), "o is defined");
    return numValue().compareTo(((DvDecimal)o).numValue());
  }

  /**
   * Entspricht compareTo, behandelt aber &lt;null, null&gt; korrekt.
   */
  public static boolean areEqual(DvDecimal d1, DvDecimal d2) {
    // Two nulls are equal and a single null is unequal; otherwise compareTo decides, so both must
    // be defined and of one class, and scale is ignored.
    if(      d1 == null && d2 == null )
      return true;
    else if( d1 != null && d2 != null ) {
      return d1.compareTo(d2) == 0;
    }
    else return false;
  }

  public int signum() {
    Contract.require(this.isDefined(), "domain value is defined");
    return numValue().signum();
  }
  public DvDecimal abs() {
    Contract.require(this.isDefined(), "domain value is defined");
    DvDecimal.AbstractFactory factory = (DvDecimal.AbstractFactory)factory();
    // factory.value rescales to the factory scale; abs keeps the scale, so the validity check
    // passes.
    DvDecimal result = factory.value(numValue().abs());
    Contract.ensure( this.getClass().equals(result.getClass()), "Ergebnis ist vom gleichen Typ");
    return result;
  }
  public DvDecimal negate() {
    Contract.require(this.isDefined(), "domain value is defined");
    DvDecimal.AbstractFactory factory = (DvDecimal.AbstractFactory)factory();
    return factory.value(numValue().negate());
  }
  public DvDecimal add(DvDecimal decimal) {
    Contract.require(this.isDefined(), "domain value is defined");
    Contract.require( decimal != null, "decimal not null");
    Contract.require( decimal.isDefined(), "decimal is defined");
    Contract.require( this.getClass().equals(decimal.getClass()), "DV's sind vom gleichen Typ");
    DvDecimal.AbstractFactory factory = (DvDecimal.AbstractFactory)factory();
    // BigDecimal.add gives the larger of both scales, which for two values of one scaling factory
    // is the factory scale, so value() accepts the sum.
    DvDecimal result = factory.value(numValue().add(decimal.numValue()));
    Contract.ensure( this.getClass().equals(result.getClass()), "Ergebnis ist vom gleichen Typ");
    return result;
  }
  public DvDecimal subtract(DvDecimal decimal) {
    Contract.require(this.isDefined(), "domain value is defined");
    Contract.require( decimal != null, "decimal not null");
    Contract.require( decimal.isDefined(), "decimal is defined");
    Contract.require( this.getClass().equals(decimal.getClass()), "DV's sind vom gleichen Typ");
    DvDecimal.AbstractFactory factory = (DvDecimal.AbstractFactory)factory();
    DvDecimal result = factory.value(numValue().subtract(decimal.numValue()));
    Contract.ensure( this.getClass().equals(result.getClass()), "Ergebnis ist vom gleichen Typ");
    return result;
  }
  /** Rundungsmodus BigDecimal.ROUND_HALF_UP */
  public DvDecimal multiply(BigDecimal factor) {
    return multiplyRM(factor, BigDecimal.ROUND_HALF_UP);
  }
  /**
   * The product carries the sum of both scales, so it is rounded back to the factory scale with
   * roundingMode before value() checks it: 1.25 times 0.5 gives 0.625, which HALF_UP at scale 2
   * turns into 0.63. Without scaling the full product scale is kept.
   */
  public DvDecimal multiplyRM(BigDecimal factor, int roundingMode) {
    Contract.require(this.isDefined(), "domain value is defined");
    Contract.require(factor != null, "factor not null");
    BigDecimal result = numValue().multiply(factor);
    DvDecimal.AbstractFactory factory = (DvDecimal.AbstractFactory)factory();
    if( factory.isScaling() )
      result = result.setScale(factory.getFactoryScale(), roundingMode);
    return factory.value(result);
  }
  /** Rundungsmodus BigDecimal.ROUND_HALF_UP */
  public DvDecimal divide(BigDecimal factor) {
    return divideRM(factor, BigDecimal.ROUND_HALF_UP);
  }
  public DvDecimal divideRM(BigDecimal factor, int roundingMode) {
    Contract.require(this.isDefined(), "domain value is defined");
    Contract.require(factor != null, "factor not null");
    DvDecimal.AbstractFactory factory = (DvDecimal.AbstractFactory)factory();
    // A scaling factory divides straight to its scale; otherwise the quotient keeps this value's
    // scale, so 10 divided by 3 gives 3 under HALF_UP. A zero factor makes BigDecimal.divide throw
    // ArithmeticException.
    BigDecimal result = factory.isScaling()
      ?numValue().divide(factor, factory.getFactoryScale(), roundingMode)
      :numValue().divide(factor, roundingMode);
    return factory.value(result);
  }

  public DvDecimal min(DvDecimal decimal) {
    Contract.require(this.isDefined(), "domain value is defined");
    Contract.require( decimal != null, "decimal not null");
    Contract.require( decimal.isDefined(), "decimal is defined");
    // BigDecimal.min returns its own object on a tie, so the reference test returns this DvDecimal
    // when both are equal; no same-class check is made.
    return numValue() == numValue().min(decimal.numValue()) ? this : decimal;
  }

  public DvDecimal max(DvDecimal decimal) {
    Contract.require(this.isDefined(), "domain value is defined");
    Contract.require( decimal != null, "decimal not null");
    Contract.require( decimal.isDefined(), "decimal is defined");
    // On a tie BigDecimal.max also returns its own object, so this DvDecimal is returned.
    return numValue() == numValue().max(decimal.numValue()) ? this : decimal;
  }

  /**
   * @return Der numerische Wert für die Persistenz
   */
  @Column(name="numValue")
  private BigDecimal getNumValue() {
    // Unlike numValue(), this returns null for undefined values, so they are persisted as a NULL
    // column.
    return numValue;
  }

  /**
   * Hibernate writes loaded numbers here; the same scaling as in the constructor gives a column
   * value with fewer decimals the factory scale.
   */
  private void setNumValue(BigDecimal numValue) {
    if( factory() != null && ((DvDecimal.AbstractFactory)factory()).isScaling() )
      this.numValue = numValue.setScale(((DvDecimal.AbstractFactory)factory()).getFactoryScale());
    else
      this.numValue = numValue;
  }

  /**
   * Concrete factory for plain DvDecimal values; with the base settings it neither scales nor
   * rounds.
   */
  public static class Factory extends DvDecimal.AbstractFactory {

    protected DvDecimal createDv()                       { return new DvDecimal(); }
    protected DvDecimal createDv(BigDecimal numValue)      {
      Contract.require(numValue != null, "numValue not null");
      return new DvDecimal(numValue);
    }

    public Class<?> type() {
      return DvDecimal.class;
    }

    /**
     * Created on the first instance() call and then shared by every DvDecimal through factory().
     */
    private static DvDecimal.Factory instance;

    public static DvDecimal.Factory instance() {
      if( instance == null )
        instance = new Factory();
      return instance;
    }

    /**
     * Private, so instance() is the only way to obtain this factory.
     */
    private Factory() {
      super();
    }
  }
  
  /**
   * Shared parsing, validation and formatting for decimal factories; subclasses supply createDv
   * and may override isScaling and getFactoryScale.
   */
  public static abstract class AbstractFactory extends InspectableImpl implements DomainValue.Factory {
    /**
     * Both caches are filled on first use by getNullValue and undefinedValue and then reused.
     */
    private DvDecimal nullValue;
    private DvDecimal undefinedValue;
  
    public boolean                  canCreateFromString() {
      return true;
    }

    public boolean              registersValuesWithDomainValueUniverse() {
      return false; // Wir registrieren nie Objekte
    }

    public DomainValue value(String s) {
      Contract.require(s != null, "s not null");
      Contract.require(isValid(s), s + " is a valid string representation");
      // A string that fails isValid breaks the contract above instead of returning null; valid
      // text goes through parse, so "1.234,5" becomes 1234.5.
      if( s.equals(undefinedStringRepresentation()) )
        return undefinedValue();
      else
        return registeredValue(createDv(parse(s)));
    }

    public DvDecimal value(BigDecimal numValue) {
      Contract.require(numValue != null, "numValue not null");
      Contract.require(isValid(numValue), "numValue is a valid BigDecimal value");
      return registeredValue(createDv(isScaling() ? numValue.setScale(getFactoryScale()) : numValue));
    }
    /**
     * The scale argument only limits the accepted input; the stored number is rounded HALF_UP to
     * the factory scale when scaling, else kept unchanged.
     */
    public DvDecimal value(BigDecimal numValue, int scale) {
      Contract.require(numValue != null, "numValue not null");
      Contract.require(isValid(numValue, scale), "numValue is a valid BigDecimal value");
      return registeredValue(createDv(isScaling() ? numValue.setScale(getFactoryScale(), BigDecimal.ROUND_HALF_UP) : numValue));
    }
    /**
     * With scaling, new BigDecimal(double) takes the exact binary value, e.g.
     * 0.1000000000000000055..., and rounding at scale 2 yields 0.10; otherwise valueOf goes
     * through Double.toString and gives 0.1.
     */
    public DvDecimal value(double numValue) {
      if( isScaling() )
        return value(new BigDecimal(numValue).setScale(getFactoryScale(), BigDecimal.ROUND_HALF_UP));
      else
        return value(BigDecimal.valueOf(numValue));
    }
    /**
     * Rounds first so that value()'s validity check passes for over-precise input, e.g. 1.235 at
     * scale 2 becomes 1.24.
     */
    public DvDecimal roundedValue(BigDecimal numValue) {
      Contract.require(numValue != null, "numValue not null");
      return value(isScaling() ? numValue.setScale(getFactoryScale(), BigDecimal.ROUND_HALF_UP) : numValue);
    }
    public boolean isValid(String s) {
      Contract.require(s != null, "s not null");
      // parse already rounds to the factory scale, so with scaling "1,239" at scale 2 reads as
      // 1.24 and counts as valid; only unreadable text fails.
      BigDecimal numValue = parse(s);
      return numValue != null && isValid(numValue);
    }
    public boolean isValid(String s, int scale) {
      Contract.require(s != null, "s not null");
      Contract.require(scale > 0, "n positiv");
      BigDecimal numValue = parse(s);
      return numValue != null && isValid(numValue) && numValue.scale() <= scale;
    }
    /**
     * A non-scaling factory accepts any scale; a scaling one rejects more decimals than its scale,
     * as the constructor's setScale cannot round.
     */
    public boolean isValid(BigDecimal numValue) {
      Contract.require(numValue != null, "numValue not null");
      return !isScaling() || numValue.scale() <= getFactoryScale();
    }
    public boolean isValid(BigDecimal numValue, int scale) {
      Contract.require(numValue != null, "numValue not null");
      return numValue.scale() <= scale;
    }
    /**
     * Unreadable text yields the Decimal.Ungueltig message, readable but too precise text the one
     * for too many decimals, both read from the configuration.
     */
    public String invalidityExplanation(String s) {
      Contract.requireNotNull(s, "s");
      Contract.require( ! isValid(s), "s is not valid");
      BigDecimal numValue = parse(s);
      if( numValue == null )
        return getKonfig().getParam("Decimal.Ungueltig");
      else
        return invalidityExplanation(numValue);
    }
    public String invalidityExplanation(BigDecimal numValue) {
      Contract.requireNotNull(numValue, "numValue");
      Contract.require( ! isValid(numValue), "numValue is not valid");
      return getKonfig().getParam("Decimal.ZuvielNachkommastellen");
    }
    public boolean                  hasUndefinedValue() { return false; }
    public DomainValue              undefinedValue()    {
      // hasUndefinedValue reports false, yet this still builds and caches a value without a number
      // through createDv().
      return undefinedValue = undefinedValue != null ? undefinedValue : createDv();
    }

    /**
     * The default is the cached zero from getNullValue.
     */
    public DomainValue              defaultValue() { return getNullValue(); }

    public void unregisterValue(DomainValue dv) {
      // Nothing is ever registered, so this only checks its argument.
      Contract.require(dv.isDefined(), "domain value is defined");
    }

    public String undefinedStringRepresentation() {
      return "";
    }

    protected DvDecimal registeredValue(DvDecimal dv) {
      // No registry is involved; the same object is handed back after the definedness check.
      Contract.require(dv.isDefined(), "domain value is defined");

      return dv;
    }

    protected abstract DvDecimal createDv();
    protected abstract DvDecimal createDv(BigDecimal numValue);

    /** Formatiert den DvDecimal je nach Skalierung der Factory mit oder ohne Nachkommastellen. */
    protected String format(DvDecimal dv) {
      Contract.require(dv.isDefined(), "dv is defined");
      // A scaling factory pads to its scale, so 5 at scale 2 prints as "5,00".
      if (isScaling())
        return format(dv, AbstractFactory.this.getFactoryScale());
      else
        return format(dv.numValue());
    }

    /** Formatiert den DvDecimal ohne Tausenderpunkte je nach Skalierung der Factory mit oder ohne Nachkommastellen. */
    protected String formatOhneTausenderpunkte(DvDecimal dv) {
      Contract.require(dv.isDefined(), "dv is defined");
      if (isScaling())
        return formatOhneTausenderpunkte(dv, AbstractFactory.this.getFactoryScale());
      else
        return formatOhneTausenderpunkte(dv.numValue());
    }

    /** Formatiert den DvDecimal mit Nachkommastellen. */
    public String format(DvDecimal dv, int scale) {
      Contract.require(dv.isDefined(), "dv is defined");
      Contract.require(scale > 0, "n positiv");
      // Rounds HALF_UP before grouping, e.g. 1234.567 with scale 2 gives "1.234,57".
      return format(dv.numValue().setScale(scale, BigDecimal.ROUND_HALF_UP));
    }
    public String formatOhneTausenderpunkte(DvDecimal dv, int scale) {
      Contract.require(dv.isDefined(), "dv is defined");
      Contract.require(scale > 0, "n positiv");
      return formatOhneTausenderpunkte(dv.numValue().setScale(scale, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * Returns null for anything it cannot read: blank text, exponent notation, misplaced thousands
     * dots, or text BigDecimal rejects.
     */
    public final BigDecimal parse(String str) {
      if( str.trim().equals("") ) return null;
      // Prüfen auf <zahl>e<zahl> und ob es nicht ein BigDecimal sein könnte. Ist der Aufwand nicht lohnenswert
      if( str.indexOf('e') >= 0 || str.indexOf('E') >= 0 ) return null;

      String integer  = str;
      String fraction = null;
      // Only the first comma splits; a further comma stays in the fraction and makes BigDecimal
      // throw, so "1,2,3" gives null.
      int n = str.indexOf(',');
      if( n >= 0 ) {
        integer  = str.substring(0, n);
        fraction = str.substring(n+1);
      }

      StringBuffer sb = new StringBuffer(str.length());

      // The sign is read from the untrimmed first character and put in front of the digits;
      // leading spaces stay in integer and make the conversion fail.
      char vorzeichen = str.charAt(0);
      if( vorzeichen == '+' || vorzeichen == '-' ) {
        integer = integer.substring(1);
        sb.append(vorzeichen);
      }
      if( integer.indexOf('.') >= 0 ) {
        // A grouped number may not begin with a dot or a zero, so "0.123" is rejected.
        if( integer.startsWith(".") || integer.startsWith("0") )
          return null;
        // Jetzt muss an jeder 4. Stelle (von rechts) ein Punkt sein, sonst nirgends,
        // z. B. 1.234 oder 12.345.678
        int length = integer.length();
        // Counting from the right, positions 4, 8, 12 and so on must be dots and all others not:
        // in "12.345.678" (length 10) the dots sit at j 2 and 6, where length minus j is 8 and 4.
        // A decimal point as in "12.34" fails here.
        for( int j = 0; j < length; ++j ) {
          char c = integer.charAt(j);
          boolean isPunkt = c == '.';
          if( isPunkt != ((length - j) % 4 == 0) )
            return null;
          if( !isPunkt )
            sb.append(integer.charAt(j));
        }
      }
      else {
        // Without dots the integer part is taken as it is, so "1234" is accepted too.
        sb.append(integer);
      }

      if( null != fraction ) {
        // The comma becomes the decimal point BigDecimal expects: ",5" gives ".5", i.e. 0.5, while
        // a lone "," gives "." and so null.
        sb.append('.');
        sb.append(fraction);
      }

      try {
        BigDecimal result = new BigDecimal(sb.toString());
        // A scaling factory rounds HALF_UP here, so at scale 2 "5" reads as 5.00 and "1,239" as
        // 1.24.
        if( isScaling() && result.scale() != getFactoryScale() ) {
          result = result.setScale(getFactoryScale(), BigDecimal.ROUND_HALF_UP);
        }
        return (result);
      }
      catch( java.lang.NumberFormatException nfe ) {
        return null;
      }
      catch( java.lang.StringIndexOutOfBoundsException e) {
        return null;
      }
    }

    public final String format(BigDecimal numValue) {
      Contract.require(numValue != null, "numValue not null");

      // toPlainString avoids exponent form. For -1234567.89 this gives "-1234567,89"; the sign is
      // kept apart, the digits before the comma are grouped and the rest appended, giving
      // "-1.234.567,89".
      String s = numValue.toPlainString().replace('.',',');

      int begin = (s.charAt(0) == '+' || s.charAt(0) == '-') ? 1 : 0;
      int end   = s.indexOf(',') >= 0 ? s.indexOf(',') : s.length();

      StringBuffer sb = new StringBuffer(s.substring(0, begin));
      sb.append(ergaenzeTausenderPunkte(s.substring(begin, end)));
      sb.append(s.substring(end));
      return sb.toString();
    }
    public final String formatOhneTausenderpunkte(BigDecimal numValue) {
      Contract.require(numValue != null, "numValue not null");

      return numValue.toPlainString().replace('.',',');
    }

    /**
     * Groups digits in threes from the right: for "1234567" (length 7) anzahl is 2 and pos 1, so
     * "1" is followed by ".234" and ".567"; "123456" gives pos 3 and "123.456".
     */
    private String ergaenzeTausenderPunkte(String s) {
      int laenge = s.length();
      if( laenge <= 3 ) {
        return s;
      }
      else {
        int anzahl = (laenge-1)/3;
        int pos    = laenge - 3 * anzahl;
        StringBuffer sb = new StringBuffer(s.substring(0,pos));
        while( pos < laenge ) {
          sb.append(".");
          sb.append(s.substring(pos, pos+3));
          pos += 3;
        }
        return sb.toString();
      }
    }

    public DvDecimal getNullValue() {
      // Zero is built once through createDv; under scaling the constructor gives it the factory
      // scale, e.g. 0.00.
      return nullValue = nullValue != null ? nullValue : createDv(new BigDecimal("0"));
    }

    /**
     * The scale is read only where isScaling() is true, so subclasses override both together.
     */
    protected int getFactoryScale() {
      return 0;
    }
    protected boolean isScaling() {
      return false;
    }

    protected Konfig getKonfig() {
      // Fetched on first use, and the resource source is added only then; overriding
      // addParamSources lets subclasses add further message sources.
      if( konfig == null )
      {
        konfig = KonfigFactory.getKonfig();
        addParamSources(konfig);
      }
      return konfig;
    }

    protected void addParamSources(Konfig konfig)
    {
      konfig.addParamSource("DE.gardetro.jwam.domainvalue.DomainvalueRes");
    }
    private Konfig konfig;

  }
}
