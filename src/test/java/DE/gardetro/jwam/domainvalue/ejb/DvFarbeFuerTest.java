package DE.gardetro.jwam.domainvalue.ejb;

import DE.gardetro.jwam.domainvalue.DvEnumerable;
import DE.gardetro.util.DegProperties;

import java.io.Serializable;

/** Der kleinste aufzaehlbare Fachwert, wie ihn ein Anwendungsbaustein schreibt: in der Datenbank gehalten. */
public class DvFarbeFuerTest extends DvEnumerable
{
	private Long id;
	private String name;

	public DvFarbeFuerTest(long id, String name)
	{
		super(Factory.instance());
		this.id = Long.valueOf(id);
		this.name = name;
	}

	public Long getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public Long getNummer()
	{
		return id;
	}

	protected String toStringImpl()
	{
		return name;
	}

	public static class Factory extends DvEnumerable.EJBFactory
	{
		private static Factory instance;

		public static synchronized Factory instance()
		{
			if (instance == null)
				instance = new Factory();
			return instance;
		}

		protected String getKomplex()
		{
			return "Jwam";
		}

		/** Zeigt, ob es auf dem Server gebildet wurde: dann "server:&lt;Kennung&gt;". */
		protected Serializable createServerObject(String identificator)
		{
			return (DegProperties.getInstance().isServer() ? "server:" : "") + identificator;
		}
	}
}
