package DE.gardetro.jwam.tools;

import de.jwam.handling.thing.ThingImpl;

/** Material der Testwerkzeuge. */
public class Notiz extends ThingImpl {
    public Notiz(String text) {
        super(text);
    }
}
