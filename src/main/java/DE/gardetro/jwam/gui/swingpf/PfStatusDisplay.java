package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.gui.interaction.IfIconDisplay;
import DE.gardetro.jwam.gui.interaction.IfTextDisplay;

import de.jwam.lang.contract.Contract;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.border.BevelBorder;

/**
 * Klasse für Textanzeigen in der Statuszeile (dem "statusSurface")
 */
public class PfStatusDisplay extends JLabel implements IfTextDisplay, IfIconDisplay
{
	/*
	 * Fachlicher Name der Anzeige, unabhängig von der Darstellung.
	 */
	private String _textDisplayName;
    public static final String RCS_REVISION = "$Revision: 509642 $";
	
	/**
	 * Konstruktor für das Statuszeilenelement.
	 */
	public PfStatusDisplay()
	{
	   // Statuszeilenelement soll vertieft dargestellt werden
       this.setBorder(new BevelBorder(BevelBorder.LOWERED));
       this.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
	   this.setRequestFocusEnabled(false);
       // Width 0 leaves the width to the layout; only the height of 18 is fixed.
       this.setPreferredSize(new Dimension(0, 18));
       this.setFont(new Font("Dialog", 0, 12));
       this.setForeground(Color.black);
	}
	
	public void setTextDisplayName(String textDisplayNameNEW)
	{
		_textDisplayName = textDisplayNameNEW;
	}
	public String getTextDisplayName()
	{
		return _textDisplayName;		
	}
	
	public void setValue(String value)
	{
		super.setText(value);
	}
	public void setIcon(URL url)
	{
		// A null URL removes the icon.
		setIcon(url == null ? null : new ImageIcon(url));
	}
	
	/**
	 * Liefert den Namen zur angefragten Schnittstelle; für Text- und Iconanzeige
	 * ist das der Textanzeigename.
	 */
	public String ifName(Class c)
	{
		Contract.require(c != null, this, "ifType not null");
        Contract.require(c.isAssignableFrom(this.getClass()), this, "this is instance of: "+c.getName());
        
		// Both interfaces report the same name. If c is this class itself, neither test matches,
		// ret stays null and the ensure fails. The ensure also fails when no display name has been
		// set.
		String ret = null;
		if ( c.isAssignableFrom(IfTextDisplay.class) ) { ret = getTextDisplayName(); } ;
		if ( c.isAssignableFrom(IfIconDisplay.class) ) { ret = getTextDisplayName(); } ;

		Contract.ensure(ret != null, this, "result not null");
		return ret;
	}
}
