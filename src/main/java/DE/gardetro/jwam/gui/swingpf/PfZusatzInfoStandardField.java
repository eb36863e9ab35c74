/*
 * Domain value field that meets IfFillInZusatzinfo with empty refresh and setContainer methods and
 * adds nothing else to PfDomainValueField.
 */
package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.gui.interaction.IfFillInZusatzinfo;

public class PfZusatzInfoStandardField
    extends PfDomainValueField
    implements IfFillInZusatzinfo
{
    public PfZusatzInfoStandardField()
    {
    }

    public void refresh()
    {
    }

    public void setContainer(Object container)
    {
    }

    public static final String  RCS_REVISION = "$Revision: 509642 $";
}
