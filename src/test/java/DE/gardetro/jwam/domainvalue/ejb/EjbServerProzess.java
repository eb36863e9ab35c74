package DE.gardetro.jwam.domainvalue.ejb;

import DE.gardetro.util.ejb.EjbHelper;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.naming.Context;

/**
 * Der EJB-Server (EjbServer.main) in einem eigenen Prozess, so wie ein Benutzer ihn startet: mit
 * eigener Datenbank im Arbeitsordner und einem freien Port. Solange er laeuft, zeigen die
 * Naming-Einstellungen dieser JVM auf ihn.
 */
public class EjbServerProzess
{
	private final Process process;
	private final File log;
	private final File dbDir;
	private final Thread aufraeumer;

	private EjbServerProzess(File ordner, String jarinit) throws Exception
	{
		// Eintraege, die nur der Server sieht: eine eigene META-INF/jarinit.txt vorn im Klassenpfad.
		File eigenes = new File(ordner, "jarinit");
		new File(eigenes, "META-INF").mkdirs();
		Files.write(new File(eigenes, "META-INF/jarinit.txt").toPath(), jarinit.getBytes(StandardCharsets.UTF_8));
		int port = freierPort();
		dbDir = new File(ordner, "db");
		log = new File(ordner, "server.log");
		List<String> cmd = new ArrayList<String>();
		cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		cmd.add("-cp");
		cmd.add(eigenes.getPath() + File.pathSeparator + klassenpfad());
		cmd.add("-Ddeg.db-dir=" + dbDir.getPath());
		cmd.add("-D" + EjbServer.PORT_PROPERTY + "=" + port);
		cmd.add(EjbServer.class.getName());
		process = new ProcessBuilder(cmd).directory(ordner).redirectErrorStream(true).redirectOutput(log).start();
		// endet diese JVM vor stoppen() (Abbruch), endet der Server mit ihr
		aufraeumer = new Thread()
		{
			public void run()
			{
				process.destroyForcibly();
			}
		};
		Runtime.getRuntime().addShutdownHook(aufraeumer);
		long ende = System.currentTimeMillis() + 60000;
		while (!ausgabe().contains(EjbServer.BEREIT))
		{
			if (!process.isAlive() || System.currentTimeMillis() > ende)
			{
				process.destroyForcibly();
				throw new IllegalStateException("EJB-Server nicht gestartet:\n" + ausgabe());
			}
			Thread.sleep(50);
		}
		fernZugang("ejbd://localhost:" + port);
	}

	/**
	 * Stellt den Naming-Kontext dieser JVM (EjbHelper) auf den Fern-Zugang zur url; null nimmt
	 * beide Einstellungen zurueck.
	 */
	public static void fernZugang(String url)
	{
		if (url == null)
		{
			System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
			System.clearProperty(Context.PROVIDER_URL);
			return;
		}
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, EjbHelper.DEFAULT_FACTORY);
		System.setProperty(Context.PROVIDER_URL, url);
	}

	/** Startet den Server mit dem Arbeitsordner ordner und wartet, bis er Aufrufe annimmt. */
	public static EjbServerProzess starten(File ordner) throws Exception
	{
		return new EjbServerProzess(ordner, "");
	}

	/** Wie starten(ordner); der Server liest zusaetzlich die jarinit.txt-Zeilen jarinit. */
	public static EjbServerProzess starten(File ordner, String jarinit) throws Exception
	{
		return new EjbServerProzess(ordner, jarinit);
	}

	/** Der Ordner der Datenbank des Servers (deg.db-dir). */
	public File getDbDir()
	{
		return dbDir;
	}

	public void stoppen() throws InterruptedException
	{
		fernZugang(null);
		Runtime.getRuntime().removeShutdownHook(aufraeumer);
		process.destroy();
		if (!process.waitFor(10, TimeUnit.SECONDS))
			process.destroyForcibly().waitFor();
	}

	private String ausgabe() throws IOException
	{
		return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
	}

	private static int freierPort() throws IOException
	{
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	/**
	 * Der Klassenpfad dieser JVM; ein Jar, das nur per Manifest auf den eigentlichen Pfad zeigt
	 * (Surefire), wird aufgeloest, damit der Container die Bean-Module findet; alle Eintraege
	 * absolut, da der Server in seinem Arbeitsordner laeuft.
	 */
	private static String klassenpfad() throws Exception
	{
		StringBuilder sb = new StringBuilder();
		StringTokenizer st = new StringTokenizer(System.getProperty("java.class.path"), File.pathSeparator);
		while (st.hasMoreTokens())
		{
			String eintrag = new File(st.nextToken()).getAbsolutePath();
			sb.append(File.pathSeparator).append(eintrag);
			if (!eintrag.endsWith(".jar"))
				continue;
			JarFile jar = new JarFile(eintrag);
			Manifest mf = jar.getManifest();
			jar.close();
			String cp = mf == null ? null : mf.getMainAttributes().getValue("Class-Path");
			if (cp == null || !new File(eintrag).getName().startsWith("surefire"))
				continue;
			StringTokenizer teile = new StringTokenizer(cp, " ");
			while (teile.hasMoreTokens())
				sb.append(File.pathSeparator).append(new File(new URL(new File(eintrag).toURI().toURL(), teile.nextToken()).toURI()).getPath());
		}
		return sb.substring(1);
	}
}
