/*
 * The GUI side of an object editor, paired with an FpObjectBearbeiter functional part. The
 * constructor registers with that part, subscribes to three of its events and attaches a
 * field-change command to the root component. Each user edit then runs through nutzerHatGeaendert,
 * which marks this editor dirty and passes the change to the functional part. The status
 * (read-only, clean, dirty) lives in one field. setLesen, setClean, unuseMaterial and
 * updateAndValidateProxyFromGUI recurse into sub IPs that are IpObjectBearbeiter; setDirty does
 * not. Subclasses hook in through the empty do* and update methods.
 */
package DE.gardetro.jwam.tools.bearbeiter;

import DE.gardetro.jwam.gui.interaction.IfRootComponent;
import DE.gardetro.jwam.tools.IpObject;
import DE.gardetro.jwam.util.CmdAusfuehrerFieldChange;
import DE.gardetro.jwam.util.FieldChange;
import DE.gardetro.util.bproxy.CheckResultList;
import DE.gardetro.util.degexception.ExceptionManager;

import de.jwam.handling.toolconstruction.observation.EventReaction;
import de.jwam.handling.toolconstruction.observation.evtObject;
import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;
import de.jwamx.technology.iafpf.interaction.ifFillInDomainValue;

import java.util.Iterator;

/**
 * Basis der GUI für die Bearbeitung von Objekten.
 */
public abstract class IpObjectBearbeiter extends IpObject implements BearbeiterKonstanten, StatusInhaber {
  public static final String RCS_REVISION = "$Revision: 278617 $";
  private IfRootComponent rootComponent;
  // 0 = lesen, 1 = clean, 2 = dirty
  private int status = 0;

  public IpObjectBearbeiter(IAFContext iafContext, FpObjectBearbeiter fp) {
    super(iafContext, fp);

    try {
      // Registers this GUI part with the functional part before any listener is attached.
      fp.setIp(this);

      fp.materialUpdatedEvent().register(new EventReaction() {
        public void update(evtObject evt) {
          reactOnMaterialUpdated(evt);
        }
      });

      fp.materialReleasedEvent().register(new EventReaction() {
        public void update(evtObject evt) {
          reactOnMaterialRelease(evt);
        }
      });

      fp.getSubToolDirtyEvent().register(new EventReaction() {
        public void update(evtObject evt) {
          reactOnSubToolDirty(evt);
        }
      });

      // getNameOfRootComponent is called from the constructor, before subclass fields are
      // initialised, so an override must not depend on subclass instance fields.
      rootComponent = findIfRootComponent(getNameOfRootComponent(), false);

      // Every field change in the root component arrives here with a FieldChange, so it takes the
      // non-null path of nutzerHatGeaendert and always reaches the functional part.
      rootComponent.attachFieldChangeCommand(new CmdAusfuehrerFieldChange(getAusfuehrer()) {
        public void ausfuehren() {
          IpObjectBearbeiter.this.nutzerHatGeaendert(getChangeObj());
        }
      });
    }
    catch (Exception ex) {
      // A failure is reported and shown, and construction still finishes, so any wiring after the
      // failing step is left undone.
      ExceptionManager.getManager().addException(ex);
      ExceptionManager.getManager().showDialog();
    }
  }

  public boolean isLesen() {
    return getStatus() == STATUS_LESEN;
  }

  public boolean isClean() {
    return getStatus() == STATUS_CLEAN;
  }

  public boolean isDirty() {
    return getStatus() == STATUS_DIRTY;
  }

  public void setLesen() {
    // The own status and hook come first, then each sub IP that is an IpObjectBearbeiter; other
    // sub IPs are skipped.
    setStatus(STATUS_LESEN);
    doSetLesen();
    Iterator it = subIPs().iterator();
    while (it.hasNext()) {
      Object subIP = it.next();
      if (subIP instanceof IpObjectBearbeiter) {
        ((IpObjectBearbeiter) subIP).setLesen();
      }
    }
  }

  public void setClean() {
    setStatus(STATUS_CLEAN);
    doSetClean();
    Iterator it = subIPs().iterator();
    while (it.hasNext()) {
      Object subIP = it.next();
      if (subIP instanceof IpObjectBearbeiter) {
        ((IpObjectBearbeiter) subIP).setClean();
      }
    }
  }

  public void setDirty() {
    // The early return keeps doSetDirty from running again while already dirty. Unlike setLesen
    // and setClean, the dirty state is not pushed to sub IPs.
    if (isDirty()) {
      return;
    }
    setStatus(STATUS_DIRTY);
    doSetDirty();
  }

  /** Die GUI wird über eine Änderung informiert, setzt den status auf DIRTY und
      teilt dies dem FunktionalenPart mit. */
  public void nutzerHatGeaendert() {
    // A null change is unspecified, so once dirty, further calls do nothing.
    nutzerHatGeaendert(null);
  }

  /**
   * Die GUI wird über eine Änderung informiert, setzt den status auf DIRTY und
   * teilt dies dem FunktionalenPart mit.
   *
   * @param fieldChangeObject FieldChange
   */
  public void nutzerHatGeaendert(FieldChange fieldChangeObject) {
    // Wenn fieldChangeObject null ist gehen wir von einer "unspezifizierten"
    // Änderung (z.B. Tabelle geändert) aus.
    // In diesem Fall muss der IP nicht mehrfach den Status DIRTY bekommen.
    // Wenn jedoch fieldChangeObject nicht null ist, wird die Änderung
    // dennoch an das FP weitergeleitet.
    if (fieldChangeObject == null && isDirty()) {
      return;
    }
    setDirty();
    // Runs even when already dirty if a FieldChange was given, so each concrete field change
    // reaches the functional part.
    functionalPart().nutzerHatGeaendert(fieldChangeObject);
  }

  public void unuseMaterial() {
    // The own hook runs before the sub IPs, the reverse of the order in
    // updateAndValidateProxyFromGUI.
    doUnuseMaterial();
    Iterator iterator = subIPs().iterator();
    while (iterator.hasNext()) {
      Object subIP = iterator.next();
      if (subIP instanceof IpObjectBearbeiter) {
        ((IpObjectBearbeiter) subIP).unuseMaterial();
      }
    }
  }

  public void reactOnMaterialUpdated(evtObject evt) {
    updateGUI();
  }

  public void reactOnMaterialRelease(evtObject evt) {
  }

  public void updateProxyFromGUI() {
  }

  public void doUpdateProxyFromGUI() {}

  public void updateAndValidateProxyFromGUI(CheckResultList resultList) {
    Contract.requireNotNull(resultList, "resultList");
    // Sub IPs are updated and validated first, so when this editor validates, the children's
    // proxies already hold the GUI values. All results gather in the one list passed down.
    Iterator iterator = subIPs().iterator();
    while (iterator.hasNext()) {
      Object subIP = iterator.next();
      if (subIP instanceof IpObjectBearbeiter) {
        ((IpObjectBearbeiter) subIP).updateAndValidateProxyFromGUI(resultList);
      }
    }
    // anschließend wird das eigene proxy aktualisiert
    updateProxyFromGUI();
    validateProxy(resultList);
  }

  public void close() {
    // Detaches the field-change command before the base class closes, so no late edit triggers
    // nutzerHatGeaendert.
    rootComponent.detachFieldChangeCommand();
    super.close();
  }

  protected void validateProxy(CheckResultList resultList) {
  }

  protected void doSetClean() {}

  protected void doSetDirty() {}

  protected void doSetLesen() {}

  protected void doUnuseMaterial() {
  }

  protected void updateGUI() {
  }

  /** Diese Methode ist deprecated. */
  @Deprecated
  protected void doSchreibeProxy() {};

  // überladen für Sonderfall, z.B. Table
  protected void reactOnSubToolDirty(evtObject evt) {
    // Any subtool dirty event only marks this editor dirty; unlike nutzerHatGeaendert, it does not
    // notify the functional part.
    setDirty();
  }

  protected final static void setValueForIF(ifFillInDomainValue ifa, DomainValue value) {
    // A null value clears the field instead of setting it.
    if (value == null) {
      ifa.clear();
    }
    else {
      ifa.setDomainValue(value);
    }
  }

  protected void setStatus(int status) {
    this.status = status;
  }

  protected int getStatus() {
    return status;
  }

  protected FpObjectBearbeiter functionalPart() {
    // The cast holds because the constructor only accepts an FpObjectBearbeiter.
    return (FpObjectBearbeiter) super.functionalPart();
  }


  protected String getNameOfRootComponent() {
    // The default component name; subclasses override it to look up a different root component.
    return "rootcomponent";
  }
  
}
