// Stand-in for the outside persistence library com.objectmatter.bsf (no registry serves it): written from the project's callers.
package com.objectmatter.bsf;

import java.util.ArrayList;
import java.util.List;

/**
 * A query for the objects of one class whose attributes equal given values (all conditions must
 * hold).
 */
public class OQuery
{
    private final Class type;
    private final List values = new ArrayList();
    private final List attributes = new ArrayList();

    public OQuery(Class type)
    {
        this.type = type;
    }

    /** Adds the condition: attribute equals value. */
    public OQuery add(Object value, String attribute)
    {
        values.add(value);
        attributes.add(attribute);
        return this;
    }

    /** The matching objects ordered by id, or null if none matches. */
    public Object[] execute(Database db)
    {
        Object[] all = db.getAll(type);
        List result = new ArrayList();
        for (int i = 0; i < all.length; i++)
        {
            if (matches(all[i]))
                result.add(all[i]);
        }
        return result.isEmpty() ? null : result.toArray();
    }

    private boolean matches(Object o)
    {
        for (int i = 0; i < values.size(); i++)
        {
            Object wert = Database.getAttribute(o, (String) attributes.get(i));
            Object soll = values.get(i);
            if (soll == null ? wert != null : !soll.equals(wert))
                return false;
        }
        return true;
    }
}
