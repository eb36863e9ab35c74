package DE.gardetro.util.ausfuehrer;

/**
 * Eine Aktion, die ein Ausfuehrer ausfuehrt.
 */
public interface Aktion {

    void ausfuehren();
}
