package DE.gardetro.util.persistence.impl;

import DE.gardetro.util.degexception.DegRTException;
import DE.gardetro.util.persistence.DBContext;

import com.objectmatter.bsf.Database;

import java.io.File;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * DBContext auf einer Database. Wo die Datenbank eines Komplexes liegt, sagen die Einstellungen:
 * <ul>
 * <li>deg.db-url.&lt;Komplex&gt;: JDBC-URL fuer diesen Komplex, sonst</li>
 * <li>jdbc:h2:file:${deg.db-dir}/&lt;Komplex&gt;;AUTO_SERVER=TRUE;DB_CLOSE_DELAY=-1, deg.db-dir ist vorgegeben mit java.io.tmpdir/deg-db</li>
 * </ul>
 */
public class DBContextVbsf implements DBContext
{
    public static final String URL_PROPERTY = "deg.db-url.";
    public static final String DIR_PROPERTY = "deg.db-dir";

    private final String komplex;
    private Database db;

    public DBContextVbsf(String komplex)
    {
        this.komplex = komplex;
        this.db = new Database(getUrl(komplex), "sa", "");
    }

    /** Die JDBC-URL der Datenbank des Komplexes laut Einstellungen. */
    public static String getUrl(String komplex)
    {
        String url = System.getProperty(URL_PROPERTY + komplex);
        if (url != null)
            return url;
        String dir = System.getProperty(DIR_PROPERTY,
                new File(System.getProperty("java.io.tmpdir"), "deg-db").getPath());
        // AUTO_SERVER: neben dem Server oeffnet auch ein zweiter Prozess (DvDBProvider) die Datei;
        // DB_CLOSE_DELAY=-1 haelt sie bis zum Prozessende offen (kein Sperren bei jedem Aufruf)
        return "jdbc:h2:file:" + new File(dir, komplex).getAbsolutePath() + ";AUTO_SERVER=TRUE;DB_CLOSE_DELAY=-1";
    }

    public Database getDb()
    {
        if (db == null)
            throw new DegRTException("DBContext " + komplex + " ist freigegeben");
        return db;
    }

    public List getAll(Class type)
    {
        return new ArrayList(Arrays.asList(getDb().getAll(type)));
    }

    public List getAll(Object owner, String attribute)
    {
        // Liest das Attribut am gespeicherten Stand des Besitzers, sonst am uebergebenen Objekt.
        Long id = getId(owner);
        Object stored = id == null ? null : getDb().lookup(owner.getClass(), id);
        Object value = Database.getAttribute(stored != null ? stored : owner, attribute);
        List result = new ArrayList();
        if (value instanceof Collection)
            result.addAll((Collection) value);
        else if (value != null && value.getClass().isArray())
        {
            for (int i = 0; i < Array.getLength(value); i++)
                result.add(Array.get(value, i));
        }
        else if (value != null)
            result.add(value);
        return result;
    }

    public Object create(Class type)
    {
        return getDb().create(type);
    }

    public boolean update(Object obj)
    {
        Long id = getId(obj);
        if (id != null && getDb().update(obj))
            return true;
        getDb().insert(obj);
        return true;
    }

    public boolean delete(Object obj)
    {
        return getDb().delete(obj);
    }

    public void startTrans()
    {
        getDb().startTrans();
    }

    public void commit()
    {
        getDb().commit();
    }

    public void rollback()
    {
        getDb().rollback();
    }

    public boolean isTransPending()
    {
        return db != null && db.isTransPending();
    }

    public void free()
    {
        if (db != null)
        {
            db.close();
            db = null;
        }
    }

    private static Long getId(Object obj)
    {
        return (Long) Database.getAttribute(obj, "id");
    }
}
