package DE.gardetro.jwam.domainvalue.ejb;

import static org.junit.Assert.assertEquals;

import DE.gardetro.jwam.domainvalue.DvDBProvider;
import DE.gardetro.jwam.domainvalue.DvDomainValueTyp;
import DE.gardetro.jwam.domainvalue.DvZusatzInfoTyp;
import DE.gardetro.util.persistence.DBContext;
import DE.gardetro.util.persistence.PersistenceContext;
import DE.gardetro.util.persistence.impl.DBContextVbsf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Der Server-Stapellauf DvDBProvider.main mit seinem Buendel DvDBProvider gleicht die
 * gespeicherten Zeilen an die im Code festgelegten Wertevorraete an.
 */
public class DvDBProviderTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception
	{
		System.setProperty(DBContextVbsf.DIR_PROPERTY, tmp.newFolder("db").getPath());
		zuruecksetzen();
	}

	@After
	public void tearDown()
	{
		System.clearProperty(DBContextVbsf.DIR_PROPERTY);
		zuruecksetzen();
	}

	@Test
	public void gespeicherteZeilenGleichenDenWertenAusDemCode()
	{
		// Stand vor dem Lauf: ein Typ, den der Code nicht mehr kennt, und einer mit altem Namen.
		PersistenceContext pc = new PersistenceContext();
		DBContext db = pc.getDBContext("Jwam");
		db.update(new DvZusatzInfoTyp(Long.valueOf(99), "Veraltet", 0, null, 0));
		db.update(new DvZusatzInfoTyp(Long.valueOf(1), "Alter Name", 0, null, 0));
		pc.freeDBContexts();

		DvDBProvider.main(new String[0]);

		List erwartetTypen = texte(DvDomainValueTyp.Factory.instance().valueSet());
		zuruecksetzen();
		assertEquals(texte(new ZusatzInfoTypenFuerTest().getZusatzInfoTypen()), texte(zeilen(DvZusatzInfoTyp.class)));
		assertEquals(erwartetTypen, texte(zeilen(DvDomainValueTyp.class)));
	}

	/** Die gespeicherten Zeilen der Klasse (frisch gelesen, nach Id geordnet). */
	private List zeilen(Class c)
	{
		PersistenceContext pc = new PersistenceContext();
		try
		{
			return pc.getDBContext("Jwam").getAll(c);
		}
		finally
		{
			pc.freeDBContexts();
		}
	}

	private static List texte(java.util.Collection werte)
	{
		List result = new ArrayList();
		for (Iterator it = werte.iterator(); it.hasNext();)
		{
			Object o = it.next();
			if (o instanceof DvZusatzInfoTyp)
			{
				DvZusatzInfoTyp t = (DvZusatzInfoTyp) o;
				result.add(t.getId() + ":" + t.getName() + ":" + t.getDatentyp() + ":" + t.getModus() + ":"
						+ t.getGueltigVon());
			}
			else
			{
				DvDomainValueTyp t = (DvDomainValueTyp) o;
				result.add(t.getId() + ":" + t.getName());
			}
		}
		return result;
	}

	/** Die Factories sind JVM-weit: jeder Test beginnt und endet mit ungeladenen Wertevorraeten. */
	private static void zuruecksetzen()
	{
		DvZusatzInfoTyp.Factory.instance().reset();
		DvDomainValueTyp.Factory.instance().reset();
	}
}
