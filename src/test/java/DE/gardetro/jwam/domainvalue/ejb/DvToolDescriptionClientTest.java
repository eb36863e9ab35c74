/*
 * Checks, in client mode against a separate server process, that the tool cabinet is filled from
 * the tool descriptions the server supplies, and that a cache file carrying the server's signature
 * is used on the next load. setUp starts the server with a jarinit line that only it reads,
 * registering ToolInfoBox under "00_Hilfe.01_Info", then switches this JVM to client mode and
 * deletes the client cache file; tearDown undoes each step and puts back the description factory
 * that was installed before. Each test installs its own DvToolDescriptionFactory as the static
 * instance before loading the "Tool." values.
 */
package DE.gardetro.jwam.domainvalue.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import DE.gardetro.jwam.domainvalue.ClientDvCache;
import DE.gardetro.jwam.domainvalue.DvToolDescriptionFactory;
import DE.gardetro.jwam.environment.business.SerializedWorkspace;
import DE.gardetro.jwam.tools.desktop.WerkzeugAusstatterNG;
import DE.gardetro.jwam.tools.desktop.Werkzeugkasten;
import DE.gardetro.jwam.tools.desktop.Werkzeugschrank;
import DE.gardetro.jwam.tools.hilfe.ToolInfoBox;
import DE.gardetro.util.DegProperties;

import de.jwam.handling.environment.Workspace;
import de.jwam.handling.toolconstruction.basicconstruction.dvToolDescription;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Im Client-Modus wird der Werkzeugschrank aus den Werkzeugbeschreibungen gefuellt, die der
 * Server (DvToolDescriptionLoader im Container) sendet; die Cache-Datei gilt, solange die Signatur
 * des Servers passt.
 */
public class DvToolDescriptionClientTest
{
	/**
	 * Gives each test a fresh folder that serves as the server's working folder.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private EjbServerProzess server;
	/**
	 * Factory instance from before the test; the tests replace the static instance, so tearDown
	 * restores this one.
	 */
	private dvToolDescription.Factory vorher;

	@Before
	public void setUp() throws Exception
	{
		// Nur der Server kennt das Werkzeug im Werkzeugkasten "00_Hilfe.01_Info".
		server = EjbServerProzess.starten(tmp.newFolder("server"),
				"Tool.=" + ToolInfoBox.class.getName() + ":00_Hilfe.01_Info\n");
		// The property is set before resetCSMode so that the reset sees the client value.
		System.setProperty(DegProperties.PROPERTY_CSMODE, DegProperties.CLIENT);
		DegProperties.getInstance().resetCSMode();
		// Without this a cache file left by an earlier run could answer the first load instead of
		// the server.
		ClientDvCache.getCachingFile(dvToolDescription.class).delete();
		vorher = dvToolDescription.Factory.instance();
	}

	@After
	public void tearDown() throws Exception
	{
		dvToolDescription.Factory.setInstance(vorher);
		ClientDvCache.getCachingFile(dvToolDescription.class).delete();
		System.clearProperty(DegProperties.PROPERTY_CSMODE);
		DegProperties.getInstance().resetCSMode();
		server.stoppen();
	}

	@Test(timeout = 60000)
	public void werkzeugschrankWirdAusDenBeschreibungenDesServersGefuellt() throws Exception
	{
		DvToolDescriptionFactory werkzeuge = new DvToolDescriptionFactory();
		dvToolDescription.Factory.setInstance(werkzeuge);
		// In client mode these values come from the server, which alone knows the Info tool.
		werkzeuge.loadValues("Tool.");

		Werkzeugschrank schrank = new Werkzeugschrank();
		schrank.init();
		// The box path "00_Hilfe.01_Info" from the jarinit line appears as a cabinet entry
		// "00_Hilfe" holding a box "01_Info".
		Werkzeugkasten info = (Werkzeugkasten) ((Werkzeugkasten) schrank.thingByName("00_Hilfe")).thingByName("01_Info");
		assertEquals(1, info.count());
		// Table-of-contents positions start at 1, so description(1) is the box's only entry.
		assertEquals(ToolInfoBox.class, info.thing(info.tableOfContents().description(1).id()).getClass());

		// Beim naechsten Start gilt die Cache-Datei, solange sie die Signatur des Servers traegt
		// (hier nur noch mit dem einen Werkzeug).
		File cache = ClientDvCache.getCachingFile(dvToolDescription.class);
		// Only the first object, the signature, is read; the rest of the file is rewritten below.
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(cache));
		Object signatur = in.readObject();
		in.close();
		// The new file keeps the signature and then holds the count 1 and that one description, in
		// the order the loader reads them.
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cache));
		out.writeObject(signatur);
		out.writeInt(1);
		out.writeObject(werkzeuge.valueForTool(ToolInfoBox.class.getName()));
		out.close();
		DvToolDescriptionFactory naechsterStart = new DvToolDescriptionFactory();
		naechsterStart.loadValues("Tool.");
		// One tool box entry, matching the count written into the file.
		assertEquals(1, naechsterStart.valueSet4ToolBox().size());
	}

	@Test(timeout = 60000)
	public void derWiederhergestellteWerkzeugschrankZeigtDieBeschreibungenDesServers() throws Exception
	{
		DvToolDescriptionFactory werkzeuge = new DvToolDescriptionFactory();
		dvToolDescription.Factory.setInstance(werkzeuge);
		werkzeuge.loadValues("Tool.");

		// gespeichert, als der Server das Werkzeug noch nicht kannte: ein leerer Schrank
		Workspace ws = new Workspace();
		ws.add(new Werkzeugschrank());
		// A round trip: the workspace is serialized and then rebuilt from the serialized form.
		Workspace zurueck = new SerializedWorkspace(new SerializedWorkspace(ws).getSerializedWorkspace()).getWorkspace();
		new WerkzeugAusstatterNG().ausstatten();
		Werkzeugschrank schrank = (Werkzeugschrank) zurueck.thing(zurueck.tableOfContents().description(1).id());
		// The restored entry must be the cabinet singleton itself, not a separate copy.
		assertSame(Werkzeugschrank.instance(), schrank);
		// The cabinet was empty when stored, yet now holds the server's "00_Hilfe" box.
		assertTrue(schrank.has("00_Hilfe"));
	}
}
