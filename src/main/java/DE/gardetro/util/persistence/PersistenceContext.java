package DE.gardetro.util.persistence;

import DE.gardetro.util.persistence.impl.DBContextVbsf;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Haelt je Komplex einen DBContext, der beim ersten Gebrauch geoeffnet wird.
 * Eine Transaktion des PersistenceContext umfasst alle seine DBContexte, auch die spaeter
 * geoeffneten.
 */
public class PersistenceContext
{
    private final Map dbContexts = new LinkedHashMap();
    private boolean inTransaktion;

    public PersistenceContext()
    {
    }

    public synchronized DBContext getDBContext(String komplex)
    {
        DBContext context = (DBContext) dbContexts.get(komplex);
        if (context == null)
        {
            context = new DBContextVbsf(komplex);
            if (inTransaktion)
                context.startTrans();
            dbContexts.put(komplex, context);
        }
        return context;
    }

    /** Beginnt eine Transaktion ueber alle DBContexte. */
    public synchronized void startTrans()
    {
        inTransaktion = true;
        Iterator it = dbContexts.values().iterator();
        while (it.hasNext())
        {
            DBContext context = (DBContext) it.next();
            if (!context.isTransPending())
                context.startTrans();
        }
    }

    /** Schreibt die offenen Transaktionen aller DBContexte fest. */
    public synchronized void commit()
    {
        inTransaktion = false;
        Iterator it = dbContexts.values().iterator();
        while (it.hasNext())
        {
            DBContext context = (DBContext) it.next();
            if (context.isTransPending())
                context.commit();
        }
    }

    /** Setzt die offenen Transaktionen aller DBContexte zurueck. */
    public synchronized void rollback()
    {
        inTransaktion = false;
        Iterator it = dbContexts.values().iterator();
        while (it.hasNext())
        {
            DBContext context = (DBContext) it.next();
            if (context.isTransPending())
                context.rollback();
        }
    }

    /** Gibt alle DBContexte frei (offene Transaktionen werden zurueckgesetzt). */
    public synchronized void freeDBContexts()
    {
        inTransaktion = false;
        Iterator it = dbContexts.values().iterator();
        while (it.hasNext())
        {
            ((DBContext) it.next()).free();
        }
        dbContexts.clear();
    }
}
