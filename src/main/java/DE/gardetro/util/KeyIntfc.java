package DE.gardetro.util;

/**
 * Ein Objekt mit Id, Nummer und Namen (z.B. ein aufzaehlbarer Fachwert).
 */
public interface KeyIntfc extends BenanntesObject {

    Long getId();

    Long getNummer();

    String getName();
}
