package DE.gardetro.util.meldung;

import de.jwam.technology.messagebroker.clauseObject;

/**
 * Bedingung fuer Fortschrittsnachrichten: erfuellt fuer eine MsgProgress, deren Kennung gleich
 * (equals) der dieser Bedingung ist. Zwei ClauseProgress mit gleicher Kennung sind gleich.
 */
public class ClauseProgress extends clauseObject {

    private static final long serialVersionUID = 1L;

    private final Object identificator;

    public ClauseProgress(Object identificator) {
        if (identificator == null) {
            throw new IllegalArgumentException("identificator is null");
        }
        this.identificator = identificator;
    }

    public boolean isFulfilled() {
        Object o = configureObject();
        return o instanceof MsgProgress && identificator.equals(((MsgProgress) o).getIdentificator());
    }

    public boolean equals(Object o) {
        return o instanceof ClauseProgress && ((ClauseProgress) o).identificator.equals(identificator);
    }

    public int hashCode() {
        return identificator.hashCode();
    }

    public String toString() {
        return "ClauseProgress[" + identificator + "]";
    }
}
