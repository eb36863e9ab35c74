/*
 * Runs the enumerable value factories in client mode against a server process that is started once
 * for the whole class. Each test starts and ends with both cache files deleted and the factories
 * reset. Values must therefore come from the server or from a cache file the test writes itself.
 * Here the file is read and written in the client's layout: the signature object, a count, then
 * each value. Replacing its contents and resetting the factory shows whether the client trusts the
 * file.
 */
package DE.gardetro.jwam.domainvalue.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import DE.gardetro.jwam.domainvalue.ClientDvCache;
import DE.gardetro.jwam.domainvalue.DvEnumerableSignature;
import DE.gardetro.jwam.domainvalue.DvZusatzInfoTyp;
import DE.gardetro.util.DegProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Im Client-Modus kommen die Fachwerte vom Server (DvLoaderEJB3 im Container), der Client
 * legt seine Cache-Datei an und nutzt sie, solange die Signatur des Servers passt;
 * getServerObject und speichern erreichen den Server.
 */
public class DvEnumerableClientTest
{
	/**
	 * A ClassRule keeps the server's folder alive as long as the server, across all tests.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static EjbServerProzess server;

	/**
	 * Resolved per test instance, this is the client's cache file for this value type. ersteObjekt
	 * and cacheSchreiben both work on it.
	 */
	private final File cache = ClientDvCache.getCachingFile(DvZusatzInfoTyp.class);

	@BeforeClass
	public static void serverStarten() throws Exception
	{
		server = EjbServerProzess.starten(tmp.newFolder("server"));
	}

	@AfterClass
	public static void serverStoppen() throws Exception
	{
		server.stoppen();
	}

	@Before
	public void setUp()
	{
		// resetCSMode after setting the property makes the mode take effect. tearDown clears and
		// resets the same way, so later tests see the default mode.
		System.setProperty(DegProperties.PROPERTY_CSMODE, DegProperties.CLIENT);
		DegProperties.getInstance().resetCSMode();
		aufraeumen();
	}

	@After
	public void tearDown()
	{
		aufraeumen();
		System.clearProperty(DegProperties.PROPERTY_CSMODE);
		DegProperties.getInstance().resetCSMode();
	}

	@Test(timeout = 60000)
	public void werteKommenVomServerUndDerCacheGiltSolangeDieSignaturPasst() throws Exception
	{
		DvZusatzInfoTyp.Factory f = DvZusatzInfoTyp.Factory.instance();
		List erwartet = texte(new ZusatzInfoTypenFuerTest().getZusatzInfoTypen());
		List werte = new ArrayList(f.valueSet());
		assertEquals(erwartet, texte(werte));
		// Loading the set made the client write its cache file. The file's first object is the
		// server's signature, kept for the later comparisons.
		assertTrue(cache.exists());
		DvEnumerableSignature serverSignatur = (DvEnumerableSignature) ersteObjekt();

		// Passt die Signatur, gilt der Inhalt der Cache-Datei (hier nur noch der erste Wert).
		cacheSchreiben(serverSignatur, werte.subList(0, 1));
		// reset drops the loaded set so valueSet reads the file again. Because the signature
		// matches, only the single written value comes back, which shows the file is used.
		f.reset();
		assertEquals(erwartet.subList(0, 1), texte(f.valueSet()));

		// Passt sie nicht, kommen die Werte wieder vom Server und die Datei wird neu geschrieben.
		cacheSchreiben(new DvEnumerableSignature(DvZusatzInfoTyp.class, new ArrayList()), new ArrayList());
		// An empty signature does not match, so all values come from the server again, and the
		// rewritten file starts with the server signature.
		f.reset();
		assertEquals(erwartet, texte(f.valueSet()));
		assertEquals(serverSignatur, ersteObjekt());
	}

	@Test(timeout = 60000)
	public void sortierart3BehaeltDieGelieferteReihenfolge() throws Exception
	{
		DvZusatzInfoTyp.Factory f = DvZusatzInfoTyp.Factory.instance();
		List werte = new ArrayList(f.valueSet());
		// Sortierart 3 ordnet nicht: die Werte bleiben, wie sie geliefert werden (hier umgekehrt).
		Collections.reverse(werte);
		// Writing the server signature makes the reversed list count as valid. Sort type 3 then
		// returns it in exactly that order.
		cacheSchreiben((DvEnumerableSignature) ersteObjekt(), werte);
		f.reset();
		assertEquals(texte(werte), texte(f.valueSet(3)));
	}

	@Test(timeout = 60000)
	public void getServerObjectUndSpeichernErreichenDenServer()
	{
		DvFarbeFuerTest.Factory f = DvFarbeFuerTest.Factory.instance();
		// The server: prefix in the reply shows that the call reached the server, and the set is
		// empty before anything is saved.
		assertEquals("server:rot", f.getServerObject("rot"));
		assertTrue(f.valueSet().isEmpty());

		// After a successful save, the value set already holds the saved value.
		assertTrue(f.speichern(new DvFarbeFuerTest(5, "gruen")));
		assertEquals("[gruen]", f.valueSet().toString());
	}

	private Object ersteObjekt() throws Exception
	{
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(cache));
		try
		{
			return in.readObject();
		}
		finally
		{
			in.close();
		}
	}

	/** Schreibt die Cache-Datei im Aufbau des Clients: Signatur, Anzahl, Werte. */
	private void cacheSchreiben(DvEnumerableSignature signatur, List werte) throws Exception
	{
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cache));
		out.writeObject(signatur);
		out.writeInt(werte.size());
		for (Iterator it = werte.iterator(); it.hasNext();)
			out.writeObject(it.next());
		out.close();
	}

	private static List texte(Collection werte)
	{
		List result = new ArrayList();
		for (Iterator it = werte.iterator(); it.hasNext();)
		{
			DvZusatzInfoTyp t = (DvZusatzInfoTyp) it.next();
			result.add(t.getId() + ":" + t.getName() + ":" + t.getDatentyp() + ":" + t.getModus());
		}
		return result;
	}

	private void aufraeumen()
	{
		// File.delete just returns false when a file is missing, so cleanup works whether or not a
		// test created the files.
		cache.delete();
		ClientDvCache.getCachingFile(DvFarbeFuerTest.class).delete();
		DvZusatzInfoTyp.Factory.instance().reset();
		DvFarbeFuerTest.Factory.instance().reset();
	}
}
