// Stand-in for the outside persistence library com.objectmatter.bsf (no registry serves it): written from the project's callers.
package com.objectmatter.bsf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * A database of persistent objects. Each object is kept as one row of the embedded database:
 * class name, id (the object's field "id", a Long) and its serialized bytes.
 * Without a transaction every write is committed at once.
 */
public class Database
{
    private static final String ID_FIELD = "id";

    private Connection connection;
    private boolean transPending;

    /** Opens the database at the given JDBC url and creates the table if needed. */
    public Database(String url, String user, String password)
    {
        try
        {
            connection = DriverManager.getConnection(url, user, password);
            Statement st = connection.createStatement();
            st.execute("CREATE TABLE IF NOT EXISTS OBJEKTE ("
                    + "KLASSE VARCHAR(500) NOT NULL, ID BIGINT NOT NULL, DATEN BLOB NOT NULL, "
                    + "PRIMARY KEY (KLASSE, ID))");
            st.execute("CREATE SEQUENCE IF NOT EXISTS OBJEKT_ID START WITH 1");
            st.close();
        }
        catch (SQLException e)
        {
            throw new DatabaseException("Datenbank " + url + " nicht geoeffnet", e);
        }
    }

    /** A new instance of the class with a fresh id. It is stored by insert/update. */
    public Object create(Class c)
    {
        try
        {
            Constructor k = c.getDeclaredConstructor();
            k.setAccessible(true);
            Object o = k.newInstance();
            setId(o, newId());
            return o;
        }
        catch (DatabaseException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new DatabaseException("Keine Instanz von " + c.getName(), e);
        }
    }

    /** Stores a new object; an object without id gets a fresh one. */
    public void insert(Object o)
    {
        if (getId(o) == null)
            setId(o, newId());
        PreparedStatement ps = null;
        try
        {
            ps = connection.prepareStatement("INSERT INTO OBJEKTE (KLASSE, ID, DATEN) VALUES (?, ?, ?)");
            ps.setString(1, o.getClass().getName());
            ps.setLong(2, getId(o).longValue());
            ps.setBytes(3, serialize(o));
            ps.executeUpdate();
        }
        catch (SQLException e)
        {
            throw new DatabaseException("Einfuegen fehlgeschlagen: " + o, e);
        }
        finally
        {
            close(ps);
        }
    }

    /** Writes an object already stored; returns false if no row has its class and id. */
    public boolean update(Object o)
    {
        if (getId(o) == null)
            return false;
        PreparedStatement ps = null;
        try
        {
            ps = connection.prepareStatement("UPDATE OBJEKTE SET DATEN = ? WHERE KLASSE = ? AND ID = ?");
            ps.setBytes(1, serialize(o));
            ps.setString(2, o.getClass().getName());
            ps.setLong(3, getId(o).longValue());
            return ps.executeUpdate() > 0;
        }
        catch (SQLException e)
        {
            throw new DatabaseException("Aendern fehlgeschlagen: " + o, e);
        }
        finally
        {
            close(ps);
        }
    }

    /** Removes the row of the object; returns false if there was none. */
    public boolean delete(Object o)
    {
        if (getId(o) == null)
            return false;
        PreparedStatement ps = null;
        try
        {
            ps = connection.prepareStatement("DELETE FROM OBJEKTE WHERE KLASSE = ? AND ID = ?");
            ps.setString(1, o.getClass().getName());
            ps.setLong(2, getId(o).longValue());
            return ps.executeUpdate() > 0;
        }
        catch (SQLException e)
        {
            throw new DatabaseException("Loeschen fehlgeschlagen: " + o, e);
        }
        finally
        {
            close(ps);
        }
    }

    /** The stored object of the class with the id, or null. */
    public Object lookup(Class c, Long id)
    {
        List l = read("SELECT DATEN FROM OBJEKTE WHERE KLASSE = ? AND ID = ?", c.getName(), id);
        return l.isEmpty() ? null : l.get(0);
    }

    /** All stored objects of exactly this class, ordered by id. */
    public Object[] getAll(Class c)
    {
        return read("SELECT DATEN FROM OBJEKTE WHERE KLASSE = ? ORDER BY ID", c.getName(), null).toArray();
    }

    public void startTrans()
    {
        if (transPending)
            throw new DatabaseException("Transaktion laeuft bereits", null);
        try
        {
            connection.setAutoCommit(false);
            transPending = true;
        }
        catch (SQLException e)
        {
            throw new DatabaseException("Transaktion nicht begonnen", e);
        }
    }

    public void commit()
    {
        endTrans(true);
    }

    public void rollback()
    {
        endTrans(false);
    }

    public boolean isTransPending()
    {
        return transPending;
    }

    /** Closes the connection; a pending transaction is rolled back. */
    public void close()
    {
        try
        {
            if (transPending)
                rollback();
            connection.close();
        }
        catch (SQLException e)
        {
            throw new DatabaseException("Schliessen fehlgeschlagen", e);
        }
    }

    /** The value of an attribute: the field of that name, else its getter. */
    public static Object getAttribute(Object o, String attribute)
    {
        try
        {
            for (Class c = o.getClass(); c != null; c = c.getSuperclass())
            {
                try
                {
                    Field f = c.getDeclaredField(attribute);
                    f.setAccessible(true);
                    return f.get(o);
                }
                catch (NoSuchFieldException e)
                {
                    // weiter in der Oberklasse
                }
            }
            String name = Character.toUpperCase(attribute.charAt(0)) + attribute.substring(1);
            Method m = o.getClass().getMethod("get" + name);
            return m.invoke(o);
        }
        catch (Exception e)
        {
            throw new DatabaseException("Attribut " + attribute + " von " + o.getClass().getName(), e);
        }
    }

    // ---------------------------------------------------------------------------------------

    private void endTrans(boolean commit)
    {
        try
        {
            if (commit)
                connection.commit();
            else
                connection.rollback();
            connection.setAutoCommit(true);
            transPending = false;
        }
        catch (SQLException e)
        {
            throw new DatabaseException(commit ? "Commit fehlgeschlagen" : "Rollback fehlgeschlagen", e);
        }
    }

    private List read(String sql, String klasse, Long id)
    {
        List result = new ArrayList();
        PreparedStatement ps = null;
        try
        {
            ps = connection.prepareStatement(sql);
            ps.setString(1, klasse);
            if (id != null)
                ps.setLong(2, id.longValue());
            ResultSet rs = ps.executeQuery();
            while (rs.next())
                result.add(deserialize(rs.getBytes(1)));
            rs.close();
        }
        catch (SQLException e)
        {
            throw new DatabaseException("Lesen fehlgeschlagen: " + klasse, e);
        }
        finally
        {
            close(ps);
        }
        return result;
    }

    private Long newId()
    {
        try
        {
            Statement st = connection.createStatement();
            ResultSet rs = st.executeQuery("VALUES NEXT VALUE FOR OBJEKT_ID");
            rs.next();
            long id = rs.getLong(1);
            st.close();
            return Long.valueOf(id);
        }
        catch (SQLException e)
        {
            throw new DatabaseException("Keine neue Id", e);
        }
    }

    private static Long getId(Object o)
    {
        return (Long) getAttribute(o, ID_FIELD);
    }

    private static void setId(Object o, Long id)
    {
        for (Class c = o.getClass(); c != null; c = c.getSuperclass())
        {
            try
            {
                Field f = c.getDeclaredField(ID_FIELD);
                f.setAccessible(true);
                f.set(o, id);
                return;
            }
            catch (NoSuchFieldException e)
            {
                // weiter in der Oberklasse
            }
            catch (IllegalAccessException e)
            {
                throw new DatabaseException("Id nicht gesetzt", e);
            }
        }
        throw new DatabaseException(o.getClass().getName() + " hat kein Feld " + ID_FIELD, null);
    }

    private static byte[] serialize(Object o)
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(o);
            out.close();
            return bytes.toByteArray();
        }
        catch (IOException e)
        {
            throw new DatabaseException("Nicht serialisierbar: " + o.getClass().getName(), e);
        }
    }

    private static Object deserialize(byte[] data)
    {
        try
        {
            ObjectInputStream in = new ContextObjectInputStream(new ByteArrayInputStream(data));
            Object o = in.readObject();
            in.close();
            return o;
        }
        catch (Exception e)
        {
            throw new DatabaseException("Nicht lesbar", e);
        }
    }

    private static void close(Statement st)
    {
        try
        {
            if (st != null)
                st.close();
        }
        catch (SQLException e)
        {
            // nichts zu tun
        }
    }

    /** Resolves classes through the thread's context class loader first (application servers). */
    private static class ContextObjectInputStream extends ObjectInputStream
    {
        ContextObjectInputStream(InputStream in) throws IOException
        {
            super(in);
        }

        protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
        {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl != null)
            {
                try
                {
                    return Class.forName(desc.getName(), false, cl);
                }
                catch (ClassNotFoundException e)
                {
                    // Standardweg
                }
            }
            return super.resolveClass(desc);
        }
    }
}
