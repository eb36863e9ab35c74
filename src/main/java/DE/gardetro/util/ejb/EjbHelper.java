package DE.gardetro.util.ejb;

import DE.gardetro.util.degexception.DegRTException;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Sucht Session-Beans ueber JNDI. Der Naming-Kontext wird aus den Einstellungen (System-Properties)
 * gebildet:
 * <ul>
 * <li>java.naming.factory.initial, vorgegeben: org.apache.openejb.client.RemoteInitialContextFactory</li>
 * <li>java.naming.provider.url, vorgegeben: ejbd://localhost:4201</li>
 * </ul>
 * Eine Remote-Bean steht unter dem Namen "&lt;voller Name des Interfaces&gt;/remote".
 */
public class EjbHelper
{
    public static final String DEFAULT_FACTORY = "org.apache.openejb.client.RemoteInitialContextFactory";
    public static final String DEFAULT_PROVIDER_URL = "ejbd://localhost:4201";

    private static final EjbHelper instance = new EjbHelper();

    private Context context;
    private Properties settings;

    protected EjbHelper()
    {
    }

    public static EjbHelper getInstance()
    {
        return instance;
    }

    /** Der Remote-Proxy der Session-Bean mit diesem Interface. */
    public Object getRemoteEJB3SessionBean(Class beanInterface)
    {
        String name = beanInterface.getName() + "/remote";
        try
        {
            return findRemoteObject(name);
        }
        catch (NamingException e)
        {
            throw new DegRTException("Bean nicht gefunden: " + name, e);
        }
    }

    /** Das Objekt unter dem JNDI-Namen. */
    public Object findRemoteObject(String jndiName) throws NamingException
    {
        return getContext().lookup(jndiName);
    }

    /** Der Naming-Kontext laut den aktuellen Einstellungen (neu gebildet, wenn sie sich aendern). */
    private synchronized Context getContext() throws NamingException
    {
        Properties p = new Properties();
        p.put(Context.INITIAL_CONTEXT_FACTORY,
                System.getProperty(Context.INITIAL_CONTEXT_FACTORY, DEFAULT_FACTORY));
        p.put(Context.PROVIDER_URL, System.getProperty(Context.PROVIDER_URL, DEFAULT_PROVIDER_URL));
        if (context == null || !p.equals(settings))
        {
            context = new InitialContext(p);
            settings = p;
        }
        return context;
    }
}
