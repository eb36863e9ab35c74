package DE.gardetro.jwam.tools.bearbeiter;

import DE.gardetro.jwam.tools.FpObject;
import DE.gardetro.jwam.util.FieldChange;
import DE.gardetro.util.bproxy.CheckResultList;
import DE.gardetro.util.help.HelpSystem;

import de.jwam.handling.toolconstruction.observation.evtObject;
import de.jwam.handling.toolconstruction.request.RequestHandler;
import de.jwam.lang.contract.Contract;

import java.util.Iterator;
import java.util.List;

/**
 * Operationen des Bearbeiters.
 * Folgende Schnittstellen werden definiert:
 * 1. {@link FpObjectBearbeiter Funktionalit&auml;t des Bearbeiters mit
 * dynamischer Benutzung von Businessobjekt und Businessobjekt-Proxy}.
 * 2. {@link IpObjectBearbeiter Interaktion des Objektbearbeiters mit
 * dynamischer Benutzung von Businessobjekt und Businessobjekt-Proxy}.
 *
 */
public abstract class FpObjectBearbeiter extends FpObject implements DirtySender, IFpObjectBearbeiter
{
	/**
	 * Das Human-Interface.
	 */
    private IpObjectBearbeiter ip;

    /**
     * Konstruktor.
     *
     * @param parent Der Parent-RequestHandler.
     * @param name   Der Name.
     */
    public FpObjectBearbeiter(RequestHandler parent, String name)
	{
		super(parent, name);
    }

	/**
	 * Setzt das fuer die Anzeige zu benutzende Objekt.
	 * @param object konkret angezeigtes Objekt
	 */
	public void setObject(Object object)
	{
	}

	/**
	 * Created lazily by getSubToolDirtyEvent. Read it only through that getter.
	 */
	private evtObject subToolDirtyEvent;

	/**
	 * Meldet ueber das SubToolDirty-Event, dass ein untergeordneter Bearbeiter geaendert wurde.
	 *
	 * Force: Nein
	 */
	public void subToolDirty()
	{
		getSubToolDirtyEvent().announce();
	}

    /**
	 * Informiert den Bearbeiter, dass der Nutzer Daten geaendert hat. Fuer jedes nutzerHatGeaendert wird
	 * ein Request verschickt.
     */
    @Override
    public void nutzerHatGeaendert()
	{
        // A ReqSetDirty is sent on every call, unlike the NG variant, which reports only the first
        // change.
        nutzerHatGeaendert(null);
    }

	/**
	 * Verschickt einen ReqSetDirty mit der Feldaenderung an den RequestHandler, falls vorhanden.
	 */
	@Override
	public void nutzerHatGeaendert(FieldChange fieldChangeObject)
	{
		// Without a request handler the change is not reported at all and the status stays
		// unchanged.
		if(requestHandler() != null)
		{
			requestHandler().handle(new ReqSetDirty(this, getDokumentArt(), fieldChangeObject));
		}
	}

    /**
	 * Liefert, ob die zugehoerige Oberflaeche im Lesemodus ist.
	 */
	public boolean isLesen()
	{
        // All status queries and changes delegate to the IP, so setIp must have been called before
        // any of them.
        return getIp().isLesen();
    }

    /**
     * Liefert, ob die zugehoerige Oberflaeche im Status CLEAN ist.
     */
    public boolean isClean()
	{
        return getIp().isClean();
    }

    /**
	 * Liefert, ob die zugehoerige Oberflaeche im Status DIRTY ist.
     */
    public boolean isDirty()
	{
        return getIp().isDirty();
    }

    /**
	 * Force: nein.
     */
    public void setLesen()
	{
        getIp().setLesen();
    }

    /**
	 * Force: nein.
     */
    public void setClean()
	{
        getIp().setClean();
    }

    /**
     * Force: nein.
     */
    public void setDirty()
	{
        getIp().setDirty();
    }

    /**
	 * Prueft, ob dieser und alle untergeordneten Bearbeiter nicht geaendert wurden.
     *
     * @return wahr, wenn weder dieser noch ein untergeordneter Bearbeiter DIRTY ist.
     */
    public boolean isAllClean()
	{
        // wenn der Bearbeiter nicht direkt clean ist, sind auch noch nicht alle Objekte gespeichert
        if(isDirty())
		{
            return false;
        }

        // selber ist clean --> Kinder muessen getestet werden
        Iterator iterator = subFPs().iterator();

        while(iterator.hasNext())
		{
            Object subFP = iterator.next();

            // Recursion covers only FpObjectBearbeiter children. Other sub-FPs, including
            // FpObjectBearbeiterNG, are skipped and count as clean.
            if(subFP instanceof FpObjectBearbeiter)
			{
				// ist eine Bearbeitungseinheit nicht clean, dann sind wir das auch nicht
                if(!((FpObjectBearbeiter) subFP).isAllClean())
				{
                    return false;
                }
            }
        } // ende while fuer subFPs

        return true;
    }

	/**
	 * Aktualisiert das Material mit den Benutzereingaben und validiert schliesslich die Proxies.
	 *
	 * @param resultList wenn neue Fehler auftreten werden diese Hier zugefuegt (bzw. nur korrekt markiert).
	 * @see #updateAndValidateProxyFromGUI(CheckResultList resultList)
	 */
	@Override
	public void updateAndValidateMaterialFromGUI(CheckResultList resultList)
	{
		// In this proxy-based variant the material is refreshed through the proxies.
		updateAndValidateProxyFromGUI(resultList);
	}


	/**
     * Liest die Proxies aus der GUI und validiert diese. Dabei wird die folgende Reihenfolge eingehalten:
     *
     * <OL>
	 * <LI>alle untergeordneten Bearbeiter.
     * <LI>der momentane Bearbeiter.
     * <LI>die Proxies dieses Bearbeiters.
     * </OL>
     *
     * @param resultList wenn neue Fehler auftreten werden diese Hier zugefuegt (bzw. nur korrekt markiert).
     */
    public void updateAndValidateProxyFromGUI(CheckResultList resultList)
	{
        // Fails the contract on null. The same list is shared by the whole subtree.
        Contract.requireNotNull(resultList, "resultList");

    	Iterator iterator = subFPs().iterator();

        while(iterator.hasNext())
		{
            Object subFP = iterator.next();

            // Any IFpObjectBearbeiter child is included, so NG editors below are filled and
            // validated too, unlike in isAllClean.
            if(subFP instanceof IFpObjectBearbeiter)
			{
                // untergeordnete Bearbeiter fuellen und validieren vor sich selbst
                ((IFpObjectBearbeiter) subFP).updateAndValidateMaterialFromGUI(resultList);
            }
        }

        // den eigenen Bearbeiter
        getIp().updateProxyFromGUI();
		// Runs after all children and after this editor's own proxy was read from the GUI.
		validateProxy(resultList);
	}

    /**
     * Kopiert die Daten des Proxies in das BO. Dabei wird die folgende Reihenfolge eingehalten:
     *
     * <OL>
     * <LI>der momentane Bearbeiter.
     * <LI>alle untergeordneten Bearbeiter.
     * </OL>
     */
    public void updateBOFromProxy()
	{
	    // Parent first: this editor's BO is written before the children's. boUpdated is announced
	    // only after the whole subtree is done.
	    doUpdateBOFromProxy();

		Iterator iterator = subFPs().iterator();

        // die subFPs-Proxies
        while(iterator.hasNext())
		{
            Object subFP = iterator.next();

            // untergeordnete Bearbeiter fuellen
            if(subFP instanceof FpObjectBearbeiter)
			{
                ((FpObjectBearbeiter) subFP).updateBOFromProxy();
            }
       	}

		// Event ueber Aenderung absetzen
	    getBOUpdatedEvent().announce();
    }

    /**
     * Liefert das Event, das nach dem Aktualisieren des BOs aus den Proxies ausgeloest wird.
     *
     * @return das Event.
     */
	public evtObject getBOUpdatedEvent()
	{
		return event("boUpdated");
	}

    /**
     * Prueft die Proxies auf ihre Integritaet,
     * d.h. es wird auf alle Bearbeiter die Methode
     * {@link #doCheckProxy doCheckProxy} aufgerufen.
     *
     * @param resultList die zu fuellende Resultatliste.
     * @param fpList die Liste der Bearbeiter, die wegen Fehler eingegraut dargestellt werden sollen.
     */
	@Deprecated
	public void checkProxy(List resultList, List fpList)
	{
        Contract.requireNotNull(resultList, "resultList");
        Contract.requireNotNull(fpList, "fpList");

        // den eigenen Bearbeiter
        doCheckProxy(resultList);

		// Adds this editor only if errors exist and no editor is recorded yet. Because resultList
		// is shared across the tree, later editors are never added.
		if(resultList.size() > 0 && fpList.size() == 0)
		{
			// resultList ueber den obersten Bearbeiter einstellen
			fpList.add(this);
		}

        // die subFPs-Proxies validieren
		Iterator iterator = subFPs().iterator();

        while(iterator.hasNext())
		{
            Object subFP = iterator.next();

            // untergeordnete Bearbeiter fuellen und validieren
            if(subFP instanceof FpObjectBearbeiter)
			{
                ((FpObjectBearbeiter) subFP).checkProxy(resultList, fpList);
            }
        }
    }

    /**
	 * Oeffnet das HILFE-Fenster.
     */
    @Override
    public void allgHilfe()
	{
        HelpSystem.getInstance().openHelpBroker();
    }

    /**
	 * Veraltete Hook-Operation. Default-Implementierung ist leer.
     *
     * Force: Nein
     */
    @Deprecated
    protected void schreibeBusinessObject()
	{
    }

    /**
     * Veraltete Hook-Operation zum Validieren der Business-Objekte. Default-Implementierung ist leer.
     */
    @Deprecated
    protected void validiereBusinessObjekte(List resultList)
	{
    }

    /**
     * Fuellt und validiert die Proxies dieses Bearbeiters.
     *
     * @param resultList wenn neue Fehler auftreten werden diese Hier zugefuegt (bzw. nur korrekt markiert).
     */
    @Deprecated
    protected void fuelleUndValidiereProxies(List resultList)
	{
        // Own editor first, then children. This is the reverse of updateAndValidateProxyFromGUI.
        Contract.requireNotNull(resultList, "resultList");

        // den eigenen Bearbeiter
        doFuelleUndValidiereProxies(resultList);

        Iterator iterator = subFPs().iterator();

        // die subFPs-Proxies validieren
        while(iterator.hasNext())
		{
            Object subFP = iterator.next();

            // untergeordnete Bearbeiter fuellen und validieren
            if(subFP instanceof FpObjectBearbeiter)
			{
                ((FpObjectBearbeiter) subFP).fuelleUndValidiereProxies(resultList);
            }
        }
    }

    /**
	 * Liefert die Dokumentart, die mit dem ReqSetDirty verschickt wird.
     *
     * @return die Dokumentart, in der Default-Implementierung <code>null</code>.
     */
    protected String getDokumentArt()
	{
        return null;
    }

    /**
     * Behandelt den ReqSetDirty: setzt den Bearbeiter auf DIRTY und meldet dies nach oben.
     */
    protected void handleReqSetDirty(ReqSetDirty req)
	{
        Contract.requireNotNull(req, "req");
        // Precondition: the request must not be handled yet. Handling it a second time fails the
        // contract.
        Contract.require(!req.isHandled(), "request wasn't handled");

        // DIRTY is set before subToolDirty announces, so observers of the event already see the
        // new status.
        setDirty();

        // Der Strang der modifizierten Daten muss nach oben propagiert werden
        subToolDirty();
    }
	
	/**
     * Hook-Operation zum Aktualisieren des BOs aus den Proxies. Default-Implementierung ist leer.
     */
    protected void doUpdateBOFromProxy()
	{
    }

    /**
     * Hook-Operation zum Validieren der Proxies. Default-Implementierung ist leer.
     *
     * @param resultList wenn neue Fehler auftreten werden diese Hier zugefuegt (bzw. nur korrekt markiert).
	 */
    protected void validateProxy(CheckResultList resultList)
	{
    }
	
	/**
     * Hook-Operation zum Check der Integritaet-Proxies.
     * Default-Implementierung ist leer.
     */
    @Deprecated
    protected void doCheckProxy(List resultList)
	{
    }
	
	/**
     * Hook-Operation zum Fuellen und Validieren der Proxies
     * nachdem das BO ausgelesen wurde.
     * Default-Implementierung ist leer.
     */
    @Deprecated
    protected void doFuelleUndValidiereProxies(List resultList)
	{
    }

	/**
	 * Liefert die Human-Interface-Komponente.
	 * @return Human-Interface-Komponente
	 */
	protected IpObjectBearbeiter getIp()
	{
		return ip;
	}

	/**
	 * Setzt die Human-Interface-Komponente.
	 * @param ip Human-Interface-Komponente
	 */
	protected void setIp(IpObjectBearbeiter ip)
	{
		this.ip = ip;
	}

	public evtObject getSubToolDirtyEvent()
	{
		// Lazy creation, so the event object is built once and reused.
		if (subToolDirtyEvent == null)
		{
			subToolDirtyEvent = event("subToolDirty");
		}

		return subToolDirtyEvent;
	}

    public static final String RCS_REVISION = "$Revision: 509642 $";

}
