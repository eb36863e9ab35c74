/*
 * Builds the Swing form of the birthday tool: a date input, a check button and a result label,
 * laid out in a bordered BorderLayout. The form names "geburtsdatum", "pruefen" and "ergebnis" are
 * what IpGeburtstag looks up, so renaming one here breaks that lookup. All visible texts come from
 * the GeburtstagRes bundle, and a missing key shows as empty text.
 */
package DE.gardetro.jwam.beispiel;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.domainvalue.DvDatumVergangen;
import DE.gardetro.jwam.gui.swingpf.PfContainer;
import DE.gardetro.jwam.gui.swingpf.PfDomainValueField;
import DE.gardetro.jwam.gui.swingpf.PfJButton;
import DE.gardetro.jwam.gui.swingpf.PfJLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Oberflaeche des Geburtstagswerkzeugs. Formulare: Fachwerteingabe "geburtsdatum" (nur Daten in
 * der Vergangenheit, ungueltige Eingaben rot), Aktivator "pruefen", Textanzeige "ergebnis".
 */
public class GUIGeburtstag extends PfContainer {

    /**
     * Each form gets its own Konfig whose only source is GeburtstagRes, the same bundle
     * FpGeburtstag and IpGeburtstag read.
     */
    private final Konfig konfig = KonfigFactory.getKonfig("DE.gardetro.jwam.beispiel.GeburtstagRes");

    public GUIGeburtstag() {
        setLayout(new BorderLayout(5, 5));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // The field's factory decides which input gives a defined value; per the class comment
        // only past dates are accepted.
        PfDomainValueField datum = new PfDomainValueField("geburtsdatum", DvDatumVergangen.Factory.instance(), 10);
        PfJButton pruefen = new PfJButton("pruefen", konfig.getParam("Button.Pruefen"));
        JPanel eingabe = new JPanel(new FlowLayout(FlowLayout.LEFT));
        eingabe.add(new JLabel(konfig.getParam("Label.Geburtsdatum")));
        eingabe.add(datum);
        eingabe.add(pruefen);
        add(eingabe, BorderLayout.NORTH);

        // The label shows the Ergebnis.Start text until the first check replaces it through the
        // "ergebnis" display.
        PfJLabel ergebnis = new PfJLabel(konfig.getParam("Ergebnis.Start"));
        ergebnis.setTextDisplayName("ergebnis");
        ergebnis.setBorder(BorderFactory.createLoweredBevelBorder());
        ergebnis.setPreferredSize(new Dimension(430, 24));
        add(ergebnis, BorderLayout.CENTER);

        // Enter im Datumsfeld prueft ebenfalls
        setDefaultCommandButton(pruefen);
    }

    private static final long serialVersionUID = 1L;
    public static final String RCS_REVISION = "$Revision: 1 $";
}
