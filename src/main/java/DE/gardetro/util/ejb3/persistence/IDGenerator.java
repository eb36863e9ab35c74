package DE.gardetro.util.ejb3.persistence;

import java.util.UUID;

/**
 * Erzeugt Ids, die ohne Absprache mit dem Server (z.B. auf verschiedenen Clients) eindeutig sind.
 */
public class IDGenerator
{
    private IDGenerator()
    {
    }

    /** Eine neue positive Id. */
    public static Long createID()
    {
        return Long.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
    }
}
