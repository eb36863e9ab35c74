package DE.gardetro.jwam.tools.desktop;

import de.jwam.handling.containerconstruction.Container;
import de.jwam.handling.thing.msgThingUpdated;
import de.jwam.lang.contract.Contract;
import de.jwam.technology.messagebroker.clauseObject;

/**
 * An ClauseThingInContainer describes a clause, which is fulfilled if 
 * the thing specified by an clauseObject is in a container.
 */
public class ClauseThingInContainerUpdated 
extends clauseObject {

  /** Creates a new ClauseThingInContainer object */
  public ClauseThingInContainerUpdated (Container container) {
    Contract.requireNotNull (container, this, "container");
    _container = container;
  }

  /**
   * Fulfilled only when the configured object is a msgThingUpdated and its thing is the container
   * itself or a thing the container has (by id). Any other message type gives false.
   */
  public boolean isFulfilled() {
    // is the confiured object a msgThingUpdated?
    if (! (configureObject() instanceof msgThingUpdated))
      return false;
      
    msgThingUpdated message = (msgThingUpdated)configureObject();
    // look if the thing is the container or the container contains a thing with that id
    return _container.id().equals(message.thing().id()) || _container.has(message.thing().id());
  } 

  public boolean equals (Object o) {
    if (! (o instanceof ClauseThingInContainerUpdated))
      return false;
    
    // compare containers for equality
    ClauseThingInContainerUpdated clause = (ClauseThingInContainerUpdated)o;
    // Equality rests on the container id alone, so clauses on distinct Container instances with
    // the same id are equal. hashCode below must keep using the same id.
    return _container.id().equals(clause.getContainer().id());
  }
  
  public int hashCode() {
    // build hashcode from container id
    return _container.id().hashCode();
  }
  
  public Container getContainer() {
    return _container;
  }
  private Container _container;
  public static final String RCS_REVISION = "$Revision: 509642 $";
}
