package DE.gardetro.util.gui;

/**
 * Wandelt ein Objekt in seine Textdarstellung fuer die Oberflaeche.
 */
public interface Object2StringFormatter {

    String format(Object o);
}
