package DE.gardetro.util;

/**
 * Ein Objekt mit einem Namen zur Anzeige.
 */
public interface BenanntesObject {

    String getName();
}
