package DE.gardetro.util.bproxy;

import java.io.Serializable;

/**
 * Ergebnis einer Pruefung: ein Meldungstext, optional das betroffene Material, und ob es ein
 * Fehler (verhindert das Speichern) oder nur ein Hinweis ist.
 */
public class CheckResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Object material;
    private final String meldungsText;
    private final boolean fehler;

    /** @param material what the result is about (shown before the text); may be null */
    public CheckResult(Object material, String meldungsText, boolean fehler) {
        this.material = material;
        this.meldungsText = meldungsText;
        this.fehler = fehler;
    }

    public Object getMaterial() {
        return material;
    }

    public String getMeldungsText() {
        return meldungsText;
    }

    public boolean isFehler() {
        return fehler;
    }
}
