package DE.gardetro.jwam.gui.interaction;

import de.jwamx.technology.iafpf.interaction.ifFillIn;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Delegates to {@link ifFillIn}.
 * 
 */
public interface IfFillInStream extends ifFillIn {

	/**
	 * @param value
	 *            The item to set.
	 */
	public void setValue(final InputStream value);

	/**
	 * @param output
	 *            item to write to.
	 */
	public void getValue(final OutputStream output);

	/**
	 * Source Code Control.
	 */
	String RCS_REVISION = "$Revision: 200631 $";

}
