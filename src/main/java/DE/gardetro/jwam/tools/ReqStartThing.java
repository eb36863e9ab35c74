/*
 * Asks for a thing to be started, carrying a required thing and an optional location. The
 * three-argument constructor chains to the two-argument one, which rejects a null thing, and then
 * sets the location; otherwise the location stays null.
 */
package DE.gardetro.jwam.tools;

import de.jwam.handling.thing.Thing;
import de.jwam.handling.thing.dvLocation;
import de.jwam.handling.toolconstruction.request.Request;
import de.jwam.lang.contract.Contract;

public class ReqStartThing extends Request {

   private Thing thing;
   private dvLocation location;
   public static final String RCS_REVISION = "$Revision: 200631 $";
   
   public ReqStartThing( Object sender, Thing thing ) {
      super( sender );
      Contract.requireNotNull( thing, "thing" );
     
      this.thing = thing;
   }
   
   public ReqStartThing( Object sender, Thing thing, dvLocation location ) {
      this( sender, thing );
      this.location = location;
   }

   public Thing getThing() {
      return thing;
   }
   
   public dvLocation getLocation() {
      return location;
   }
}
