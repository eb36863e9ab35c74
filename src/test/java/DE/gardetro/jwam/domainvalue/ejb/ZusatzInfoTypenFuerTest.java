/*
 * Supplies three additional-info types fixed in code, with ids 1 to 3, each with a name, a number
 * and an input kind; only the third also carries the value 2020.
 */
package DE.gardetro.jwam.domainvalue.ejb;

import DE.gardetro.jwam.domainvalue.DvZusatzInfoTyp;
import DE.gardetro.jwam.domainvalue.DvZusatzInfoTypProvider;

import java.util.Arrays;
import java.util.Collection;

/** Die Zusatzinfo-Typen, die ein Anwendungsbaustein im Code festlegt (fuer die Tests). */
public class ZusatzInfoTypenFuerTest implements DvZusatzInfoTypProvider
{
	public Collection<DvZusatzInfoTyp> getZusatzInfoTypen()
	{
		// Arrays.asList gives a fixed-size list, so callers cannot add or remove types.
		return Arrays.asList(
				new DvZusatzInfoTyp(Long.valueOf(1), "Bemerkung", 0, null, DvZusatzInfoTyp.WAHLEINGABE),
				new DvZusatzInfoTyp(Long.valueOf(2), "Geprueft", 5, null, DvZusatzInfoTyp.ANZEIGE),
				new DvZusatzInfoTyp(Long.valueOf(3), "Stichtag", 4, null, DvZusatzInfoTyp.PFLICHTEINGABE,
						Integer.valueOf(2020), null));
	}
}
