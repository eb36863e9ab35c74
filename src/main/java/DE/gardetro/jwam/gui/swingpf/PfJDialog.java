package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.gui.PfToolWindow;
import DE.gardetro.jwam.gui.ToolWindowUtilities;
import DE.gardetro.util.gui.ImageFactory;

import de.jwam.lang.contract.Contract;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Erweiterung der standard gui-Komponente JDialog, um JWAM-spezifische
 * Schnittstellen und Funktionalitäten.
 * 
 *
 */
public class PfJDialog extends JDialog implements PfToolWindow {
	
    /**
     * Erzeugt den Dialog.
     *
     * Größe des Fensters ist 430x270 px.
     */
    public PfJDialog(boolean modal) {
        
        super();
        setModal(modal);
    	
        // Closing the window does not dispose it. With no command attached, the close button does
        // nothing; otherwise the attached command decides what happens.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // show() centers an unplaced dialog using this size. For example, on a 1920x1080 screen it
        // lands at (745, 405).
        this.setSize(430, 270);
        //Standard-Title sollte gesetzt werden, sonst kommt von allein null. 
        this.setTitle("");

        //call-back-Funktion, die per activateCommand durch den Benutzer gegeben wird...
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
				cmdObject command = _activateCommand;
				if (command != null) {
					command.setCommander( PfJDialog.this );
					Synchronizer.instance().synchronize( command );
				}
            }
            
        });

		/* -- Icon --
		 * Das Icon wird am Parent-Frame des Dialogs gesetzt.
		 */
		Image degImg = ImageFactory.instance().imageNotNull(degIconProperties.getParam("Image.DEGIcon"));
		((Frame)this.getParent()).setIconImage(degImg);

		// The filter sits on the glass pane, which lock() makes visible over the content pane.
		// excludeFromLock passes components to it through setLeak.
		mouseFilter = new MouseEventFilter(getGlassPane(), getContentPane());
		getGlassPane().addMouseListener(mouseFilter);
		getGlassPane().addMouseMotionListener(mouseFilter); 

    }
    
    /**
	 * @see ifName(Class)
	 */
	public String ifName(Class ifType) {
		// If ifType matches both interfaces, the activator name wins. Both names start as null, so
		// the matching name must be set before this is called, or the ensure fails.
		Contract.require(ifType != null, this, "ifType not null");
		Contract.require(ifType.isAssignableFrom(getClass()), this, 
			"this is instance of: " + ifType.getName());
		String result = null;
		if (ifType.isAssignableFrom( ifActivator.class )) {
			result = getActivatorName();
		} else if (ifType.isAssignableFrom( ifTextDisplay.class )) {
			result = getTextDisplayName();
		} 
		Contract.ensure(result != null, this, "result not null");
		return result;
	}
	
	
	/**
	 * zentriert den Dialog auf dem Bildschirm, wenn er noch nicht platziert ist, und zeigt ihn an.
	 */
	public void show() {
        
		Dimension dim = getSize();
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		// Only a dialog not yet placed with setLocation is centred; a position set before (the
		// tool's or the caller's) is set again, because the window system may still report the
		// (0,0) the dialog was packed at. A dialog larger than the screen gets negative coordinates.
		if (platz == null)
			setLocation((screenDim.width - dim.width) / 2, (screenDim.height - dim.height) / 2);
		else
			setLocation(platz);
        super.show();
	}

	/** Merkt sich die Position; setLocation(Point) kommt hier an. */
	public void setLocation(int x, int y) {
		super.setLocation(x, y);
		platz = new Point(x, y);
	}
	
	
	/**
	 * @see PfToolWindow#makeRootVisible(Component)
	 */	
	public void makeRootVisible(final Component root) {
		Contract.requireNotNull(root, "root");

		// On the event dispatch thread the call runs directly, because invokeAndWait called from
		// that thread throws an Error.
		if (SwingUtilities.isEventDispatchThread()) {
			ToolWindowUtilities.makeRootVisible(root, this);
		} else {
			try {
				// This blocks the calling thread until the event dispatch thread has run it.
				// Exceptions thrown by the call are ignored.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						ToolWindowUtilities.makeRootVisible(root, PfJDialog.this);
					}
				});
			} catch (Exception e) {
				//egal!
			}
		}
	}

	/**
	 * @see PfToolWindow#lock()
	 */
	public synchronized void lock() {
		/*
		 * GlassPane sichtbar und Cursor -> beschäftigt
		 */
		this.getGlassPane().setVisible(true);
		// The flag only records state. Calls are not counted, so one unlock ends any number of
		// earlier locks.
		setLocked(true);
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	/**
	 * @see PfToolWindow#unlock()
	 */
	public synchronized void unlock() {
		/*
		 * GlassPane unsichtbar und Cursor -> normal
		 */
		this.getGlassPane().setVisible(false);
		this.setLocked(false);
		setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * @see PfToolWindow#excludeFromLock(Component)
	 */
	// Vom User wird der MouseEventFilter - spezifische leak-Funktion verwendet
	// für alle anderen Fälle (GUI) ist die Funktion nicht vorgesehen
	public void excludeFromLock(Component c) {
		// mouseFilter is created in the constructor, so it is never null here.
		mouseFilter.setLeak(c);
	}


	/**
	 * 
	 * @see de.jwamx.technology.iafpf.interaction.ifTextDisplay#setValue(String)
	 */
	public void setValue(String value) {
		setTitle(value);
	}

	/**
	 * @see de.jwamx.technology.iafpf.interaction.ifActivator#attachActivateCommand(de.jwamx.technology.iafpf.command.cmdObject)
	 */
	public void attachActivateCommand(cmdObject cmd) {
		Contract.requireNotNull(cmd, this, "cmd");
		// Both command kinds share one field, so attaching either replaces the one attached
		// before.
		_activateCommand = cmd;

	}

	/**
	 * @see de.jwamx.technology.iafpf.interaction.ifActivator#attachActivateCommand(cmdActivate)
	 */
	public void attachActivateCommand(cmdActivate cmd)
	{
		Contract.require(cmd != null, this, "Command-Objekt-Referenz darf nicht null sein");
		_activateCommand = cmd;
	}

	/**
	 * @see de.jwamx.technology.iafpf.interaction.ifActivator#detachActivateCommand()
	 */
	public void detachActivateCommand() {
		_activateCommand = null;

	}

	/**
	 * @see de.jwamx.technology.iafpf.interaction.ifTextDisplay#setTextDisplayName(String)
	 */
	public void setTextDisplayName(String name) 
	{
		_textDisplayName = name;
	}

	/**
	 * @see de.jwamx.technology.iafpf.interaction.ifTextDisplay#getTextDisplayName()
	 */
	public String getTextDisplayName() 
	{
		return _textDisplayName; 
	}

	/**
	 * @see de.jwamx.technology.iafpf.interaction.ifActivator#setActivatorName(String)
	 */
	public void setActivatorName(String name) {
		_activatorName = name;
	}

	/**
	 * @see de.jwamx.technology.iafpf.interaction.ifActivator#getActivatorName()
	 */
	public String getActivatorName() {
		return _activatorName;
	}


	/**
	 * @see PfToolWindow#getToolBar()
	 */	
	public JToolBar getToolBar() {
		return _toolBar;
	}

	/**
	 * @see PfToolWindow#setToolBar(JToolBar)
	 */
	public void setToolBar(JToolBar toolBar) {
		_toolBar = toolBar;

	}
	
	/*
	 * Setzt die Locked-Eigenschaft
	 */
	protected synchronized void setLocked(boolean b) {
		locked = b;
	}

	/*
	 * holt die Eigenschaft, ob das Lock gesetzt wurde
	 */
	protected synchronized boolean isLocked() {
		return locked;
	}

	private String  _textDisplayName;
	private String  _activatorName;
	private boolean locked = false;
	private Point platz;
	private JToolBar _toolBar;
	private cmdObject _activateCommand;
	private MouseEventFilter mouseFilter;

	// -------------------------------------------------------------------------
	// <IconImage>
	private Konfig degIconProperties = KonfigFactory.getKonfig("DE/gardetro/jwam/gui/PfRes");
	// </IconImage>

	public static final String RCS_REVISION = "$Revision: 509642 $";
}
