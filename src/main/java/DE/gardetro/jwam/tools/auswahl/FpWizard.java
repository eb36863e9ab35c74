/*
 * Abstract functional part for wizards; finishing only tries a normal close, which may be refused.
 */
package DE.gardetro.jwam.tools.auswahl;

import DE.gardetro.jwam.tools.FpObject;

import de.jwam.handling.toolconstruction.request.RequestHandler;

public abstract class FpWizard extends FpObject
{
  public static final String RCS_REVISION = "$Revision: 200631 $";
  
  public FpWizard(RequestHandler parent)
  {
    this(parent,"Wizard");
  }

  public FpWizard(RequestHandler parent,String name)
  {
    super(parent,name);
  }

  public void fertigstellen()
  {
    tryToClose();
  }
}
