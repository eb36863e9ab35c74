package DE.gardetro.jwam.tools;

import DE.gardetro.jwam.gui.swingpf.PfContainer;
import DE.gardetro.jwam.gui.swingpf.PfJButton;
import DE.gardetro.jwam.gui.swingpf.PfJLabel;
import DE.gardetro.jwam.gui.swingpf.PfJMenuItem;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class GUINotiz extends PfContainer {

    public GUINotiz() {
        PfJLabel text = new PfJLabel("");
        text.setTextDisplayName("text");
        add(text);
        add(new PfJButton("detail", "Details"));
        JMenu hilfe = new JMenu("Hilfe");
        hilfe.add(new PfJMenuItem("Info", "menuInfo"));
        JMenuBar leiste = new JMenuBar();
        leiste.add(hilfe);
        setMenuBar(leiste);
    }
}
