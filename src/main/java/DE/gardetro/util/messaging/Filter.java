package DE.gardetro.util.messaging;

/**
 * Waehlt die Nachrichten aus, die ein Empfaenger erhalten soll. Filter werden mit equals
 * verglichen: zum Abmelden genuegt ein gleicher Filter.
 */
public interface Filter {

    boolean accept(Envelope env);
}
