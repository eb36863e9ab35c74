/*
 * Supplies a collection of DvZusatzInfoTyp values; DvZusatzInfoTyp.Factory gathers them from each
 * provider that DvCollector finds.
 */
package DE.gardetro.jwam.domainvalue;

import java.util.Collection;

public interface DvZusatzInfoTypProvider
{
    public static final String RCS_REVISION = "$Revision: 207546 $";

    public Collection<DvZusatzInfoTyp> getZusatzInfoTypen();
}
