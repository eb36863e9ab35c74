package DE.gardetro.jwam.tools.auswahl;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.gui.WindowIAFContext;
import DE.gardetro.jwam.gui.interaction.IfSingleSelection;
import DE.gardetro.jwam.tools.IpObject;
import DE.gardetro.jwam.util.CmdAusfuehrerActivate;

import de.jwam.handling.toolconstruction.observation.EventReaction;
import de.jwam.handling.toolconstruction.observation.evtObject;
import de.jwam.lang.contract.Contract;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;
import de.jwamx.technology.iafpf.interaction.ifActivator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Praesentationskomponente fuer {@link FpWizard}
 * <p>
 * Jede Karte wird mit {@link #addCard(String)} eingetragen und kann mit
 * {@link #setCardEnabled(String, boolean)} aktiviert bzw. deaktiviert werden.
 * </p>
 * <p>
 * Es werden nur aktivierte Karten angesteuert.
 * </p>
 *  
 */
public abstract class IpWizard extends IpObject
{
  public static final String RCS_REVISION = "$Revision: 509642 $";

  /**
   * Initialisiert das IpWizard. Bei jeder Materialaenderung wird
   * {@link #enableCards()} aufgerufen, welche die aktiven Karten festlegt.
   */
  public IpWizard(IAFContext guiContext,
      FpWizard inWizard)
  {
    super(guiContext, inWizard);
    initIAFs(guiContext);
    // Must run after initIAFs, because initCommands attaches commands to the buttons found there.
    initCommands();

    inWizard.materialUpdatedEvent().register(
        new EventReaction()
        {
          public void update(
              evtObject evt)
          {
            reactOnMaterialUpdated();
          }
        });
  }

  
  
  /**
   * Aktualisiert die Gui wenn neues Material in Wizard draufkommt
   */
  protected void reactOnMaterialUpdated()
  {
    getTitleDisplay().setValue(getKonfig().getParam("Tool.Titel"));

    // The cards are enabled first, because the button states depend on the set of enabled cards.
    enableCards();
    enableButtons();
  }
  
  /**
   * aktiviert Buttons "enabled"-abhaengig (bestimmt durch {@link #previousCard()} {@link #nextCard()})
   */
  protected void enableButtons()
  {
    ifButtonZurueck.setEnabled(previousCard() != null);
    ifButtonWeiter.setEnabled(nextCard() != null);
    // Fertig is enabled exactly when Weiter is not. Example: cards [A, B, C], current B, C
    // disabled: nextCard is null, so Weiter is off and Fertig is on.
    ifButtonFertig.setEnabled(nextCard() == null);
  }
  
  /**
   * Legt fest, welche Karten aktiviert sind
   * (siehe {@link #setCardEnabled(String, boolean)}).
   */
  protected abstract void enableCards();

  /**
   * Karte mit Namen <CODE>cardName</CODE> wird aktiviert bzw. deaktiviert, falls
   * <CODE>enabled</CODE> false
   */
  protected void setCardEnabled(String cardName, boolean enabled)
  {
    Contract.requireNotNull(cardName, "cardName");
    // The current card can never be disabled. Enabling a card twice, or disabling a card that is
    // not enabled, has no effect.
    Contract.require(enabled || !cardName.equals(getCurrentCard()),
        "aktuelle Karte wird nicht deaktiviert");
    
    if (enabled)
      enabledCards.add(cardName);
    else
      enabledCards.remove(cardName);
  }


  /**
   * @return true, wenn Karte <CODE>cardName</CODE> aktiviert ist
   */
  private boolean isCardEnabled(String cardName)
  {
    return enabledCards.contains(cardName);
  }

  /**
   * @return the previous card of current card, if no previous card <code>null</code> is returned.
   */
  protected String previousCard()
  {
    // If the current card is not in the list, indexOf returns -1. previousCard then returns null,
    // and nextCard returns the first enabled card.
    int index = this.cards.indexOf(getCurrentCard());

    for (int i = index - 1; i >= 0; i--)
    {
      String cardName = (String) this.cards.get(i);
      if (isCardEnabled(cardName))
      {
        return cardName;
      }
    }
    return null;
  }

  /**
   * @return the next card of current card, if no next card <code>null</code> is returned.
   */
  protected String nextCard()
  {
    int index = this.cards.indexOf(getCurrentCard());
    for (int i = index + 1; i < this.cards.size(); i++)
    {
      String cardName = (String) this.cards.get(i);
      if (isCardEnabled(cardName))
      {
        return cardName;
      }
    }
    return null;
  }

  /**
   * @return Returns the cards.
   */
  public List getCards()
  {
    // Returns the list itself, so changes through it change the navigation order.
    return this.cards;
  }

  /**
   * Wechselt zur vorigen Karte
   */
  public void zurueck()
  {
    Contract.requireNotNull(previousCard(), "previousCard");
    String cardName = previousCard();
    // The card is selected in the GUI first, then recorded as current. The buttons are refreshed
    // last so they reflect the new position.
    ifCards.select(cardName);
    setCurrentCard(cardName);
    enableButtons();
  }

  /**
   * Wechselt zur naechsten Karte
   */
  public void weiter()
  {
    Contract.requireNotNull(nextCard(), "nextCard");
    String cardName = nextCard();
    ifCards.select(cardName);
    setCurrentCard(cardName);
    enableButtons();
  }

  /**
   * Fertigstellen, macht top Level Fp die Arbeit.
   */
  public void fertigstellen()
  {
    getFp().fertigstellen();
  }

  /**
   * Holt die IAF Elemente aus dem Fenster-Context.
   */
  protected void initIAFs(IAFContext iafContext)
  {
    // All lookups go through the window context; it must contain each of these names, or the
    // attach calls in initCommands fail.
    ifCards = (IfSingleSelection) ((WindowIAFContext) context())
        .interactionForm(IfSingleSelection.class, "cardPanel");
    this.ifButtonZurueck = (ifActivator) ((WindowIAFContext) context())
        .interactionForm(ifActivator.class, "zurueckButton");
    this.ifButtonWeiter = (ifActivator) ((WindowIAFContext) context())
        .interactionForm(ifActivator.class, "weiterButton");
    this.ifButtonFertig = (ifActivator) ((WindowIAFContext) context())
        .interactionForm(ifActivator.class, "fertigButton");
    this.ifButtonAbbrechen= (ifActivator) ((WindowIAFContext) context())
      .interactionForm(ifActivator.class, "abbrechenButton");
    this.exit= (ifActivator) ((WindowIAFContext) context())
      .interactionForm(ifActivator.class, "exit");
  }

  protected void initCommands()
  {
    ifButtonZurueck
        .attachActivateCommand(new CmdAusfuehrerActivate(getAusfuehrer())
        {
          public void ausfuehren()
          {
            zurueck();
          }
        });
    
    ifButtonWeiter.attachActivateCommand(new CmdAusfuehrerActivate(getAusfuehrer())
    {
      public void ausfuehren()
      {
        weiter();
      }
    });

    ifButtonFertig.attachActivateCommand(new CmdAusfuehrerActivate(getAusfuehrer())
    {
      public void ausfuehren()
      {
        fertigstellen();
      }
    });
    
    cmdObject abbrechenCommand= new CmdAusfuehrerActivate(getAusfuehrer())
      {
        public void ausfuehren()
        {
          getFp().tryToClose();
        }
      };
    // The cancel button and closing the window share one command, and both only ask the tool to
    // close.
    ifButtonAbbrechen.attachActivateCommand(abbrechenCommand);
    exit.attachActivateCommand(abbrechenCommand);
  }

  
  protected Konfig getKonfig()
  {
    if(konfig == null)
      konfig = KonfigFactory.getKonfig("DE.gardetro.jwam.tools.auswahl.WizardRes");
    return konfig;
  }

  /**
   * @return Returns the ifButtonFertig.
   */
  protected ifActivator getIfButtonFertig()
  {
    return ifButtonFertig;
  }

  /**
   * @return Returns the ifButtonZurueck.
   */
  protected ifActivator getIfButtonZurueck()
  {
    return ifButtonZurueck;
  }

  /**
   * @return Returns the ifButtonWeiter.
   */
  protected ifActivator getIfButtonWeiter()
  {
    return ifButtonWeiter;
  }

  /**
   * Liefert FpWizard, das zu diesem IpWizard gehoert.
   */
  private FpWizard getFp()
  {
    return(FpWizard) functionalPart();
  }
  
  protected String getCurrentCard()
  {
    return currentCard;
  }
  
  protected void setCurrentCard(String name)
  {
    this.currentCard= name;
  }
  
  protected void addCard(String cardName)
  {
    // Cards are navigated in the order they were added. With duplicate names, indexOf finds the
    // first one.
    getCards().add(cardName);
  }


  
  private List cards = new ArrayList();

  private Set enabledCards = new HashSet();

  private String currentCard;

    
  private Konfig konfig;
    
  private ifActivator ifButtonAbbrechen;
    
  private ifActivator ifButtonFertig;

  private ifActivator ifButtonZurueck;

  private ifActivator ifButtonWeiter;
    
  private ifActivator exit;
    
  private IfSingleSelection ifCards;
}
