package DE.gardetro.jwam.gui.interaction;

import de.jwam.lang.domainvalue.DomainValue;
import de.jwamx.technology.iafpf.interaction.ifFillInDomainValue;

import java.awt.Dimension;

/**
 * Delegates to a {@link ifFillInDomainValue} interface.
 * 
 */
public interface IfFillInZusatzinfo extends ifFillInDomainValue {

	/**
	 * Sets the container in which this fillin is drawn.
	 * 
	 * @param container
	 *            The container to set
	 */
	public void setContainer(final Object container);

	/**
	 * Sets the factory to create the domainValue objects.
	 * 
	 * @param factory
	 *            The factory to set.
	 */
	public void setFactory(final DomainValue.Factory factory);

	/**
	 * Refreshs the fill in.
	 * 
	 */
	public void refresh();

	/**
	 * @param size
	 *            the minimum size to set
	 */
	void setMinimumSize(final Dimension size);

	/**
	 * @param size
	 *            the preferred size to set
	 */
	void setPreferredSize(final Dimension size);

	/**
	 * @param enabled
	 *            the enabled state to set
	 */
	void setEnabled(final boolean enabled);

	/**
	 * @return whether the fill in has the focus
	 */
	boolean hasFocus();

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 509642 $";

}
