package DE.gardetro.jwam.gui.swingpf;

import DE.gardetro.util.KeyIntfc;

/** Test value with number and name, as the key selections show them. */
public class Schluessel implements KeyIntfc {

    private final Long nummer;
    private final String name;

    public Schluessel(long nummer, String name) {
        this.nummer = Long.valueOf(nummer);
        this.name = name;
    }

    public Long getId() {
        return nummer;
    }

    public Long getNummer() {
        return nummer;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
