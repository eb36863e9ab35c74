package DE.gardetro.jwam.gui.swingpf;

import de.jwam.lang.contract.Contract;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;

import javax.swing.border.TitledBorder;

/**
 * Panel with functionality of PathFinder.
 * Panel wird umrahmt, die Rahmenueberschrift ist ein Textdisplay
 */
public class PfBorderedPanel extends PfContainer implements ifTextDisplay {
    /**
     * Create a new JPanel without a title.
     */
    public PfBorderedPanel() {
        super();
        // Field initializers run after super() returns, so titledBorder already exists when it is
        // installed here.
        setBorder(titledBorder);
    }

    /**
     * Create a new JPanel with a title
     * which represents this panel itself as an ifTextDisplay.
     * @param text Text shown as border in the top left corner.
     */
    public PfBorderedPanel(String text) {
        super();
        setBorder(titledBorder);
        setValue(text);
    }

    /**
     * @param ifType Interface-Typ
     * @return Name der Komponente
     */
    public String ifName(Class ifType) {
        Contract.require(ifType != null, this, "ifType not null");
        Contract.require(ifType.isAssignableFrom(getClass()), this, "this is instance of: " + ifType.getName());

        String result = null;

        // Only ifTextDisplay and its supertypes yield a name. The ensure below then requires
        // setTextDisplayName() to have been called with a non-null value.
        if (ifType.isAssignableFrom(ifTextDisplay.class)) {
            result = getTextDisplayName();
        }

        Contract.ensure(result != null, this, "result not null");
        return result;
    }

    // ifTextDisplay
    public void setTextDisplayName(String name) {
        _textDisplayName = name;
    }

    public String getTextDisplayName() {
        return _textDisplayName;
    }


    /**
     * Sets the border title; null is shown as an empty title.
     * @param text Text shown as border in the top left corner
     */
    public void setValue(String text) {
        // A null text is shown as an empty title.
        if (text==null)
            text = "";
        titledBorder.setTitle(text);
    }

    private TitledBorder titledBorder = new TitledBorder("");
    private String _textDisplayName;

    /** RCS Versionsinformation */
    public static final String RCS_REVISION = "$Revision: 509642 $";
}
