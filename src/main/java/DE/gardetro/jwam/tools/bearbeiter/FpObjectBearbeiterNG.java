package DE.gardetro.jwam.tools.bearbeiter;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.tools.FpObject;
import DE.gardetro.jwam.util.FieldChange;
import DE.gardetro.util.bproxy.CheckResult;
import DE.gardetro.util.bproxy.CheckResultList;
import DE.gardetro.util.meldung.ListeMeldung;
import DE.gardetro.util.meldung.Meldung;
import DE.gardetro.util.meldung.MeldungArt;
import DE.gardetro.util.meldung.MeldungProzessorNG;

import de.jwam.handling.toolconstruction.observation.evtObject;
import de.jwam.handling.toolconstruction.request.RequestHandler;
import de.jwam.lang.contract.Contract;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Abstrakte Basisklasse fuer Bearbeiter ohne Proxies. Das Material wird ueber
 * updateMaterialFromGUI aus der GUI aktualisiert und anschliessend validiert.
 */
public abstract class FpObjectBearbeiterNG extends FpObject implements DirtySender, IFpObjectBearbeiter
{
	/** Bezugsquelle fuer Konfigurationseinstellungen. */
	private Konfig konfig;

	/** Ob das Material geaendert wurde. */
	private boolean dirty;

	/**
	 * Konstruktor fuer einen Fachprozess-Objekt-Bearbeiters.
	 * 
	 * @param parent
	 *            parent
	 * @param name
	 *            name
	 */
	public FpObjectBearbeiterNG(RequestHandler parent, String name)
	{
		// Passes null so the configuration is taken from KonfigFactory.
		this(parent, name, null);
	}

	/**
	 * Konstruktor. Ist konfig null, wird sie aus der KonfigFactory geholt.
	 * 
	 * @param parent
	 *            parent
	 * @param name
	 *            name
	 * @param konfig
	 *            konfig
	 */
	protected FpObjectBearbeiterNG(RequestHandler parent, String name, Konfig konfig)
	{
		super(parent, name);

		// Runs inside the constructor, so an overriding addParamSources executes before subclass
		// field initializers.
		setKonfig(konfig);
	}

	/**
	 * Meldet beim {@link #requestHandler() RequestHandler} ein durch den Benutzer geaendertes
	 * Objekt an.
	 */
	@Override
	public void nutzerHatGeaendert()
	{
		// bereits dirty: nichts mehr zu melden
		if (isDirty())
		{
			return;
		}

		// Set before the handler check. Without a request handler the editor still turns dirty,
		// nothing is reported, and later calls stay silent.
		setDirty(true);

		if (requestHandler() == null)
		{
			return;
		}

		ReqSetDirty req = new ReqSetDirty(this, "");
		requestHandler().handle(req);
	}

	/**
	 * Meldet beim {@link #requestHandler() RequestHandler} ein durch den Benutzer geaendertes Feld
	 * im Objekt an.
	 * 
	 * @param fieldChangeObject
	 *            geaendeertes feld
	 * 
	 */
	@Override
	public void nutzerHatGeaendert(FieldChange fieldChangeObject)
	{
		// bereits dirty: nichts mehr zu melden
		if (isDirty())
		{
			return;
		}

		setDirty(true);

		if (requestHandler() == null)
		{
			return;
		}

		ReqSetDirty req = new ReqSetDirty(this, "", fieldChangeObject);
		requestHandler().handle(req);
	}

	/**
	 * Liefert <code>false</code>, wenn Aenderungen unter der Kontrolle dieses oder irgendeines der
	 * untergeordneten Bearbeiter auftraten.
	 * 
	 * @return <code>false</code>, wenn Aenderungen aufgetreten, sonst <code>true</code>
	 */
	public boolean isAllClean()
	{
		if (isDirty())
		{
			return false;
		}

		for (Iterator it = subFPs().iterator(); it.hasNext();)
		{
			Object subFP = it.next();
			// Only NG children are checked. Proxy-based children are not visited.
			if (subFP instanceof FpObjectBearbeiterNG)
			{
				if (!((FpObjectBearbeiterNG) subFP).isAllClean())
				{
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Aktualisiert bzw. holt Daten von GUI ueber einen Event.
	 * 
	 * @return der Event
	 */
	public evtObject updateMaterialFromGUIEvent()
	{
		return event("updateMaterialFromGUIEvent");
	}

	/**
	 * Aktualisiert das Material mit den Benutzereingaben und validiert schliesslich. Diese Methode
	 * sollte fuer Bearbeiter der obersten Ebene verwendet werden. Intern wird
	 * updateAndValidateMaterialFromGUI(CheckResultList) aufgerufen und falls
	 * Validierungsprobleme aufgetreten sind, werden diese direkt vom FP angezeigt.
	 * 
	 * @return wenn das Validieren erfolgreich war.
	 */
	public boolean updateAndValidateMaterialFromGUI()
	{
		// A fresh list per call. Results are shown only if there are any.
		CheckResultList resultList = new CheckResultList();

		updateAndValidateMaterialFromGUI(resultList);

		if (!resultList.isEmpty())
		{
			zeigeValidierungsErgebnisse(resultList);
		}

		// Any non-empty list is shown, but the return value depends only on enthaeltFehler.
		if (resultList.enthaeltFehler())
		{
			return false;
		}

		return true;
	}

	/**
	 * Aktualisiert bzw. holt Daten von GUI ein.
	 */
	protected void updateMaterialFromGUI()
	{

		// Only a dirty editor fires its own event. Children are visited anyway, because a clean
		// parent can have dirty children.
		if (isDirty())
		{
			// Event ausloesen, auf das die Beobachter reagieren
			updateMaterialFromGUIEvent().announce();
		} // end of if ()

		// Events fuer alle Bearbeiter ausloesen
		for (Iterator iterator = subFPs().iterator(); iterator.hasNext();)
		{
			Object subFP = (Object) iterator.next();
			if (subFP instanceof FpObjectBearbeiterNG)
			{
				((FpObjectBearbeiterNG) subFP).updateMaterialFromGUI();
			}
		}

	} // end of updateMaterialFromGUI()

	/**
	 * Fuellt das Material (auch deren Unterelemente) mit den Daten der GUI und validiert diese.
	 * Hierbei werden entsprechende Fehlermeldungen eingetragen, bzw. invalide Daten markiert.
	 * Reihenfolge:
	 * 
	 * Eigener Bearbeiter + untergeordnete Bearbeiter.
	 * 
	 * @param resultList
	 *            wenn neue Fehler auftreten werden diese Hier zugefuegt (bzw. nur korrekt
	 *            markiert).
	 */
	@Override
	public void updateAndValidateMaterialFromGUI(CheckResultList resultList)
	{
		// Validieren des eigenen BO
		if (isDirty())
		{
			// Event ausloesen, auf das die Beobachter reagieren
			updateMaterialFromGUIEvent().announce();

			// Validation runs only for a dirty editor, so a clean one adds nothing to resultList.
			validateMaterial(resultList);
		}

		// Events fuer alle Bearbeiter ausloesen
		for (Iterator iterator = subFPs().iterator(); iterator.hasNext();)
		{
			Object subFP = iterator.next();
			// Any IFpObjectBearbeiter child is included, including proxy-based ones.
			if (subFP instanceof IFpObjectBearbeiter)
			{
				((IFpObjectBearbeiter) subFP).updateAndValidateMaterialFromGUI(resultList);
			}
		}

	} // end of updateAndValidateMaterialFromGUI(CheckResultList)

	/** Zeigt Validierungsergebnisse an */
	protected void zeigeValidierungsErgebnisse(List<CheckResult> resultList)
	{
		List<String> fehlerTexte = convertCheckResultsToFehlerTexte(resultList);

		zeigeFehlertexteAn(fehlerTexte);
	}

	/**
	 * Hook-Operation zum Validieren des Material. Die Default-Imeplemenierung ist leer. Es ist
	 * wichtig, dass saemtliche Fehler ueber die uebergebene Ergebnisliste eingetragen werden
	 * (checkResultList.add).
	 * 
	 * @param resultList
	 *            Ergebnisliste des Integritaetschecks. Wird an Hook-Operation uebergeben, damit
	 *            diese ggf. eigene Ergebnisse eintragen kann.
	 */
	protected void validateMaterial(CheckResultList resultList)
	{
	}

	/**
	 * Hook-Operation zur Einbringung zusaetlicher paramSourcen in die Konfig.
	 * 
	 * @param konfig
	 *            Konfig, die die paramSourcen erhaelt
	 */
	protected void addParamSources(Konfig konfig)
	{
	}

	/**
	 * Zeigt die angegebenen Fehlertexte an.
	 * 
	 * @param fehlerTexte
	 *            Fehlermeldungen, die angezeigt werden sollen
	 */
	private void zeigeFehlertexteAn(List<String> fehlerTexte)
	{
		// Precondition: at least one text. The converter yields one text per result, and the
		// caller checks for an empty list first.
		Contract.require(!fehlerTexte.isEmpty(), "Fehlertexte vorhanden");

		Meldung meldung = null;

		// A single text becomes one warning. Two or more are shown as a list under the same title
		// parameter.
		if (fehlerTexte.size() == 1)
		{
			meldung = new Meldung(fehlerTexte.get(0), MeldungArt.WARNUNG, getKonfig().getParam(
					"Warnung.Pruefung"));
		} else
		{
			meldung = new ListeMeldung(getKonfig().getParam("Warnung.Pruefung"), fehlerTexte);
		}

		MeldungProzessorNG.verarbeiteMeldung(meldung, null);
	}

	/**
	 * Wandelt die CheckResults in Fehlertexte um, jeweils mit vorangestelltem Material, falls vorhanden.
	 * 
	 * @param resultList
	 *            Resultat aus der Integritaetspruefung als Liste von CheckResults
	 * @return konvertierte Fehlertexte
	 */
	private List<String> convertCheckResultsToFehlerTexte(List<CheckResult> resultList)
	{
		List<String> fehlerTexte = new ArrayList<String>();
		CheckResult cr = null;

		for (Iterator<CheckResult> iter = resultList.iterator(); iter.hasNext();)
		{
			cr = (CheckResult) iter.next();
			// With material A and text B the entry reads "A: B". Without a material it is just B.
			fehlerTexte.add(cr.getMaterial() != null	? cr.getMaterial() + ": "
														+ cr.getMeldungsText()
														: cr.getMeldungsText());
		}

		return fehlerTexte;
	}

	/**
	 * Liefert die Konfiguration.
	 * 
	 * @return die Konfiguration
	 */
	protected Konfig getKonfig()
	{
		return konfig;
	}

	/**
	 * Prueft, ob sich das Material geaendert hat und deswegen Validierung benoetigt.
	 * 
	 * @return true, wenn Aenderungen in das Material geflossen sind
	 */
	public boolean isDirty()
	{
		return dirty;
	}

	/**
	 * Setzt das Material als dirty. Setzt man es als clean, werden auch alle Subbearbeiter
	 * auf clean gesetzt.
	 * 
	 * @param isDirty
	 *            true, wenn Aenderungen in das Material geflossen sind
	 */
	protected void setDirty(boolean isDirty)
	{
		dirty = isDirty;

		// Setting true changes only this flag. Setting false also clears every NG child
		// recursively.
		if (isDirty == false)
		{
			setClean();
		}
	}

	/**
	 * Setzt dirty rekursiv wieder zurueck.
	 */
	private void setClean()
	{
		Iterator iterator = subFPs().iterator();
		Object subFP;
		while (iterator.hasNext())
		{
			subFP = (Object) iterator.next();
			// Only NG children are reset. Each of them recurses into its own children.
			if (subFP instanceof FpObjectBearbeiterNG)
			{
				((FpObjectBearbeiterNG) subFP).setDirty(false);
			}
		}
	}

	/**
	 * Setzt die Konfiguration. Wird keine uebergeben, wird sie von der KonfigFactory geholt.
	 * Anschliessend werden die eigenen Parameterquellen hinzugefuegt.
	 * 
	 * @param newKonfig
	 *            die Konfig
	 */
	private void setKonfig(Konfig newKonfig)
	{
		if (newKonfig == null)
		{
			newKonfig = KonfigFactory.getKonfig();
		}

		// eigene Parameterquellen hinzufuegen
		addParamSources(newKonfig);

		konfig = newKonfig;
	}

	public static final String RCS_REVISION = "$Revision: 459014 $";
}
