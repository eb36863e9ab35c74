package DE.gardetro.jwam.domainvalue.ejb;

import DE.gardetro.jwam.domainvalue.DvToolDescriptionFactory;
import DE.gardetro.util.DegProperties;
import DE.gardetro.util.jarinit.InitProvider;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Startet den EJB-Server: den Container (OpenEJB) mit den Beans aus META-INF/ejb-jar.xml und
 * seinem Fern-Dienst ejbd auf localhost. Einstellungen (System-Properties): ejbd.port (vorgegeben
 * 4201), dazu die der Datenbank (deg.db-dir, deg.db-url.&lt;Komplex&gt;).
 * Der Server laeuft im Server-Modus; die Werkzeugbeschreibungen werden beim Start geladen.
 */
public class EjbServer
{
	public static final String PORT_PROPERTY = "ejbd.port";
	public static final String DEFAULT_PORT = "4201";
	/** Diese Zeile meldet auf der Standardausgabe, dass der Server Aufrufe annimmt. */
	public static final String BEREIT = "EJB-Server bereit: ejbd://localhost:";

	public static void main(String[] args) throws Exception
	{
		start();
		System.out.println(BEREIT + getPort());
		// Der Container laeuft, bis der Prozess beendet wird.
		Object warten = new Object();
		synchronized (warten)
		{
			warten.wait();
		}
	}

	/** Startet den Container mit den Beans und dem Fern-Dienst; liefert seinen Naming-Kontext. */
	public static Context start() throws NamingException
	{
		DegProperties.getInstance().setServer();
		InitProvider.getInstance().init();
		DvToolDescriptionFactory.createAndLoadServerFactory();

		Properties p = new Properties();
		p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
		p.put("openejb.embedded.remotable", "true");
		p.put("ejbd.bind", "localhost");
		p.put("ejbd.port", getPort());
		p.put("ejbds.disabled", "true");
		p.put("admin.disabled", "true");
		return new InitialContext(p);
	}

	private static String getPort()
	{
		return System.getProperty(PORT_PROPERTY, DEFAULT_PORT);
	}
}
