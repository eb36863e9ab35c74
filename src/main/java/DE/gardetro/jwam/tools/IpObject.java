/*
 * Builds the interaction part of a tool. On construction it shares one command executor with the
 * functional part and binds optional window widgets (a title, an icon and three status fields)
 * from the interaction context. It then wires help, info and configuration menu entries and
 * toolbar buttons to commands that call back into the FpObject. A family of find methods looks
 * widgets up by name; when an optional widget is absent, it returns a do-nothing Null object, so
 * later code needs no null checks. init fills the slots this part left empty with a parent part's
 * displays and icon, and close detaches the commands before the superclass closes.
 */
package DE.gardetro.jwam.tools;

import DE.gardetro.allg.Konfig;
import DE.gardetro.allg.KonfigFactory;
import DE.gardetro.jwam.gui.interaction.IfCollectedMultiSelection;
import DE.gardetro.jwam.gui.interaction.IfDrag;
import DE.gardetro.jwam.gui.interaction.IfDrop;
import DE.gardetro.jwam.gui.interaction.IfEditableTable;
import DE.gardetro.jwam.gui.interaction.IfIconDisplay;
import DE.gardetro.jwam.gui.interaction.IfListTable;
import DE.gardetro.jwam.gui.interaction.IfModificationIndicator;
import DE.gardetro.jwam.gui.interaction.IfMultiSelection;
import DE.gardetro.jwam.gui.interaction.IfRootComponent;
import DE.gardetro.jwam.gui.interaction.IfScrollpane;
import DE.gardetro.jwam.gui.interaction.IfSingleSelection;
import DE.gardetro.jwam.gui.interaction.IfSlider;
import DE.gardetro.jwam.gui.interaction.IfSortierPanel;
import DE.gardetro.jwam.gui.interaction.IfSplitPane;
import DE.gardetro.jwam.gui.interaction.IfTable;
import DE.gardetro.jwam.gui.interaction.IfTableModel;
import DE.gardetro.jwam.gui.interaction.NullIfActivator;
import DE.gardetro.jwam.gui.interaction.NullIfCollectedMultiSelection;
import DE.gardetro.jwam.gui.interaction.NullIfDrag;
import DE.gardetro.jwam.gui.interaction.NullIfDrop;
import DE.gardetro.jwam.gui.interaction.NullIfEditableTable;
import DE.gardetro.jwam.gui.interaction.NullIfFillInBoolean;
import DE.gardetro.jwam.gui.interaction.NullIfFillInDomainValue;
import DE.gardetro.jwam.gui.interaction.NullIfFillInText;
import DE.gardetro.jwam.gui.interaction.NullIfGenericDomainValueFillIn;
import DE.gardetro.jwam.gui.interaction.NullIfIconDisplay;
import DE.gardetro.jwam.gui.interaction.NullIfListTable;
import DE.gardetro.jwam.gui.interaction.NullIfModificationIndicator;
import DE.gardetro.jwam.gui.interaction.NullIfMultiSelection;
import DE.gardetro.jwam.gui.interaction.NullIfRootComponent;
import DE.gardetro.jwam.gui.interaction.NullIfScrollpane;
import DE.gardetro.jwam.gui.interaction.NullIfSingleSelection;
import DE.gardetro.jwam.gui.interaction.NullIfSlider;
import DE.gardetro.jwam.gui.interaction.NullIfSortierPanel;
import DE.gardetro.jwam.gui.interaction.NullIfSplitPane;
import DE.gardetro.jwam.gui.interaction.NullIfTable;
import DE.gardetro.jwam.gui.interaction.NullIfTableModel;
import DE.gardetro.jwam.gui.interaction.NullIfTextDisplay;
import DE.gardetro.jwam.gui.interaction.NullIfViewImage;
import DE.gardetro.jwam.util.CmdAusfuehrerActivate;
import DE.gardetro.util.DegEnvironment;
import DE.gardetro.util.ausfuehrer.Ausfuehrer;
import DE.gardetro.util.ausfuehrer.AusfuehrerSupport;
import DE.gardetro.util.ausfuehrer.Sperrbar;
import DE.gardetro.util.ausfuehrer.SwingAusfuehrerSupport;
import DE.gardetro.util.degexception.ExceptionManager;
import DE.gardetro.util.gui.ImageFactory;

import de.jwam.handling.toolconstruction.basicconstruction.ToolFunctionality;
import de.jwam.handling.toolconstruction.basicconstruction.ToolInteraction;
import de.jwam.lang.contract.Contract;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.guimanagement.IAFContext;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifFillInBoolean;
import de.jwamx.technology.iafpf.interaction.ifFillInDomainValue;
import de.jwamx.technology.iafpf.interaction.ifFillInText;
import de.jwamx.technology.iafpf.interaction.ifGenericDomainValueFillIn;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;
import de.jwamx.technology.iafpf.interaction.ifViewImage;

import java.awt.Image;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;


/**
 * The functional part is cast to FpObject throughout, so this class must be constructed with an
 * FpObject; any other ToolFunctionality fails with a ClassCastException.
 */
public class IpObject extends ToolInteraction {
  
  /**
   * initAusfuehrer runs outside the try block, so a failure there aborts construction. Failures in
   * widget lookup or command wiring are only reported, and any field assigned after the failing
   * step stays null.
   */
  protected IpObject(IAFContext context, ToolFunctionality fp) {
    super(context, fp);
    // This call must come before initHilfeInteraktion and initKonfigurationInteraktion, because
    // their commands are built from getAusfuehrer, which requires a non-null executor.
    initAusfuehrer();
    try {
      // A dedicated frameTextDisplay is preferred and, once present, is fetched as required.
      // Otherwise the optional widget named frame is used, which may yield a NullIfTextDisplay.
      if (context.hasInteractionForm(ifTextDisplay.class, "frameTextDisplay")) {
        titleDisplay = findIfTextDisplay("frameTextDisplay", true);
      }
      else {
        titleDisplay = findIfTextDisplay("frame", false);
      }
      if (context.hasInteractionForm(ifViewImage.class, "frameIconDisplay")) {
        viewImage = findIfViewImage("frameIconDisplay", true);
        // The icon is loaded only when the widget exists. degIconProperties is already set at this
        // point, because field initializers run before the rest of this constructor body.
        initIcon(((FpObject)fp).getToolDescription().icon());
      }
      else {
        // The widget was just found to be absent, so this yields a NullIfViewImage and sets no
        // icon name.
        viewImage = findIfViewImage("frameIconDisplay", false);
      }
      // The same pattern applies to the IfIconDisplay named frame, which receives an icon URL
      // instead of an image.
      if (context.hasInteractionForm(IfIconDisplay.class, "frame")) {
        viewImageMC = findIfIconDisplay("frame", true);
        initIconDisplay(((FpObject)fp).getToolDescription().icon());
      }
      else {
        viewImageMC = findIfIconDisplay("frame", false);
      }
      // Each slot that has no matching status widget holds a NullIfTextDisplay. init relies on
      // that class to recognise unfilled slots.
      statusDisplay = new ifTextDisplay[MAX_ANZAHL_STATUS_DISPLAYS];
      for (int i = 0; i < MAX_ANZAHL_STATUS_DISPLAYS; i++) {
        setStatusDisplay(i, findIfTextDisplay("statusTextDisplay" + i, false));
      }
      initHilfeInteraktion();
      initKonfigurationInteraktion();
    }
    catch (Exception ex) {
      // The error is shown rather than thrown, so the caller still gets an object, even if it is
      // only partly initialised.
      ExceptionManager.getManager().addAndShow(ex);
    }
  }
  
  /**
   * The null checks cover a constructor that failed before initHilfeInteraktion or
   * initKonfigurationInteraktion assigned these activators.
   */
  public void close() {
    if (menuAllgHilfe != null) {
      menuAllgHilfe.detachActivateCommand();
    }
    if (menuToolHilfe != null) {
      menuToolHilfe.detachActivateCommand();
    }
    if (tbToolHilfe != null) {
      tbToolHilfe.detachActivateCommand();
    }
    if (menuInfo != null) {
      menuInfo.detachActivateCommand();
    }
    if (menuKonfiguration != null) {
      menuKonfiguration.detachActivateCommand();
    }
    if (tbKonfiguration != null) {
      tbKonfiguration.detachActivateCommand();
    }
    // Commands are detached before the superclass closes, so the activators no longer hold this
    // tool's commands once it is closed.
    super.close();
  }
  
  /**
   * For a nested interaction part, each status slot that still holds a NullIfTextDisplay takes
   * superIP's display at the same index. For example, if only statusTextDisplay0 exists here,
   * slots 1 and 2 point at the parent's widgets. The icon is inherited only when this part has no
   * icon name and the parent has one. Because initIcon stores null after a failed load, a failed
   * icon also counts as none.
   */
  protected void init(IpObject superIP) {
    for (int i = 0; i < MAX_ANZAHL_STATUS_DISPLAYS; i++) {
      if (getStatusDisplay(i) instanceof NullIfTextDisplay) {
        setStatusDisplay(i, superIP.getStatusDisplay(i));
      }
    }
    if (getIconName() == null && superIP.getIconName() != null) {
      initIcon(superIP.getIconName());
    }
  }
  
  /**
   * All find methods share this pattern. If required is false and the context has no form of that
   * type and name, a fresh Null object is returned. Otherwise, the context's interactionForm
   * result is cast to the requested type, so a widget of the wrong type surfaces as a
   * ClassCastException.
   */
  protected IfScrollpane findIfScrollpane(String name, boolean required) {
    IAFContext iafContext = (IAFContext)context();
    if (!required && !iafContext.hasInteractionForm(IfScrollpane.class, name)) {
      return new NullIfScrollpane();
    }
    else {
      return (IfScrollpane)iafContext.interactionForm(IfScrollpane.class, name);
    }
  }
  
  protected IfTable findIfTable(String name, boolean required) {
    IAFContext iafContext = (IAFContext)context();
    if (!required && !iafContext.hasInteractionForm(IfTable.class, name)) {
      return new NullIfTable();
    }
    else {
      return (IfTable)iafContext.interactionForm(IfTable.class, name);
    }
  }
  
  protected IfListTable findIfListTable(String name, boolean required) {
    IAFContext iafContext = (IAFContext)context();
    if (!required && !iafContext.hasInteractionForm(IfListTable.class, name)) {
      return new NullIfListTable();
    }
    else {
      return (IfListTable)iafContext.interactionForm(IfListTable.class, name);
    }
  }
  
  protected IfEditableTable findIfEditableTable(String name, boolean required) {
    IAFContext iafContext = (IAFContext)context();
    if (!required && !iafContext.hasInteractionForm(IfListTable.class, name)) {
      return new NullIfEditableTable();
    }
    else {
      return (IfEditableTable)iafContext
              .interactionForm(IfEditableTable.class, name);
    }
  }
  
  protected IfTableModel findIfTableModel(String name, boolean required) {
    IAFContext iafContext = (IAFContext)context();
    if (!required && !iafContext.hasInteractionForm(IfTableModel.class, name)) {
      return new NullIfTableModel();
    }
    else {
      return (IfTableModel)iafContext.interactionForm(IfTableModel.class, name);
    }
  }
  
  protected IfDrag findIfDrag(String name, boolean required) {
    IAFContext iafContext = (IAFContext)context();
    if (!required && !iafContext.hasInteractionForm(IfDrag.class, name)) {
      return new NullIfDrag();
    }
    else {
      return (IfDrag)iafContext.interactionForm(IfDrag.class, name);
    }
  }
  
  protected IfDrop findIfDrop(String name, boolean required) {
    IAFContext iafContext = (IAFContext)context();
    if (!required && !iafContext.hasInteractionForm(IfDrop.class, name)) {
      return new NullIfDrop();
    }
    else {
      return (IfDrop)iafContext.interactionForm(IfDrop.class, name);
    }
  }
  
  protected IfSingleSelection findIfSingleSelection(String name, boolean required) {
    IAFContext iafContext = (IAFContext)context();
    if (!required && !iafContext.hasInteractionForm(IfSingleSelection.class, name)) {
      return new NullIfSingleSelection();
    }
    else {
      return (IfSingleSelection)iafContext.interactionForm(
              IfSingleSelection.class, name);
    }
  }
  
  protected IfSortierPanel findIfSortierPanel(String name, boolean required) {
    IAFContext iafContext = (IAFContext)context();
    if (!required && !iafContext.hasInteractionForm(IfSortierPanel.class, name)) {
      return new NullIfSortierPanel();
    }
    else {
      return (IfSortierPanel)iafContext.interactionForm(IfSortierPanel.class, name);
    }
  }
  
  /**
   * The constructor uses this for the title and status fields, so a window may omit any of them
   * without breaking callers of getStatusDisplay or getTitleDisplay.
   */
  protected ifTextDisplay findIfTextDisplay(String name, boolean required) {
    IAFContext iafContext = (IAFContext)context();
    if (!required && !iafContext.hasInteractionForm(ifTextDisplay.class, name)) {
      return new NullIfTextDisplay();
    }
    else {
      return (ifTextDisplay)iafContext.interactionForm(ifTextDisplay.class, name);
    }
  }
  
  protected ifViewImage findIfViewImage(String name, boolean required) {
    IAFContext iafContext = (IAFContext)context();
    if (!required && !iafContext.hasInteractionForm(ifViewImage.class, name)) {
      return new NullIfViewImage();
    }
    else {
      return (ifViewImage)iafContext.interactionForm(ifViewImage.class, name);
    }
  }
  
  protected IfIconDisplay findIfIconDisplay(String name, boolean required) {
    IAFContext iafContext = (IAFContext)context();
    if (!required && !iafContext.hasInteractionForm(IfIconDisplay.class, name)) {
      return new NullIfIconDisplay();
    }
    else {
      return (IfIconDisplay)iafContext.interactionForm(IfIconDisplay.class, name);
    }
  }
  
  /**
   * Every help, info and configuration entry is looked up as optional. A window that lacks, for
   * example, tbToolHilfe gets a NullIfActivator, which still accepts the attach and detach calls
   * made on it.
   */
  protected ifActivator findIfActivator(String name, boolean required) {
    IAFContext iafContext = (IAFContext)context();
    if (!required && !iafContext.hasInteractionForm(ifActivator.class, name)) {
      return new NullIfActivator();
    }
    else {
      return (ifActivator)iafContext.interactionForm(ifActivator.class, name);
    }
  }
  
  protected ifFillInDomainValue findIfFillInDomainValue(String name, boolean required) {
    IAFContext iafContext = (IAFContext)context();
    if (!required && !iafContext.hasInteractionForm(ifFillInDomainValue.class, name)) {
      return new NullIfFillInDomainValue();
    }
    else {
      return (ifFillInDomainValue)iafContext.interactionForm(
              ifFillInDomainValue.class, name);
    }
  }
  
  protected ifGenericDomainValueFillIn findIfGenericFillInDomainValue(String name,
          boolean required) {
    IAFContext iafContext = (IAFContext)context();
    if (!required && !iafContext.hasInteractionForm(ifFillInDomainValue.class, name)) {
      return new NullIfGenericDomainValueFillIn();
    }
    else {
      return (ifGenericDomainValueFillIn)iafContext.interactionForm(
              ifGenericDomainValueFillIn.class, name);
    }
  }
  
  protected ifFillInText findIfFillInText(String name, boolean required) {
    IAFContext iafContext = (IAFContext)context();
    if (!required && !iafContext.hasInteractionForm(ifFillInText.class, name)) {
      return new NullIfFillInText();
    }
    else {
      return (ifFillInText)iafContext.interactionForm(ifFillInText.class, name);
    }
  }
  
  protected ifFillInBoolean findIfFillInBoolean(String name, boolean required) {
    IAFContext iafContext = (IAFContext)context();
    if (!required && !iafContext.hasInteractionForm(ifFillInBoolean.class, name)) {
      return new NullIfFillInBoolean();
    }
    else {
      return (ifFillInBoolean)iafContext.interactionForm(ifFillInBoolean.class, name);
    }
  }
  
  protected IfMultiSelection findIfMultiSelection(String name, boolean required) {
    IAFContext iafContext = (IAFContext)context();
    if (!required && !iafContext.hasInteractionForm(IfMultiSelection.class, name)) {
      return new NullIfMultiSelection();
    }
    else {
      return (IfMultiSelection)iafContext.interactionForm(IfMultiSelection.class,
              name);
    }
  }
  
  protected IfCollectedMultiSelection findIfCollectedMultiSelection(String name,
          boolean required) {
    IAFContext iafContext = (IAFContext)context();
    if (!required && !iafContext.hasInteractionForm(IfMultiSelection.class, name)) {
      return new NullIfCollectedMultiSelection();
    }
    else {
      return (IfCollectedMultiSelection)iafContext.interactionForm(
              IfCollectedMultiSelection.class, name);
    }
  }
  
  protected IfModificationIndicator findIfModificationIndicator(String name,
          boolean required) {
    IAFContext iafContext = (IAFContext)context();
    if (!required
            && !iafContext.hasInteractionForm(IfModificationIndicator.class, name)) {
      return new NullIfModificationIndicator();
    }
    else {
      return (IfModificationIndicator)iafContext.interactionForm(
              IfModificationIndicator.class, name);
    }
  }
  
  protected IfRootComponent findIfRootComponent(String name, boolean required) {
    IAFContext iafContext = (IAFContext)context();
    if (!required && !iafContext.hasInteractionForm(IfRootComponent.class, name)) {
      return new NullIfRootComponent();
    }
    else {
      return (IfRootComponent)iafContext.interactionForm(IfRootComponent.class, name);
    }
  }
  
  protected IfSplitPane findIfSplitPane(String name, boolean required) {
    IAFContext iafContext = (IAFContext)context();
    if (!required && !iafContext.hasInteractionForm(IfSplitPane.class, name)) {
      return new NullIfSplitPane();
    }
    else {
      return (IfSplitPane)iafContext.interactionForm(IfSplitPane.class, name);
    }
  }
  
  protected IfSlider findIfSlider(String name, boolean required) {
    IAFContext iafContext = (IAFContext)context();
    if (!required && !iafContext.hasInteractionForm(IfSlider.class, name)) {
      return new NullIfSlider();
    }
    else {
      return (IfSlider)iafContext.interactionForm(IfSlider.class, name);
    }
  }
  
  /**
   * Each command runs through the shared executor and dispatches to an overridable hook
   * (allgHilfe, toolHilfe or info). Subclasses can therefore change what happens by overriding the
   * hook without touching the wiring.
   */
  protected void initHilfeInteraktion() {
    cmdAllgHilfe = new CmdAusfuehrerActivate(getAusfuehrer()) {
      public void ausfuehren() {
        IpObject.this.allgHilfe();
      }
    };
    
    cmdToolHilfe = new CmdAusfuehrerActivate(getAusfuehrer()) {
      public void ausfuehren() {
        IpObject.this.toolHilfe();
      }
    };
    
    cmdInfo = new CmdAusfuehrerActivate(getAusfuehrer()) {
      public void ausfuehren() {
        IpObject.this.info();
      }
    };
    
    menuAllgHilfe = findIfActivator("menuAllgHilfe", false);
    menuAllgHilfe.attachActivateCommand(cmdAllgHilfe);
    menuToolHilfe = findIfActivator("menuToolHilfe", false);
    menuToolHilfe.attachActivateCommand(cmdToolHilfe);
    // The toolbar button reuses the same cmdToolHilfe instance as the menu entry, so both trigger
    // identical behaviour.
    tbToolHilfe = findIfActivator("tbToolHilfe", false);
    tbToolHilfe.attachActivateCommand(cmdToolHilfe);
    menuInfo = findIfActivator("menuInfo", false);
    menuInfo.attachActivateCommand(cmdInfo);
  }
  
  /**
   * One command instance, which opens the FpObject's configuration dialog, serves both the menu
   * entry and the toolbar button.
   */
  protected final void initKonfigurationInteraktion() {
    cmdKonfiguration = new CmdAusfuehrerActivate(getAusfuehrer()) {
      public void ausfuehren() {
        IpObject.this.starteKonfigurationsDialog();
      }
    };
    
    menuKonfiguration = findIfActivator("menuKonfiguration", false);
    menuKonfiguration.attachActivateCommand(cmdKonfiguration);
    tbKonfiguration = findIfActivator("tbKonfiguration", false);
    tbKonfiguration.attachActivateCommand(cmdKonfiguration);
  }
  
  private void starteKonfigurationsDialog() {
    ((FpObject)functionalPart()).starteKonfigurationsDialog();
  }
  
  @Deprecated
  protected String getHelpTargetID() {
    return null;
  }
  
  /**
   * Returns null here; a subclass can override it to supply a help set key.
   */
  protected String getHelpSetKey() {
    return null;
  }
  
  /**
   * The help and info hooks forward to the FpObject, with toolHilfe mapping to its hilfe method.
   */
  protected void allgHilfe() {
    ((FpObject)functionalPart()).allgHilfe();
  }
  
  protected void toolHilfe() {
    ((FpObject)functionalPart()).hilfe();
  }
  
  protected void info() {
    ((FpObject)functionalPart()).info();
  }
  
  /**
   * On every call this checks that the executor is set and that it equals the one the FpObject
   * holds. This guarantees the functional and interaction parts never run commands on different
   * executors.
   */
  protected Ausfuehrer getAusfuehrer() {
    Contract.requireNotNull(ausfuehrer, "ausfuehrer");
    Contract.require(ausfuehrer.equals(((FpObject)functionalPart()).getAusfuehrer()),
            "Fp und Ip verweisen auf den gleichen Ausfuehrer");
    
    return ausfuehrer;
  }
  
  protected ToolFunctionality functionalPart() {
    return super.functionalPart();
  }
  
  /**
   * The default image named by Image.DEGIcon is used when the name is null or empty, or cannot be
   * loaded relative to this object's class. For example, initIcon("") or a missing file leaves
   * iconName null and shows the default image, so only a successfully loaded name is stored.
   * viewImage must be assigned before this is called, as the constructor does.
   */
  protected void initIcon(String myIconName) {
    String degIcon = degIconProperties.getParam("Image.DEGIcon");
    Image image = null;
    if ((myIconName != null) && (myIconName.length() > 0)) {
      image = ImageFactory.instance().image(this.getClass(), myIconName);
    }
    if (image == null) {
      myIconName = null;
      image = ImageFactory.instance().imageNotNull(degIcon);
    }
    setIconName(myIconName);
    getViewImage().setValue(image);
  }
  
  protected void initIconDisplay(String myIconName) {
    initIconDisplay(myIconName, this.getClass());
  }
  
  /**
   * The icon URL is looked up relative to classname; if none is found, the Image.DEGIcon URL is
   * resolved relative to this object's class. Unlike initIcon, the given name is stored even when
   * the fallback was used, so getIconName can return a name while the default icon is shown.
   */
  protected void initIconDisplay(String myIconName, Class<?> classname) {
    URL url = null;
    if ((myIconName != null) && (myIconName.length() > 0)) {
      url = ImageFactory.instance().getURL(classname, myIconName);
    }
    if (url == null) {
      url = ImageFactory.instance().getURL(this.getClass(),
              degIconProperties.getParam("Image.DEGIcon"));
    }
    setIconName(myIconName);
    getViewImageMC().setIcon(url);
  }
  
  /**
   * Each entry is enabled only when both the argument and the FpObject's isKonfigurierbar are
   * true; for example, enabled true with a non-configurable tool disables both entries. The null
   * checks skip activators that a failed constructor never assigned.
   */
  protected final void enableKonfigurationComponents(boolean enabled) {
    boolean iskonfigurierbar = isKonfigurierbar();
    if (menuKonfiguration != null) {
      menuKonfiguration.setEnabled(enabled && iskonfigurierbar);
    }
    if (tbKonfiguration != null) {
      tbKonfiguration.setEnabled(enabled && iskonfigurierbar);
    }
  }
  
  /**
   * Reuses the FpObject's executor if it has one; otherwise it creates one and hands it to the
   * FpObject. Either way, both parts end up sharing the single instance that getAusfuehrer later
   * demands.
   */
  private void initAusfuehrer() {
    ausfuehrer = ((FpObject)functionalPart()).getAusfuehrer();
    
    if (ausfuehrer == null) {
      ausfuehrer = erzeugeAusfuehrer();
      ((FpObject)functionalPart()).setAusfuehrer(ausfuehrer);
    }
    Contract.ensureNotNull(ausfuehrer, "ausfuehrer");
  }
  
  /**
   * The context is passed as a Sperrbar, so it must implement that interface or the cast fails.
   */
  protected Ausfuehrer erzeugeAusfuehrer() {
    return getAusfuehrerSupport().createAusfuehrer((Sperrbar)context());
  }
  
  /**
   * A SwingAusfuehrerSupport is registered in the DegEnvironment, under the AusfuehrerSupport
   * class name, only if nothing is stored there yet. Every tool therefore reuses whichever support
   * object was stored first, including one placed there by other code.
   */
  protected AusfuehrerSupport getAusfuehrerSupport() {
    String key = AusfuehrerSupport.class.getName();
    if (DegEnvironment.getEnv().getEnvObject(key) == null) {
      DegEnvironment.getEnv().addEnvObject(key, new SwingAusfuehrerSupport());
    }
    return (AusfuehrerSupport)DegEnvironment.getEnv().getEnvObject(key);
  }
  
  private boolean isKonfigurierbar() {
    return ((FpObject)functionalPart()).isKonfigurierbar();
  }
  
  public ifTextDisplay getTitleDisplay() {
    return titleDisplay;
  }
  
  public ifViewImage getViewImage() {
    return viewImage;
  }
  
  private IfIconDisplay getViewImageMC() {
    return viewImageMC;
  }
  
  /**
   * This returns the internal array itself, so a caller that writes into it changes this object's
   * slots.
   */
  protected ifTextDisplay[] getStatusDisplay() {
    return statusDisplay;
  }
  
  /**
   * i must lie between 0 and MAX_ANZAHL_STATUS_DISPLAYS - 1; any other index throws
   * ArrayIndexOutOfBoundsException.
   */
  public ifTextDisplay getStatusDisplay(int i) {
    return statusDisplay[i];
  }
  
  private void setStatusDisplay(int i, ifTextDisplay iaf) {
    statusDisplay[i] = iaf;
  }
  
  @Deprecated
  protected List subIPs() {
    return subIPs;
  }
  
  /**
   * A null value means no custom icon was loaded; init uses this to decide whether to inherit the
   * parent's icon.
   */
  protected String getIconName() {
    return iconName;
  }
  
  protected void setIconName(String myIconName) {
    iconName = myIconName;
  }
  
  public static final String RCS_REVISION = "$Revision: 502203 $";
  
  /**
   * This value sets both the array size and the widget names that are searched, statusTextDisplay0
   * through statusTextDisplay2.
   */
  private static final int MAX_ANZAHL_STATUS_DISPLAYS = 3;
  
  private ifTextDisplay titleDisplay;
  
  private ifViewImage viewImage;
  
  private IfIconDisplay viewImageMC;
  
  private ifTextDisplay[] statusDisplay;
  
  private final List<?> subIPs = new ArrayList<Object>();
  
  private cmdObject cmdAllgHilfe;
  
  private cmdObject cmdToolHilfe;
  
  private cmdObject cmdKontextHilfe;
  
  private cmdObject cmdInfo;
  
  private cmdObject cmdKonfiguration;
  
  private ifActivator menuAllgHilfe;
  
  private ifActivator menuToolHilfe;
  
  private ifActivator tbToolHilfe;
  
  private ifActivator tbKonfiguration;
  
  private ifActivator menuInfo;
  
  private ifActivator menuKonfiguration;
  
  /**
   * The FpObject holds the same executor. Replacing this field without also updating the FpObject
   * makes getAusfuehrer's contract check fail.
   */
  protected Ausfuehrer ausfuehrer;
  
  /**
   * This resource configuration supplies the default icon name under Image.DEGIcon, and both icon
   * initialisers read it.
   */
  private final Konfig degIconProperties = KonfigFactory
          .getKonfig("DE/gardetro/jwam/gui/PfRes");
  
  private String iconName;
}
