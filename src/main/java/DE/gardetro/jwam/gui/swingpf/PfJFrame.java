package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.jwam.Log;
import DE.gardetro.jwam.gui.PfToolWindow;
import DE.gardetro.jwam.gui.ToolWindowUtilities;

import de.jwam.lang.contract.Contract;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;
import de.jwamx.technology.iafpf.interaction.ifViewImage;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public class PfJFrame extends JFrame implements PfToolWindow, ifViewImage{
	
	// Klassenkonstanten:
	public static final String RCS_REVISION = "$Revision: 398250 $";
	
	// Referenzen auf Interaction-Displays.
	private String _textDisplayName;
	private String _interactionImageName;
	private String _activatorName;
	private JToolBar _toolBar;
	
	// Referenz auf das Command-Objekt, das bei Auslösen des 
	// ifActivate-Ereignis ausgeführt werden soll.
	private cmdObject _activateCommand;
	
	
	// Locking
	private boolean locked            = false;
	private boolean disposed          = false;
	private final MouseEventFilter mouseFilter;
	private final Object monitor = new Object();
	
	public PfJFrame() {
		// Initialisieren, was immer nötig ist...
		super();
		
		// Beim Schliessbutton soll nichts passieren - 
		// der wird dazu missbraucht, um das ActivateEreignis zu feuern
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		
		// Standardgrösse des Fensters.
		setSize(430, 270);

		// Leerer Default Titel.
		setTitle("");
		
		// FrameIcon ist default-mässig dieses.
		setInteractionImageName("frameIconDisplay");
		
		// Bevorzugte Größe der aktuellen Größe nachführen.
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent me) {
				// Keeps the preferred size equal to the current size, so layouts based on
				// preferred size keep it.
				setPreferredSize(getSize());
			}
		});
		
		// ... das fängt den 'Schliessen-Button' der Windows-Menüleiste ab ...
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				windowIsClosing();
			}
		});
		
		// Events auf Root-Ebene filtern 
		mouseFilter = new MouseEventFilter(getGlassPane(), getContentPane());
		getGlassPane().addMouseListener(mouseFilter);
		getGlassPane().addMouseMotionListener(mouseFilter);

	}
	
	/**
	 * ifType must be a type this frame is an instance of. The activator check comes first, so a
	 * type matching several branches gets the activator name. A name that was never set breaks the
	 * ensure.
	 */
	public String ifName(final Class ifType) {
	    Contract.require(ifType != null, this, "ifType not null");
        Contract.require(
            ifType.isAssignableFrom(this.getClass()),
            this,
            "this is instance of: " + ifType.getName());
	    String result = null;
		if (ifType.isAssignableFrom(ifActivator.class)) {
		    result = getActivatorName();
		} else if (ifType.isAssignableFrom(ifTextDisplay.class)) {
		    result = getTextDisplayName();
		} else if (ifType.isAssignableFrom(ifViewImage.class)) {
		    result = getViewImageName();
		}
        Contract.ensure(result != null, this, "result not null");
		return result;
	}
		
	/**
	 * Aktiviere dieses Fenster. Diese Methode dieses Interfaces ist Thread-safe.
	 */
	public void makeRootVisible(final Component root) {
		Contract.requireNotNull(root, "root");
		// On the event thread the window is shown at once, so a hide that follows at once (a tool
		// closed right after it was shown) is not undone by a show that comes later.
		if (SwingUtilities.isEventDispatchThread()) {
			ToolWindowUtilities.makeRootVisible(root, this);
			return;
		}
		// Any other thread hands the work to the event thread and returns before the window is
		// shown.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ToolWindowUtilities.makeRootVisible(root, PfJFrame.this);				
			}
		});
	}

	/*
	 * @see java.awt.Window#show()
	 */
	public void show() {
		// Clears the disposed flag, so a frame shown again can fire its command once more.
		synchronized (monitor) {
			disposed = false;
			super.show();			
		}
	}
	
	/**
	 * Repeated calls do nothing. The flag is set only if super.dispose() returns normally; an
	 * exception is logged and not passed on, so a later call tries again.
	 */
	public void dispose() {
		synchronized (monitor) {
			if (disposed) {
				return;				
			}
			
			try {				 
				super.dispose();				
				disposed = true;
			} catch (Exception e) {
				Log.logger().error(this, e);				
			}
		}
	}
	
	public void lock() {
		synchronized (monitor) {
			// The visible glass pane carries the mouse filter, so mouse events reach the filter
			// while the frame is locked.
			getGlassPane().setVisible(true);
			setLocked(true);
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
	}
	
	public void unlock() {
		synchronized (monitor) {
			getGlassPane().setVisible(false);
			setLocked(false);
			setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Hands the component to the filter's setLeak.
	 */
	public void excludeFromLock(Component c) {
		mouseFilter.setLeak(c);
	}
	
    public void setValue(String text) {
        setTitle(text);
    }   
    
    public void setValue(final Image image) {
	    setIconImage(image);
	}
    
    public void attachActivateCommand(cmdObject cmd) {
    	Contract.requireNotNull(cmd, this, "cmd");
        _activateCommand = cmd;
    }
	
    public void attachActivateCommand(cmdActivate cmd) {
		Contract.require(cmd != null, this,
			"Command-Objekt-Referenz darf nicht null sein");
		_activateCommand = cmd;
	}
    
    public void detachActivateCommand() {
        _activateCommand = null;
    }
    
	/**
	 * Runs when the title bar's close button is pressed; the frame never closes itself, but fires
	 * the activate command instead. The checks are made under the monitor, but the command runs
	 * outside it, so lock() and dispose() are not held up by it. Nothing happens while locked,
	 * after dispose or with no command attached.
	 */
	private void windowIsClosing() {				
		final cmdObject command;
		synchronized (monitor) {
			command = _activateCommand;
			if (command == null || isLocked() || disposed) {
				return;
			}				
		}
		
		command.setCommander(this);
		Synchronizer.instance().synchronize(command);
	}    
	
	public void setTextDisplayName(String name) {
		_textDisplayName = name;
	}

	public String getTextDisplayName() {
		return _textDisplayName;
	}
	
	public void setInteractionImageName(String name) {
		_interactionImageName = name;
	}
	
	public String getViewImageName() {
		return _interactionImageName;
	}

	public void setActivatorName(String name) {
		_activatorName = name;
	}
	
	public String getActivatorName() {
		return _activatorName;
	}

	public JToolBar getToolBar(){
		return _toolBar;
	}


	public void setToolBar (JToolBar toolBar){
		_toolBar = toolBar;
	}
	
	protected void setLocked(boolean b) {
		locked = b;
	}
	
	protected boolean isLocked() {
		return locked;
	}
	
}
