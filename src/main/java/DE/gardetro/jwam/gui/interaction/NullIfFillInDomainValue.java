package DE.gardetro.jwam.gui.interaction;

import de.jwam.lang.domainvalue.DomainValue;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.interaction.ifFillInDomainValue;

/**
 * Dummy-Implementierung für einen ifFillInDomainValue in Interaktoren,
 * die das Interface nicht implementieren müssen.
 * Hält nur einen DomainValue.
 *
 */
public class NullIfFillInDomainValue implements ifFillInDomainValue
{
  public static final String RCS_REVISION = "$Revision: 509642 $";

  public String ifName(Class ifType)
  {
    return null;
  }

  public boolean isEnabled()
  {
    return false;
  }


  public void setEnabled(boolean enable)
  {
  }

  public void setFillInName(String name)
  {
  }

  public String getFillInName()
  {
    return null;
  }

  /**
   * Unlike the other methods here, this resets real state: domainValue() returns null afterwards.
   */
  @Override
  public void clear()
  {
    domainValue = null;
  }

  @Override
  public void attachValueChangeCommand(cmdObject command)
  {

  }

  public void detachValueChangeCommand()
  {

  }

  @Override
  public void attachValueChangeCompletedCommand(cmdObject command)
  {

  }

  public void detachValueChangeCompletedCommand()
  {

  }

  /**
   * Diese Methode möchte nur die "neuen" Werte des Fillin-Feldes sehen, nicht die,
   * die aus einem komplexen Wert transfomiert werden sollen.
   */
  @Override
  public void setDomainValue(final DomainValue domainValue)
  {
    // Stores the value as given, null included, so domainValue() returns it until the next set or
    // clear.
    this.domainValue = domainValue;
  }

  @Override
  public DomainValue domainValue()
  {
    return domainValue;
  }

  /**
   * Accepts every value, null included.
   */
  public boolean canHandle(final DomainValue domainValue)
  {
    return true;
  }

  /**
   * Starts as null, so domainValue() returns null until a value is set.
   */
  private DomainValue domainValue = null;
}
