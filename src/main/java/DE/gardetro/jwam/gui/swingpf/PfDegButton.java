package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.allg.Konfig;
import DE.gardetro.jwam.gui.interaction.IfActivator;
import DE.gardetro.jwam.gui.interaction.IfContextHelp;
import DE.gardetro.jwam.gui.interaction.IfTextDisplay;
import DE.gardetro.util.gui.DegButton;

import de.jwam.lang.contract.Contract;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Grafische Komponente (JButton) für technologieunabhängige Kommandoauslösung.
 * Sie meldet sich nicht direkt am ActionListener, sondern gekapselt hinter der
 * Schnittstelle ifActivator an.
 *
 * @see ifActivator
 */
public class PfDegButton extends DegButton implements IfActivator, ActionListener, IfContextHelp, IfTextDisplay {
    /**
     * Konstruktor.
     * Registriert sich beim ActionListener für das Auslösen von Kommandoobjekten.
     *
     */
    public PfDegButton() {
        super();
        addActionListener(this);
        // Every constructor starts authorized, so setEnabled(true) really enables the button until
        // setBerechtigt(false) is called.
        setBerechtigt(true);
    }

    /**
     * Konstruktor mit Variante, wie in <code>JButton(String)</code>.
     */
    public PfDegButton(String variante) {
        super(variante);
        addActionListener(this);
        setBerechtigt(true);
    }

    public PfDegButton(String variante, String activatorName) {
        super(variante);
        addActionListener(this);
        setBerechtigt(true);
        // The activator name is set after the listener is registered, so a command can later be
        // found by this name.
        setActivatorName(activatorName);
    }


    /**
     * Konstruiert einen leeren Button, attaches the given konfig
     * @param konfig
     */
    public PfDegButton(Konfig konfig) {
        super();
        this.setKonfig(konfig);
        addActionListener(this);
        setBerechtigt(true);
    }

    /**
     * Konstruktor mit Variante, wie in <code>JButton(String)</code>, und Konfig.
     */
    public PfDegButton(String variante, Konfig konfig) {
        super(variante);
        this.setKonfig(konfig);
        addActionListener(this);
        setBerechtigt(true);
    }

    public PfDegButton(String variante, String activatorName, Konfig konfig) {
        super(variante);
        this.setKonfig(konfig);
        addActionListener(this);
        setBerechtigt(true);
        setActivatorName(activatorName);
    }


    /**
     * @param ifType Interface-Typ
     * @return Name der Komponente, kann null sein
     */
    public String ifName(Class ifType) {
        Contract.require(ifType != null, this, "ifType not null");
        Contract.require(ifType.isAssignableFrom(getClass()), this, "this is instance of: " + ifType.getName());

        String result = null;

        // The first matching branch wins. A subtype of ifActivator gets the activator name even if
        // it also extends ifTextDisplay.
        if(ifActivator.class.isAssignableFrom(ifType)) {
            result = getActivatorName();
        } else if(ifType.isAssignableFrom(IfContextHelp.class)) {
            result = getContextHelpName();
        }else if (ifTextDisplay.class.isAssignableFrom(ifType)) {
            result = getTextDisplayName();
        }
        
        // There is no ensure here, so the result can be null if the matching name was never set.
        return result;
    }

    public void setEnabled(boolean b) {
        // A button without authorization stays disabled whatever b is. Changing berechtigt takes
        // effect only on the next setEnabled() call.
        super.setEnabled(b&&isBerechtigt());
    }


    // ifActivator implementation
    public void setActivatorName(String name) {
        _activatorName = name;
    }

    public String getActivatorName() {
        return _activatorName;
    }

    /**
     * Registriert ein Command-Objekt über seine ifActivator-Schnittstelle.
     */
    public void attachActivateCommand(cmdObject cmd) {
        Contract.requireNotNull(cmd, this, "cmd");
        // The last attached command replaces any earlier one. Only one command is held at a time.
        _activateCommand = cmd;
    }

    /**
     * Registriert ein Command-Objekt über seine cmdActivate-Schnittstelle.
     */
    public void attachActivateCommand(cmdActivate cmd) {
        Contract.require(cmd != null, this, "Command-Objekt-Referenz darf nicht null sein");
        _activateCommand = cmd;
    }

    /**
     * Koppelt das Command-Objekt wieder ab. (Aufruf siehe attachActivateCommand())
     */
    public void detachActivateCommand() {
        _activateCommand = null;
    }

    // ActionListener implemenation
    /**
     * Löst das attachierte Kommandoobjekt aus. Es wird über den Synchronizer
     * ausgeführt.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        // Without an attached command the click is ignored.
        if((e.getID() == ActionEvent.ACTION_PERFORMED) && (_activateCommand != null)) {
            // The commander is set before execution so the command can see which button triggered
            // it.
            _activateCommand.setCommander(this);
            Synchronizer.instance().synchronize(_activateCommand);
        }
    }


    // IfContextHelp implementation
    /**
     * @param helpPage the helpPage to set
     */
    public void setHelpPage(String helpPage) {
        this.helpPage = helpPage;
    }

    /**
     * @return the helpPage
     */
    public String getHelpPage() {
        return helpPage;
    }

    /**
     * @param helpSet the helpSet to set
     */
    public void setHelpSet(String helpSet) {
        this.helpSet = helpSet;
    }


    /**
     * @return the helpSet
     */
    public String getHelpSet() {
        return helpSet;
    }

    /**
     * @param contextHelpName the contextHelpName to set
     */
    public void setContextHelpName(String contextHelpName) {
        this.contextHelpName = contextHelpName;
    }

    /**
     * @return the contextHelpName
     */
    public String getContextHelpName() {
        return contextHelpName;
    }

    private boolean isBerechtigt() {
        return berechtigt;
    }

    public void setBerechtigt(boolean berechtigt) {
        this.berechtigt = berechtigt;
    }

    // ifTextDisplay
    public void setTextDisplayName(String name) {
        this.textDisplayName = name;
    }

    public String getTextDisplayName() {
        return textDisplayName;
    }


    public void setValue(String text) {
        setText(text);
    }


    private String _activatorName;
    /**
     * Defaults to an empty string, so ifName() returns "" rather than null before a name is set.
     */
    private String textDisplayName = "";
    private cmdObject _activateCommand;
    private boolean berechtigt;

    //IfContextHelp
    private String helpPage;
    private String helpSet;
    private String contextHelpName = "";

    /** RCS Versionsinformation */
    public static final String RCS_REVISION = "$Revision: 509642 $";
}
