package DE.gardetro.jwam.gui.jclasspf;

/**
 * Adds nothing to PfEditableLiveTable beyond its own revision constant.
 */
public class PfEditableLiveTable2EDT extends PfEditableLiveTable
{
  public static final String RCS_REVISION= "$Revision: 200631 $";  
}
