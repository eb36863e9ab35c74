/*
 * Checks that a user's workspace stored through WorkspaceProvider on a separate server process
 * comes back with every thing, position, read-only flag and the preferences, and which warnings
 * the user sees for a new workspace or an unreachable server. setUp installs the policy from
 * client/client.policy and names the user "anna"; tearDown removes any security manager, restores
 * the earlier policy, stops a started server and clears the remote naming settings. Message
 * dialogs are answered by a Swing timer that also records their texts, and workspaces are compared
 * as indented text built by beschreibung.
 */
package DE.gardetro.jwam.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import DE.gardetro.jwam.domainvalue.ejb.EjbServerProzess;
import DE.gardetro.jwam.environment.business.WorkspaceProvider;
import DE.gardetro.jwam.tools.desktop.Ordner;
import DE.gardetro.jwam.tools.desktop.Papierkorb;
import DE.gardetro.util.DegEnvironment;

import de.jwam.handling.accesscontrol.User;
import de.jwam.handling.accesscontrol.dvUserIdentificator;
import de.jwam.handling.containerconstruction.dvTableOfContents;
import de.jwam.handling.environment.Workspace;
import de.jwam.handling.thing.Thing;
import de.jwam.handling.thing.ThingImpl;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import java.io.File;
import java.security.Policy;
import java.security.URIParameter;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Server-Seite: der Arbeitsplatz eines Benutzers geht ueber WorkspaceProvider und die Bean
 * UserWorkspaceEJB im Container zum Server und kommt beim naechsten Start mit allen Dingen an
 * ihren Plaetzen zurueck; ist der Server nicht erreichbar, erfaehrt es der Benutzer. Der Client
 * laeuft, wie ausgeliefert, mit client/client.policy.
 */
public class WorkspaceProviderTest
{
	/**
	 * Fresh folder per test, used as the server's working folder.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private EjbServerProzess server;
	private User user;
	/**
	 * The policy is JVM-wide, so the one in force before setUp is put back in tearDown.
	 */
	private Policy vorherigePolicy;

	@Before
	public void setUp() throws Exception
	{
		// wie -Djava.security.policy=client/client.policy (ein Container im selben JVM setzt eine eigene)
		vorherigePolicy = Policy.getPolicy();
		// The path is relative to the working directory, so the test expects to run from the
		// folder that holds client/.
		Policy.setPolicy(Policy.getInstance("JavaPolicy", new URIParameter(new File("client/client.policy").toURI())));
		// wie -Ddeg.user=anna (die Umgebung liest den Benutzer beim ersten Gebrauch)
		System.setProperty("deg.user", "anna");
		// The user identifier is built from the string "0;anna".
		user = new User((dvUserIdentificator) dvUserIdentificator.Factory.instance().value("0;anna"));
	}

	@After
	public void tearDown() throws Exception
	{
		// Any security manager set during the test is removed before the earlier policy is
		// restored.
		System.setSecurityManager(null);
		Policy.setPolicy(vorherigePolicy);
		// Null in the test without a server, which only sets the naming properties.
		if (server != null)
			server.stoppen();
		// Clears the naming settings also when no server object exists, as in the
		// unreachable-server test.
		EjbServerProzess.fernZugang(null);
	}

	@Test(timeout = 60000)
	public void arbeitsplatzKommtMitAllenDingenAnIhrenPlaetzenZurueck() throws Exception
	{
		server = EjbServerProzess.starten(tmp.newFolder("server"));
		Workspace ws = new Workspace("Arbeitsplatz");
		Ordner projekte = new Ordner("Projekte");
		// Tree stored: Projekte at 0,0 holds Notiz at 3,0 and Archiv at 0,2; Papierkorb at 7,4;
		// Schrank at 2,1 holds Fach at 1,1, both read-only.
		projekte.put(new ThingImpl("Notiz"), new Point(3, 0));
		projekte.put(new Ordner("Archiv"), new Point(0, 2));
		Ordner schrank = new Ordner("Schrank");
		schrank.put(new Ordner("Fach"), new Point(1, 1));
		schrank.setEditableRecursively(false);
		ws.put(projekte, new Point(0, 0));
		ws.put(new Papierkorb(), new Point(7, 4));
		ws.put(schrank, new Point(2, 1));
		// Preferences travel as the environment object "preferences"; they are emptied before
		// retrieve so the check proves retrieve brought them back.
		Map prefs = new HashMap();
		prefs.put("farbe", "blau");
		DegEnvironment.getEnv().addEnvObject("preferences", prefs);

		new WorkspaceProvider().store(user, ws);
		assertFalse("Speichern laesst den Schrank schreibgeschuetzt", schrank.isEditable());

		DegEnvironment.getEnv().addEnvObject("preferences", new HashMap());
		Workspace zurueck = new WorkspaceProvider().retrieve(user);
		// Equal descriptions mean the same classes, ids, names, read-only flags and positions at
		// every level.
		assertEquals(beschreibung(ws, ""), beschreibung(zurueck, ""));
		assertEquals(prefs, DegEnvironment.getEnv().getEnvObject("preferences"));
	}

	@Test(timeout = 60000)
	public void einNeuerBenutzerBekommtEinmalDieWarnung() throws Exception
	{
		server = EjbServerProzess.starten(tmp.newFolder("server"));
		// A Vector, since the timer adds texts on the event thread while this thread reads them
		// afterwards.
		List meldungen = new Vector();
		Timer bestaetiger = meldungenBestaetigen(meldungen);
		try
		{
			Workspace ws = new WorkspaceProvider().retrieve(user);
			assertEquals(0, ws.count());
			new WorkspaceProvider().store(user, ws);
			// A second retrieve after storing must show no further warning, so exactly one text is
			// expected.
			new WorkspaceProvider().retrieve(user);
		}
		finally
		{
			bestaetiger.stop();
		}
		Konfig k = KonfigFactory.getKonfig("DE.gardetro.jwam.environment.Environment");
		assertEquals(Arrays.asList(k.getParam("Workspace.Warning.WorkspaceNew")), meldungen);
	}

	@Test(timeout = 60000)
	public void ohneServerGibtEsEinenLeerenArbeitsplatzUndEineWarnung() throws Exception
	{
		// A port that was free and is closed again, so no server listens at the naming URL.
		ServerSocket frei = new ServerSocket(0);
		EjbServerProzess.fernZugang("ejbd://localhost:" + frei.getLocalPort());
		frei.close();
		Konfig k = KonfigFactory.getKonfig("DE.gardetro.jwam.environment.Environment");

		List meldungen = new Vector();
		Timer bestaetiger = meldungenBestaetigen(meldungen);
		try
		{
			Workspace ws = new WorkspaceProvider().retrieve(user);
			assertEquals(0, ws.count());
			new WorkspaceProvider().store(user, ws);
		}
		finally
		{
			bestaetiger.stop();
		}
		// Both warnings, in the order retrieve and store raise them.
		assertEquals(Arrays.asList(k.getParam("Workspace.Warning.WorkspaceNew"),
				k.getParam("Workspace.Warning.StoreFailed")), meldungen);
	}

	/** Bestaetigt jede Meldung (modaler Dialog mit OK), die erscheint, und sammelt ihre Texte. */
	private static Timer meldungenBestaetigen(final List texte)
	{
		// Every 100 ms on the event thread the timer looks for open dialogs.
		Timer t = new Timer(100, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Window[] fenster = Window.getWindows();
				for (int i = 0; i < fenster.length; i++)
				{
					if (fenster[i] instanceof JDialog && fenster[i].isVisible())
					{
						// Expects each visible JDialog to be an option-pane dialog whose content
						// pane holds the JOptionPane as its first component.
						JOptionPane pane = (JOptionPane) ((JDialog) fenster[i]).getContentPane().getComponent(0);
						texte.add(String.valueOf(pane.getMessage()));
						// Setting the value closes the option-pane dialog and hands OK to the code
						// that showed it.
						pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
					}
				}
			}
		});
		t.start();
		return t;
	}

	/** Klasse, Id, Name, Schreibschutz und Inhalt mit Plaetzen, eingerueckt je Ebene. */
	private static String beschreibung(Thing t, String einzug)
	{
		// Example line at indent "  ": class name, id, quoted name, then " schreibgeschuetzt" for
		// a read-only Ordner.
		StringBuilder sb = new StringBuilder(einzug).append(t.getClass().getSimpleName()).append(' ')
				.append(t.id()).append(" \"").append(t.name()).append('"');
		if (t instanceof Ordner)
			sb.append(((Ordner) t).isEditable() ? "" : " schreibgeschuetzt");
		sb.append('\n');
		if (t instanceof Workspace)
		{
			Workspace ws = (Workspace) t;
			dvTableOfContents toc = ws.tableOfContents();
			// Entries are numbered from 1 to entryCount.
			for (int i = 1; i <= toc.entryCount(); i++)
			{
				Thing kind = ws.thing(toc.description(i).id());
				Point p = ws.position(kind.id());
				// Each child's position, such as "  @2,1", comes one indent deeper right before
				// the child's own description.
				sb.append(einzug).append("  @").append(p.x).append(',').append(p.y).append('\n');
				// Recursion adds two spaces of indent per level.
				sb.append(beschreibung(kind, einzug + "  "));
			}
		}
		return sb.toString();
	}
}
