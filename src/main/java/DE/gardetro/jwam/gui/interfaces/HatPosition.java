package DE.gardetro.jwam.gui.interfaces;

/**
 * Calling of consistency rule relative to hat position
 */
public interface HatPosition
{
   /**
    * static revision string
    */
   public static final String RCS_REVISION = "$Revision: 331304 $";

   /**
    * return position relative to hat 
    * @return position relative to hat
    */
   public Long getPosition();

   /**
    * set new position relative to hat 
    * @param position new position
    */
   public void setPosition(Long position);
}
