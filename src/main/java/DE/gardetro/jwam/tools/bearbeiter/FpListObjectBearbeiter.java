package DE.gardetro.jwam.tools.bearbeiter;

import de.jwam.handling.toolconstruction.request.RequestHandler;

/**
 * Erweiterung der Bearbeiteebenen um Verwendung von allg. Bearbeiterklassen.
 * Die Implementierung achtet auf die Aktualitaet der Statusebenen (CLEAN/DIRTY/LESEN).
 * Folgende Schnittstellen werden definiert:
 * 1. {@link FpListObjectBearbeiter Funktionalit&auml;t des List-Bearbeiters mit
 * statischer Benutzung von Businessobjekt und Businessobjekt-Proxy}.
 */
public abstract class FpListObjectBearbeiter extends FpListBearbeiter
{
	/**
	 * Der ObjektBearbeiter fuer die Bearbeitung des selektierten Listenelements.
	 */
	private FpObjectBearbeiter fpObjectBearbeiter;

	/**
	 * Konstruktor.
	 *
	 * @param parent Der Parent-RequestHandler.
	 * @param name   Der Name.
	 */
	public FpListObjectBearbeiter(RequestHandler parent, String name)
	{
		super(parent, name);
	}

	@Override
	public void subToolDirty()
	{
		super.subToolDirty();
		// auf DIRTY setzen, weil der Bearbeiter bereits
		// mindestens DIRTY sein muss
		setDirty();
		// Marks the selected element as updated, so a DifferenceList reports it among the changes.
		setObjectUpdated(getSelectedObject());
	}

	/**
	 * Setzt den Multiselektionsmodus.
	 *
	 * @param multiAuswahlModus Ob ein Multiselektion beabsichtigt ist.
	 */
	@Override
	public void setMultiAuswahlModus(boolean multiAuswahlModus)
	{
		if (getFpObjectBearbeiter() == null)
		{
			// multiAuswahlModus soll nur wirken, falls es noch einen Nachfolgebearbeiter gibt
			return;
		}

		if (multiAuswahlModus)
		{
			// Objektbearbeiter in den Lesemodus versetzen
			if (!getFpObjectBearbeiter().isLesen())
			{
				getFpObjectBearbeiter().setLesen();
			}
		} else
		{
			// nur wenn dieser Bearbeiter selbst nicht im Lesemodus ist
			if (!isLesen())
			{
				// Objektbearbeiter wieder bearbeitbar machen, da im Single-Modus genau ein
				// Objekt bearbeitet wird
				getFpObjectBearbeiter().setClean();
			}
		}
	}

	/**
	 * Setzt den Index des selektierten Objektes.
	 * Durch das Setzen des Indizes wird das Objekt in der Liste
	 * und gleichzeitig im FpObjectBearbeiter gesetzt.
	 *
	 * @param index Index
	 */
	@Override
	protected void setSelectedIndex(int index)
	{
		// Without a list nothing changes, not even the selection kept by the superclass.
		if (getListe() == null)
		{
			return;
		}

		// Read before super changes the selection, to detect a switch of the edited object.
		int oldIndex = getSelectedIndex();

		super.setSelectedIndex(index);
		index = getSelectedIndex();

		if (index >= 0 && index < getListe().size())
		{
			// Requires an object editor to be set. The list check above does not cover it.
			getFpObjectBearbeiter().setObject(getListe().get(index));
		} else
		{
			getFpObjectBearbeiter().setObject(null);
		}

		// hat sich das zu bearbeitende Objekt geaendert ?
		if (index != oldIndex && !getFpObjectBearbeiter().isLesen())
		{
			getFpObjectBearbeiter().setClean();
		}
	}

	/**
	 * Setzt das selektierte Objekt.
	 * Durch das Setzen des Indizes wird das Objekt in der Liste
	 * und gleichzeitig im FpObjectBearbeiter gesetzt.
	 *
	 * @param object Objekt
	 */
	@Override
	protected void setSelectedObject(Object object)
	{
		if (getListe() == null)
		{
			// Without a list nothing can stay selected.
			super.setSelectedObject(null);
			return;
		}

		// getSelectedObject also announces the selectedIndexRequest event if it exists.
		Object oldObject = getSelectedObject();

		super.setSelectedObject(object);

		getFpObjectBearbeiter().setObject(object);

		// hat sich das zu bearbeitende Objekt geaendert ?
		if (object != oldObject && !getFpObjectBearbeiter().isLesen())
		{
			getFpObjectBearbeiter().setClean();
		}
	}

	/**
	 * Liefert den Bearbeiter fuer das selektierte Elemente.
	 *
	 * @return Bearbeiter
	 */
	public FpObjectBearbeiter getFpObjectBearbeiter()
	{
		return fpObjectBearbeiter;
	}

	/**
	 * Setzt den Bearbeiter fuer das selektierte Elemente.
	 *
	 * @param fpObjectBearbeiter der Bearbeiter
	 */
	public void setFpObjectBearbeiter(FpObjectBearbeiter fpObjectBearbeiter)
	{
		this.fpObjectBearbeiter = fpObjectBearbeiter;
	}

	public static final String RCS_REVISION = "$Revision: 509642 $";

}
