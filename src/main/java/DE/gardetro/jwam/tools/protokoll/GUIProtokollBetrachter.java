/*
 * Lays out the protocol viewer window: a read-only text area in a scroll pane above a panel with a
 * print and a close button. Both buttons take variant keys from the ProtokollBetrachterRes
 * configuration. The text area and the buttons are named "protokollInhalt", "protokollPrint" and
 * "protokollClose", by which the interface part finds them.
 */
package DE.gardetro.jwam.tools.protokoll;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.gui.swingpf.PfContainer;
import DE.gardetro.jwam.gui.swingpf.PfDegButton;

import de.jwamx.technology.iafpf.swingpf.pfJTextArea;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Konkrete PM/TW-Klasse für ProtokollThings; von JWAM-Eigenentwicklungen
 * abgeleitet.
 */

public class GUIProtokollBetrachter extends PfContainer
{

	public GUIProtokollBetrachter()
	{
		try
		{
			jbInit();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Returns false here, so the print button is built but hidden; a subclass can override this to
	 * show it.
	 */
	protected boolean isDruckenButtonSichtbar()
	{
		return false;
	}
	private void jbInit() throws Exception
	{
		setPreferredSize( new Dimension( 500, 550 ) );
		setMinimumSize( new Dimension( 100, 100 ) );
		// Textbereich und Buttonpanel im GridBagLayout untereinander
		setLayout( gridBagLayout1 );

		// Read-only because the area only displays protocol text.
		textArea.setEditable( false );

		//Button 'beenden'
		schliessenButton.setKonfig( myKonfig );
		schliessenButton.setVariante( "Button.Schliessen" );
		// Equal maximum, minimum and preferred sizes hold the button at 100 by 30 pixels.
		schliessenButton.setMaximumSize( new Dimension( 100, 30 ) );
		schliessenButton.setMinimumSize( new Dimension( 100, 30 ) );
		schliessenButton.setPreferredSize( new Dimension( 100, 30 ) );

		druckenButton.setKonfig( myKonfig );
		druckenButton.setVariante( "Button.Drucken" );
		druckenButton.setMaximumSize( new Dimension( 100, 30 ) );
		druckenButton.setMinimumSize( new Dimension( 100, 30 ) );
		druckenButton.setPreferredSize( new Dimension( 100, 30 ) );
		druckenButton.setVisible( isDruckenButtonSichtbar() );

		// Buttonpanel
		buttonPanel.add( druckenButton );
		buttonPanel.add( schliessenButton );
		// beiden Komponenten zum Gridbaglayout zusammenfassen
		add(
		new JScrollPane( textArea ),
		new GridBagConstraints(
		0,
		0,
		1,
		1,
		1.0,
		1.0,
		GridBagConstraints.CENTER,
		GridBagConstraints.BOTH,
		new Insets( 5, 5, 0, 5 ),
		0,
		0 ) );
		// Second row under the text; weighty 0.01 against 1.0 gives nearly all extra height to the
		// text area, and fill NONE keeps the buttons at their own size.
		add(
		buttonPanel,
		new GridBagConstraints(
		0,
		1,
		1,
		1,
		1.0,
		0.01,
		GridBagConstraints.CENTER,
		GridBagConstraints.NONE,
		new Insets( 5, 5, 5, 5 ),
		0,
		0 ) );

		// ---------------------------------------------------------------------------------//
		// Namen der Interaction Forms setzen 
		textArea.setFillInName( "protokollInhalt" );
		// These names must match the ones IpProtokollBetrachter requests from its context.
		schliessenButton.setActivatorName( "protokollClose" );
		druckenButton.setActivatorName( "protokollPrint" );

	}
	/**
	 * Field initializers run before the constructor body, so this configuration already exists
	 * when jbInit hands it to the buttons.
	 */
	Konfig myKonfig =
	KonfigFactory.getKonfig( "DE.gardetro.jwam.tools.protokoll.ProtokollBetrachterRes" );
	private pfJTextArea textArea = new pfJTextArea();
	private PfDegButton schliessenButton = new PfDegButton();
	private PfDegButton druckenButton = new PfDegButton();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JPanel buttonPanel = new JPanel();
	public static final String RCS_REVISION = "$Revision: 200631 $";
}
