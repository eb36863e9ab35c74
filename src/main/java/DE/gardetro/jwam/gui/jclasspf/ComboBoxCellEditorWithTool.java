package DE.gardetro.jwam.gui.jclasspf;

import DE.gardetro.jwam.tools.ModalTool;
import DE.gardetro.util.degexception.DegRTException;

import de.jwam.handling.environment.Environment;
import de.jwam.handling.thing.Thing;
import de.jwam.lang.contract.Contract;

import java.awt.Point;

/**
 *		Wie ComboBoxCellEditor aber statt der Combo wird ein Modaltool zum Auswaehlen des Wertes
 *		bemueht.
 */

public class ComboBoxCellEditorWithTool extends ComboBoxCellEditor implements Filterable {

	/**
	 * Konstruktor mit Bestimmung des Tools per Environment.
	 *
	 */ 
	public ComboBoxCellEditorWithTool ( CellContent cellContent) { 
		this ( cellContent , null , true);
	}

	/**
	 * Konstruktor mit bekaantem Tool-Parameter.
	 *
	 */ 	
	public ComboBoxCellEditorWithTool ( CellContent cellContent , Class toolClass) { 
		this ( cellContent , toolClass , true);
	}
	
	/**
	 * Konstruktor.
	 *
	 */ 	
	public ComboBoxCellEditorWithTool ( CellContent cellContent , Class toolClass , boolean pflichtFeld) { 
		super ( cellContent , pflichtFeld );
		// The content must be a Thing, because it is handed to the tool.
		Contract.require ( cellContent instanceof Thing , this , "cellContent ist Thing");
		// Without a tool class, the Environment's preferred tool for the content is used, and such
		// a tool must exist.
		if ( toolClass == null ) {
			Contract.require ( Environment.instance().existsToolForMaterial ( ( Thing ) cellContent ) , this , "existsToolForMaterial(cellContent)");
			toolClass = Environment.instance().preferredToolForMaterial ( ( Thing ) cellContent ).getClass();
		}
		// Must be a ModalTool, because doFensterOeffnen casts a new instance. newInstance needs an
		// accessible no-argument constructor.
		Contract.require ( ModalTool.class.isAssignableFrom ( toolClass ) , this , "toolClass ist ein ModalTool");
		setToolClass ( toolClass );
	}

	
	public FilterComponent generateFilterComponent() {
		throw new DegRTException("ComboBoxCellEditorWithTool.generateFilterComponent() not implemented yet");
	}

	protected void doFensterOeffnen() {
		 //Position der Zelle ermitteln. Position ist jedoch unterhalb!
		Point position = getLocationOnScreen();
		position.setLocation(position.getX(), position.getY() + getHeight() );
	
		
		try {
			//Instanziierung des ModaleTools
			modalTool = (ModalTool)getToolClass().newInstance();
		}
		catch(IllegalAccessException e) {
			e.printStackTrace();
			return;
		}
		catch(InstantiationException e) {
			e.printStackTrace();
			return;
		}
		

		//setzen der Position
		modalTool.setPosition( position);
		
		//modales abarbeiten der zelleninhaltes
		Thing material = modalTool.modalAbarbeiten( (de.jwam.handling.thing.Thing)getCellContent() );
		// A null result means nothing was chosen. Otherwise auswaehlenBetaetigt acts only if the
		// content is valid.
		if( material != null) {
			auswaehlenBetaetigt();	
		}	
	}

	/**
	 * The modal tool has returned before doFensterOeffnen ends, so no window is left to close.
	 */
	protected void doFensterSchliessen() {}


	public void setToolClass ( Class toolClass ) {
		this.toolClass = toolClass;
	}
	
	private Class getToolClass ( ) {
		return toolClass;
	}
	
	private Class toolClass;
	
	
	// Variable fuer Referenzierung des Modaltools
	private ModalTool modalTool = null;
	
    /**
     * This is the RCS revision.
     */
    public static final String RCS_REVISION = "$Revision: 509642 $";

}
