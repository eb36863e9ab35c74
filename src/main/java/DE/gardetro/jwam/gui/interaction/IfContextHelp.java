package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.interaction.ifInterface;

/**
 * Interface of Contextsensitive help for java components.
 * 
 */
public interface IfContextHelp extends ifInterface {

	/**
	 * @param helpPage
	 *            the name of the html page
	 */
	public void setHelpPage(final String helpPage);

	/**
	 * @return the name of the html page
	 */
	public String getHelpPage();

	/**
	 * @param helpSet
	 *            the name of the helpSet to set
	 */
	public void setHelpSet(final String helpSet);

	/**
	 * @return the name of the helpSet
	 */
	public String getHelpSet();

	/**
	 * @param contextHelpName
	 *            the context help name to set
	 */
	public void setContextHelpName(final String contextHelpName);

	/**
	 * @return the context help name
	 */
	public String getContextHelpName();

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 200631 $";

}
