package DE.gardetro.jwam.tools.bearbeiter;

import DE.gardetro.util.ausfuehrer.Aktion;

import de.jwam.handling.toolconstruction.observation.EventReaction;
import de.jwam.handling.toolconstruction.observation.evtObject;
import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;
import de.jwamx.technology.iafpf.interaction.ifActivator;

/**
 * Interaktionskomponente des Listenbearbeiters mit den Aktionen Neu und Loeschen.
 */
public abstract class IpListBearbeiter
			   extends
				   IpObjectBearbeiter
{
	/** Activator fuer Neu. */
    private ifActivator neuActivator;
	/** Activator fuer Loeschen. */
    private ifActivator loeschenActivator;

	/** Kommando beim Betaetigen von Neu. */
	cmdActivate neuCommand;
	/** Kommando beim Betaetigen von Loeschen. */
	cmdActivate loeschenCommand;

    public IpListBearbeiter(final IAFContext iAFContext, FpListBearbeiter fp)
	{
        super(iAFContext, fp);

        // Both activators are used right after lookup, so the context must provide neu and
        // loeschen.
        neuActivator = findIfActivator("neu", false);
        loeschenActivator = findIfActivator("loeschen", false);

        neuActivator.attachActivateCommand(getNeuCommand());
        loeschenActivator.attachActivateCommand(getLoeschenCommand());

		// The listeners read lastAdded and lastRemoved from the FP, which sets them before
		// announcing these events.
		fp.objectAddedEvent().register(new EventReaction()
		{
			public void update(evtObject evt)
			{
				reactOnObjectAdded(((FpListBearbeiter)functionalPart()).getLastAddedObject());
			}
		});

		fp.objectRemovedEvent().register(new EventReaction()
		{
			public void update(evtObject evt)
			{
				reactOnObjectRemoved(((FpListBearbeiter)functionalPart()).getLastRemovedObject(),
									 ((FpListBearbeiter)functionalPart()).getLastRemovedIndex());
			}
		});
    }

	@Override
	public void close()
	{
		// Commands are detached before super.close, while the activators are still reachable.
		neuActivator.detachActivateCommand();
		loeschenActivator.detachActivateCommand();

		super.close();
	}

	/** Callback bei Betaetigung von Neu. */
    public void neuBetaetigt(cmdActivate cmd)
	{
        // Neu runs only while its activator is enabled. doSetLesen disables it.
        if(neuActivator.isEnabled())
		{
            getAusfuehrer().fuehreOhneNeuenThreadAus(new Aktion()
			{
                public void ausfuehren()
				{
					addNewObject();
                }
            });
        }
    }

	/**
	 * Erzeugt ein neues Objekt und meldet dessen durch den Benutzer geaenderten Zustand dem
	 * RequestHandler fuer Material in der FP-Ebene an.
	 */
	public void addNewObject()
	{
		// Dirty is reported only when an object was actually added.
		if (((FpListBearbeiter)functionalPart()).addNewObject())
		{
			nutzerHatGeaendert();
		}
	}

	/** Callback bei Betaetigung von Loeschen. */
    public void loeschenBetaetigt(cmdActivate cmd)
	{
        getAusfuehrer().fuehreOhneNeuenThreadAus(new Aktion()
		{
            public void ausfuehren()
			{
				removeObject();
            }
        });
    }

	/**
	 * Entferne das aktuelle Objekte und informiere den FP.
	 */
	public void removeObject()
	{
		// Uses the selected index from the widget, not the selection stored in the FP.
		if (((FpListBearbeiter)functionalPart()).removeObject(getSelectedIndex()))
		{
			nutzerHatGeaendert();
		}
	}

    /** Aktualisiere das GUI. */
	@Override
	protected void updateGUI()
	{
		select(((FpListBearbeiter)functionalPart()).getSelectedIndex());
    }

	/**
	 * Reagiere auf das Hinzufuegen eines Objektes.
	 * @param obj das hinzugefuegte Objekt
	 */
	protected void reactOnObjectAdded(Object obj)
	{
		updateGUI();
	}

	/**
	 * Reagiere auf das Entfernen eines Objektes.
	 * @param obj das geloeschte Objekt
	 * @param idx der Index des geloeschten Objektes
	 */
	protected void reactOnObjectRemoved(Object obj, int idx)
	{
		((FpListBearbeiter)functionalPart()).setSelectedIndex(idx);
		// The FP selection moves to the removed position, clamped by setSelectedIndex. Removing
		// index 2 from 3 elements leaves 2, so index 2 clamps to 1, the new last element.
		updateGUI();
	}

	protected abstract int getSelectedIndex();

	/** Deaktiviert Neu und Loeschen im Lesemodus. */
	@Override
	protected void doSetLesen()
	{
		getLoeschenActivator().setEnabled(false);
		getNeuActivator().setEnabled(false);
	}

	/** Aktiviert Neu und Loeschen, wenn eine Liste vorhanden ist. */
	@Override
	protected void doSetClean()
	{
		FpListBearbeiter fp = (FpListBearbeiter)functionalPart();

		// Neu and Loeschen are enabled only when a list is set, even if it is empty.
		boolean materialVorhanden = fp.getListe() != null;

		getLoeschenActivator().setEnabled(materialVorhanden);
		getNeuActivator().setEnabled(materialVorhanden);
	}

	/**
     * Selektiert das Listenelement mit dem uebergebenen Index.
     *
     * Force: Nein
     *
     * @param index Der Index des zu selektierenden Listenelements.
     */
    protected abstract void select(int index);

	protected cmdActivate getNeuCommand()
	{
		// Created once per IP and reused, so attaching and detaching always work on the same
		// command.
		if(neuCommand == null)
		{
			neuCommand = new cmdActivate()
			{
				protected void doExecute()
				{
					neuBetaetigt(this);
				};
			};
		}

		return neuCommand;
	}

	private cmdActivate getLoeschenCommand()
	{
		if(loeschenCommand == null)
		{
			loeschenCommand = new cmdActivate()
			{
				protected void doExecute()
				{
					loeschenBetaetigt(this);
				};
			};
		}

		return loeschenCommand;
	}

	/**
	 * @return Returns the neuActivator.
	 */
	protected ifActivator getNeuActivator()
	{
		return neuActivator;
	}

	/**
	 * @return Returns the loeschenActivator.
	 */
	protected ifActivator getLoeschenActivator()
	{
		return loeschenActivator;
	}

	public static final String RCS_REVISION = "$Revision: 509642 $";
}
