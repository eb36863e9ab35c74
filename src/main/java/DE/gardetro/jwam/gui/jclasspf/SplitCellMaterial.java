/*
 * Exposes a split value as a fixed number of parts that are read and written by index.
 */
package DE.gardetro.jwam.gui.jclasspf;

import de.jwam.handling.thing.Thing;

public interface SplitCellMaterial extends Thing  
{
  public static final String RCS_REVISION = "$Revision: 200631 $";
  
  
  public int getPartCount();
  
  
  public Object getPartValue(int i);


  public void setPartValue(int i, Object value);

}
