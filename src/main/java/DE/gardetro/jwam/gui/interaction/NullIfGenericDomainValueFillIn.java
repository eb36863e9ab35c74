/*
 * Adds factory handling for ifGenericDomainValueFillIn to the domain-value holder
 * NullIfFillInDomainValue, but never keeps a factory.
 */
package DE.gardetro.jwam.gui.interaction;

import de.jwam.lang.domainvalue.DomainValue;
import de.jwamx.technology.iafpf.interaction.ifGenericDomainValueFillIn;

/** Dummy-Implementierung für einen ifGenericDomainValueFillIn in Interaktoren,
 * die das Interface nicht implementieren müssen. */
public class NullIfGenericDomainValueFillIn extends NullIfFillInDomainValue implements ifGenericDomainValueFillIn
{
  public static final String RCS_REVISION = "$Revision: 509642 $";

	public void setFactory(DomainValue.Factory factory)
	{
	}

	public de.jwam.lang.domainvalue.DomainValue.Factory factory()
	{
		// Null even after setFactory; hasFactory reports false, so the two stay consistent.
		return null;
	}

	public boolean hasFactory()
	{
		return false;
	}
	
}
