/*
 * Shows an icon and text in a Swing label that works as an interaction form element: it holds a
 * boolean selection state, swaps between a normal and a selected icon, and answers for named roles
 * such as activation, context menu, fill-in, drag, drop, text and image display. Mouse events and
 * drag-and-drop callbacks fire command objects that are attached and detached in pairs of methods;
 * each firing makes this label the commander and hands the command to the Synchronizer singleton.
 * The selection state also drives painting, where the text area of a selected label gets a colored
 * background. Hit testing is narrowed to the icon and text rectangles, and text longer than 15
 * characters is wrapped into two HTML lines at the space nearest its middle.
 */
package DE.gardetro.jwam.gui.swingpf;

import de.jwam.lang.contract.Contract;
import de.jwam.lang.domainvalue.DomainValue;
import de.jwam.lang.domainvalue.dvBoolean;
import de.jwam.system.util.Synchronizer;
import de.jwamx.technology.iafpf.command.cmdActivate;
import de.jwamx.technology.iafpf.command.cmdBooleanChange;
import de.jwamx.technology.iafpf.command.cmdCancelDrag;
import de.jwamx.technology.iafpf.command.cmdDragOver;
import de.jwamx.technology.iafpf.command.cmdDrop;
import de.jwamx.technology.iafpf.command.cmdObject;
import de.jwamx.technology.iafpf.command.cmdStartDrag;
import de.jwamx.technology.iafpf.dragdrop.DnDOperation;
import de.jwamx.technology.iafpf.interaction.ifActivator;
import de.jwamx.technology.iafpf.interaction.ifContextMenuActivator;
import de.jwamx.technology.iafpf.interaction.ifDrag;
import de.jwamx.technology.iafpf.interaction.ifDrop;
import de.jwamx.technology.iafpf.interaction.ifFillInBoolean;
import de.jwamx.technology.iafpf.interaction.ifTextDisplay;
import de.jwamx.technology.iafpf.interaction.ifViewImage;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.awt.image.ByteLookupTable;
import java.awt.image.LookupOp;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
 * The label registers itself as its own MouseListener in the constructor, so the mouse methods
 * below run for events on this component.
 */
public class PfJIcon extends JLabel
       implements ifActivator, 
                  ifContextMenuActivator, 
                  ifFillInBoolean, 
                  ifDrag, 
                  ifDrop, 
                  ifTextDisplay, 
                  ifViewImage,
                  MouseListener {

    // ************************************************************
    
    /** Creates a new instance of PfJIcon */
    public PfJIcon() {
        // Every name, the label and both icons are null and selection is false; the full
        // constructor turns the null names and label into empty strings and sets no icons.
        this(null,null,null,null,null,null,null,null,null,false);
    }

    public PfJIcon(String activatorName,
                   String displayName,
                   String dragName,
                   String dropName,
                   String fillInName,
                   String imageViewName,
                   String label,
                   ImageIcon normalIcon,
                   ImageIcon selectedIcon,
                   boolean selected) {
        // A null label becomes the empty string, which setValue(String) leaves unwrapped because
        // its length is not above 15.
        super(label == null ? "" : label);

        this.addMouseListener(this);

        // use the insets of a bevel border without painting the border itself
        BevelBorder bevelBorder = new BevelBorder(BevelBorder.LOWERED);
        Insets insets = bevelBorder.getBorderInsets(this);
        // These insets also move the viewR origin and shrink its size in contains and
        // paintComponent, so the hit and highlight areas sit inside this empty margin.
        this.setBorder(new EmptyBorder(insets));

        // Null names become empty strings, so ifName's non-null ensure holds for these six roles;
        // the context menu activator name is not set here and stays null until
        // setContextMenuActivatorName is called.
        _activatorName  = activatorName == null ? "" : activatorName;
        _textDisplayName = displayName == null ? "" : displayName;
        _imageViewName = imageViewName == null ? "" : imageViewName;
        _dragName = dragName == null ? "" : dragName;
        _dropName = dropName == null ? "" : dropName;
        _fillInName = fillInName == null ? "" : fillInName;
        
        // The order matters: setNormalIcon installs a darkened copy as the selected icon, and the
        // following line then replaces it when an explicit selectedIcon is given.
        if ( normalIcon != null ) setNormalIcon(normalIcon);
        if ( selectedIcon != null ) setSelectedIcon(selectedIcon);
        
        // Since _selected starts as false, this call only changes anything when selected is true,
        // and then shows the selected icon, provided the label is enabled.
        setValue(selected);
    }

    // ************************************************************
 
    @Override
	public String ifName(Class ifType) {
        // The second require demands that this class implements ifType, so a type that none of the
        // role interfaces matches can't be asked for.
        Contract.require(ifType != null, this, "ifType not null");
        Contract.require(ifType.isAssignableFrom(this.getClass()), this, 
                         "this is instance of: " + ifType.getName());
        String result = null;
        // The checks run one after another and each match overwrites result, so when ifType is a
        // supertype of several role interfaces the last matching check wins. A type this class
        // implements that matches none of the seven, such as MouseListener, leaves result null and
        // fails the ensure.
        if (ifType.isAssignableFrom(ifActivator.class)) {
            result = this.getActivatorName();
        }
        if (ifType.isAssignableFrom(ifContextMenuActivator.class)) {
            result = this.getContextMenuActivatorName();
        }
        if (ifType.isAssignableFrom(ifFillInBoolean.class)) {
            result = this.getFillInName();
        }
        if (ifType.isAssignableFrom(ifDrop.class)) {
            result = this.getDropName();
        }
        if (ifType.isAssignableFrom(ifDrag.class)) {
            result = this.getDragName();
        }
        if (ifType.isAssignableFrom(ifTextDisplay.class)) {
            result = this.getTextDisplayName();
        }
        if (ifType.isAssignableFrom(ifViewImage.class)) {
            result = this.getViewImageName();
        }
        Contract.ensure(result != null, this, "result not null");
        return result;
    }

    
    // ************************************************************
    
    public void clear() {
        // Resets the stored domain value to the factory default and deselects; like any
        // setValue(boolean) call, the deselection is skipped while the label is disabled.
        _value = (dvBoolean) dvBoolean.Factory.instance().defaultValue();
        setValue(false);
    }
    
    public void setDomainValue(DomainValue value) {
        Contract.require(value != null, this, "value not null");
        Contract.require(this.canHandle(value), this, "can handle " + value);
        // An undefined value is replaced by a dvBoolean of false, so the label always holds a
        // usable boolean and shows the normal icon for it.
        _value = value.isDefined() ? (dvBoolean) value : dvBoolean.Factory.valueOf(false);
        setValue(_value.value());
    }

    public DomainValue domainValue() {
        // Builds a new dvBoolean from the current _selected state through the factory of the
        // stored value, so clicks that change the state are reflected even though _value itself is
        // not updated.
        return ((dvBoolean.Factory) _value.factory()).value(value());
    }       

    public boolean canHandle(DomainValue value) {
        // Only dvBoolean values pass, which is what setDomainValue checks before its cast.
        return value instanceof dvBoolean;
    }

    // ************************************************************
    
    public void setNormalIcon(ImageIcon normalIcon) {
        Contract.requireNotNull(normalIcon, this, "normalIcon");
        _normalIcon = normalIcon;
        Image normalImage = normalIcon.getImage();
        // The darkened copy becomes the selected icon, so every new normal icon discards any
        // selected icon set before it.
        Image selectedImage = createSelectedImage(normalImage);
        ImageIcon icon = new ImageIcon(selectedImage);
        this.setSelectedIcon(icon);
        // The shown icon is refreshed only while enabled; a disabled label keeps whatever icon it
        // had.
        if (_selected == false && this.isEnabled()) this.setIcon(_normalIcon);
        else if (_selected && this.isEnabled()) this.setIcon(_selectedIcon);
    }
    
    public Icon normalIcon() {
        return _normalIcon;
    }
    
    public void setSelectedIcon(Icon selectedIcon) {
        // Only stores the icon; the displayed icon changes on the next setValue(boolean) that
        // flips the state or the next setNormalIcon.
        _selectedIcon = selectedIcon;
    }
    
    public Icon selectedIcon() {
        return _selectedIcon;
    }
    
    
    // ************************************************************
   
    @Override
    public void setActivatorName(String name) {
        _activatorName = name;
    }

	public String getActivatorName() {
        return _activatorName;
    }

    // ************************************************************

    public void setInteractionImageName(String name) {
        Contract.require(name != null, this, "name not null");
        _imageViewName = name;
    }

    public String getViewImageName() {
        Contract.ensure(_imageViewName != null, this, "result not null");
        return _imageViewName;
    }

    // ************************************************************
    
    @Override
    public void setValue(Image image) {
        Contract.require(image != null, this, "image not null");
        // The image becomes the new normal icon, which also regenerates the darkened selected icon
        // through setNormalIcon.
        this.setNormalIcon(new ImageIcon(image));
    }

    // ************************************************************
    
    @Override
    public void setTextDisplayName(String name) {
        _textDisplayName = name;
    }

	public String getTextDisplayName() {
        return _textDisplayName;
    }
    
    // ************************************************************
    
    public void setContextMenuActivatorName(String name) {
        _contextMenuActivatorName = name;
    }

	public String getContextMenuActivatorName() {
        return _contextMenuActivatorName;
    }
    
    // ************************************************************
    
    public void setFillInName(String name) {
        _fillInName = name;
    }

    public String getFillInName() {
        return _fillInName;
    }

    // ************************************************************
    
    public void setDragName(String name) {
        _dragName = name;
    }

    public String getDragName() {
        return _dragName;
    }
    
    public void setDropName(String name) {
        _dropName = name;
    }

    public String getDropName() {
        return _dropName;
    }
    
    // ************************************************************
    
    @Override
	public void setDragDnDOperations(DnDOperation[] operations) {
        _dragDnDOperations = operations;
    }

    public DnDOperation[] dragDnDOperations() {
        return _dragDnDOperations;
    }
    
    // ************************************************************
    
    @Override
	public void setDragIcon(Image dragIcon) {
        _dragIcon = dragIcon;
    }

    public Image dragIcon() {
        return _dragIcon;
    }
    
    // ************************************************************
    
    @Override
	public void setDropDnDOperations(DnDOperation[] operations) {
        _dropDnDOperations = operations;
    }

    public DnDOperation[] dropDnDOperations() {
        return _dropDnDOperations;
    }
    
    // ************************************************************

    @Override
	public void attachActivateCommand(cmdActivate cmd){
        Contract.requireNotNull(cmd, this, "cmd");
        _activateCommand = cmd;
    }

    @Override
	public void attachActivateCommand(cmdObject cmd){
		Contract.requireNotNull(cmd, this, "cmd");
		_activateCmdObject = cmd;
	} 

    @Override
	public void detachActivateCommand(){
        _activateCommand = null;
		_activateCmdObject = null;
    }
    
    // ************************************************************
    
    @Override
	public void attachContextMenuActivateCommand(cmdActivate cmd){
        Contract.requireNotNull(cmd, this, "cmd");
        _contextMenuActivateCommand = cmd;
    }

    public void attachContextMenuActivateCommand(cmdObject cmd){
		Contract.requireNotNull(cmd, this, "cmd");
		_contextMenuActivateCmdObject = cmd;
	} 

    public void detachContextMenuActivateCommand(){
        _contextMenuActivateCommand = null;
		_contextMenuActivateCmdObject = null;
    }
    
    // ************************************************************

    @Override
	public void attachBooleanChangeCommand(cmdBooleanChange cmd){
        Contract.requireNotNull(cmd, this, "cmd");
        _selectedCommand = cmd;
    }
    
    public void detachBooleanChangeCommand(){
        _selectedCommand = null;
    }
    
    // ************************************************************

    @Override
	public void attachDropFromCommand(cmdDrop cmd) {
        Contract.require(cmd != null, this, "cmd not null");
        _dragDropCommand = cmd;
    }

    public void detachDropFromCommand() {
        _dragDropCommand = null;
    }

    // ************************************************************

    @Override
	public void attachStartDragCommand(cmdStartDrag cmd) {
        Contract.requireNotNull(cmd, this, "cmd");
        _dragStartDragCommand = cmd;
    }

    @Override
	public void detachStartDragCommand() {
        _dragStartDragCommand = null;
    }

    // ************************************************************
  
    @Override
	public void attachCancelDragCommand(cmdCancelDrag cmd) {
        Contract.requireNotNull(cmd, this, "cmd");
        _dragCancelDragCommand = cmd;
    }

    @Override
	public void detachCancelDragCommand() {
        _dragCancelDragCommand = null;
    }

    
    // ************************************************************
    
    @Override
	public void attachDragOverEnterCommand(cmdDragOver cmd) {
        Contract.requireNotNull(cmd, this, "cmd");
        _dropDragOverEnterCommand = cmd;
    }
    
    public void detachDragOverEnterCommand() {
        _dropDragOverEnterCommand = null;
    }

    // ************************************************************
    
    @Override
	public void attachDragOverCommand(cmdDragOver cmd) {
        Contract.requireNotNull(cmd, this, "cmd");
        _dropDragOverCommand = cmd;
    }

    public void detachDragOverCommand() {
        _dropDragOverCommand = null;
    }
    
    // ************************************************************
    
    @Override
	public void attachDragOverExitCommand(cmdDragOver cmd) {
        Contract.requireNotNull(cmd, this, "cmd");
        _dropDragOverExitCommand = cmd;
    }
    
    public void detachDragOverExitCommand() {
        _dropDragOverExitCommand = null;
    }

    // ************************************************************
    
    @Override
	public void attachDropOntoCommand(cmdDrop cmd) {
        Contract.requireNotNull(cmd, this, "cmd");
        _dropDropCommand = cmd;
    }

    public void detachDropOntoCommand() {
        _dropDropCommand = null;
    }
  
    // ************************************************************

    public void attachValueChangeCommand(cmdObject cmd){
		Contract.requireNotNull(cmd, this, "cmd");
		_valueChangeCommand = cmd;
	} 

    public void attachValueChangeCompletedCommand(cmdObject cmd){
		Contract.requireNotNull(cmd, this, "cmd");
		_valueChangeCompletedCommand = cmd;
	} 

    public void detachValueChangeCommand(){
        _valueChangeCommand = null;
    }

    public void detachValueChangeCompletedCommand(){
        _valueChangeCompletedCommand = null;
    }
  
    // ************************************************************

    @Override
	public void setValue(String text){
        // The text must not be null, since its length is read at once.
        final String BR = "<br>";
        int LengthText = text.length(); // Laenge Strings ermitteln
        int Position;
        // Example: "Kunden Stammdaten Verwaltung" has 28 characters, getUmbruchPos returns 17 (the
        // second space), and the label shows "Kunden Stammdaten" above " Verwaltung", with the
        // space kept at the start of the second line.
        if (LengthText > 15) {
            // nur ganze Woerter trennen und Text muss länger als 15 sein
            // halbe Laenge ist ein guter Ansatz
            Position = getUmbruchPos(text);
            // getUmbruchPos returns the full length when no space qualifies, which skips wrapping
            // and keeps the text on one line.
            if (Position < LengthText) {
                text = "<html><center><font size=2 face=machine>" +
                    text.substring(0, Position) +
                    BR +
                    text.substring(Position, text.length()) +
                    "</font></center>";
            }
        }
        // Calls the JLabel version directly; calling this.setText would re-enter setValue(String)
        // and recurse without end.
        super.setText(text);
    }
    
    /**
     * Sets the text with the same line wrapping as setValue(String).
     */
    @Override
    public void setText(String text) {
        // Routes every text change, including ones from generic Swing code, through the wrapping
        // logic.
        this.setValue(text);
    }
  
    // ************************************************************

    @Override
	public void setValue(boolean value) {
        // A disabled label ignores the call entirely, and setting the state it already has does
        // nothing. A selected label without a selected icon falls back to the normal icon.
        if (this.isEnabled() && value != _selected) {
            _selected = value;
            if (value && _selectedIcon != null) this.setIcon(_selectedIcon);
            else this.setIcon(_normalIcon);
        }
    }
    
    @Override
	public boolean value() {
        return _selected;
    }

    // ************************************************************
   
    @Override
    public void mouseClicked(MouseEvent e) {
        // A double click fires both activate commands when both are attached, the cmdActivate one
        // first.
        if (e.getClickCount() > 1){
            if (_activateCommand != null) {
                Synchronizer s = Synchronizer.instance();
                _activateCommand.setCommander(this);
                s.synchronize(_activateCommand);
            }
			if (_activateCmdObject != null) {
				Synchronizer s = Synchronizer.instance();
				_activateCmdObject.setCommander(this);
				s.synchronize(_activateCmdObject);
			}
        }
        else if (e.getClickCount() == 1){
        	// A single click fires up to three commands in this order: boolean change, value
        	// change, value change completed. The click itself does not flip _selected, so
        	// setNewBoolean receives the state as it is before any change.
        	if (_selectedCommand != null) {
        		Synchronizer s = Synchronizer.instance();
        		_selectedCommand.setCommander(this);
        		_selectedCommand.setNewBoolean(this.value());
        		s.synchronize(_selectedCommand);
			}
        	if (_valueChangeCommand != null) {
        		Synchronizer s = Synchronizer.instance();
        		_valueChangeCommand.setCommander(this);
        		s.synchronize(_valueChangeCommand);
			}
        	if (_valueChangeCompletedCommand != null) {
        		Synchronizer s = Synchronizer.instance();
        		_valueChangeCompletedCommand.setCommander(this);
        		s.synchronize(_valueChangeCompletedCommand);
			}
        }
        else if ( e.isPopupTrigger() ) {
            if (_contextMenuActivateCommand != null) {
                Synchronizer s = Synchronizer.instance();
                _contextMenuActivateCommand.setCommander(this);
                s.synchronize(_contextMenuActivateCommand);
            }
			if (_contextMenuActivateCmdObject != null) {
				Synchronizer s = Synchronizer.instance();
				_contextMenuActivateCmdObject.setCommander(this);
				s.synchronize(_contextMenuActivateCmdObject);
			}
        }
    }
    
    @Override
    public void mouseEntered(MouseEvent e) {
    }
    
    @Override
    public void mouseExited(MouseEvent e) {
    }
    
    @Override
    public void mousePressed(MouseEvent e) {
        // platforms differ in whether press or release is the popup trigger
        if ( e.isPopupTrigger() ) {
            if (_contextMenuActivateCommand != null) {
                Synchronizer s = Synchronizer.instance();
                _contextMenuActivateCommand.setCommander(this);
                s.synchronize(_contextMenuActivateCommand);
            }
			if (_contextMenuActivateCmdObject != null) {
				Synchronizer s = Synchronizer.instance();
				_contextMenuActivateCmdObject.setCommander(this);
				s.synchronize(_contextMenuActivateCmdObject);
			}
        }
    }
    
    @Override
    public void mouseReleased(MouseEvent e) {
        // platforms differ in whether press or release is the popup trigger
        if ( e.isPopupTrigger() ) {
            if (_contextMenuActivateCommand != null) {
                Synchronizer s = Synchronizer.instance();
                _contextMenuActivateCommand.setCommander(this);
                s.synchronize(_contextMenuActivateCommand);
            }
			if (_contextMenuActivateCmdObject != null) {
				Synchronizer s = Synchronizer.instance();
				_contextMenuActivateCmdObject.setCommander(this);
				s.synchronize(_contextMenuActivateCmdObject);
			}
        }
    }
    
    // ************************************************************

	public cmdStartDrag dragStartDrag() {
        // Returns the same command object after synchronizing it, or null when no start-drag
        // command is attached; the drag-over methods below follow the same pattern.
        if (_dragStartDragCommand != null){
            Synchronizer s = Synchronizer.instance();
            _dragStartDragCommand.setCommander(this);
            s.synchronize(_dragStartDragCommand);
        }
        return _dragStartDragCommand;
    }

	public void dragCancelDrag(){
        if (_dragCancelDragCommand != null){
            Synchronizer s = Synchronizer.instance();
            _dragCancelDragCommand.setCommander(this);
            s.synchronize(_dragCancelDragCommand);
        }
    }
 
	public void dragDrop(DnDOperation dndAction){
        if (_dragDropCommand != null) {
            Synchronizer s = Synchronizer.instance();
            _dragDropCommand.setCommander(this);
            // The drag action is set before synchronizing, so the command carries the operation
            // that ended the drag.
            _dragDropCommand.setDnDAction(dndAction);
            s.synchronize(_dragDropCommand);
        }
    }  

    // ************************************************************

	public cmdDragOver dropDragOverEnter() {
        if (_dropDragOverEnterCommand != null) {
            Synchronizer s = Synchronizer.instance();
            _dropDragOverEnterCommand.setCommander(this);
            s.synchronize(_dropDragOverEnterCommand);
        }
        return _dropDragOverEnterCommand;
    }
    
	public cmdDragOver dropDragOver() {
        if (_dropDragOverCommand != null) {
            Synchronizer s = Synchronizer.instance();
            _dropDragOverCommand.setCommander(this);
            s.synchronize(_dropDragOverCommand);
        }
        return _dropDragOverCommand;
    }
    
	public cmdDragOver dropDragOverExit() {
        if (_dropDragOverExitCommand != null) {
            Synchronizer s = Synchronizer.instance();
            _dropDragOverExitCommand.setCommander(this);
            s.synchronize(_dropDragOverExitCommand);
        }
        return _dropDragOverExitCommand;
    }
    
	public void dropDrop(DnDOperation dndAction, Point dropPoint) {
        if (_dropDropCommand != null) {
            Synchronizer s = Synchronizer.instance();
            _dropDropCommand.setCommander(this);
            _dropDropCommand.setDnDAction(dndAction);
            // Both the action and the drop point are set before synchronizing, so the command sees
            // where and how the drop happened.
            _dropDropCommand.setDropPoint(dropPoint);
            s.synchronize(_dropDropCommand);
        }
    }
    
    // ************************************************************
    
    /**
     * Override this so that only points inside the icon or text rectangle
     * are picked for the mouse pointer.
     */
    @Override
	public boolean contains(int x, int y) {
        // Starts from the normal bounds test and narrows it, so a point outside the component is
        // never accepted.
        boolean result = super.contains(x, y);
        if (result) {
            FontMetrics fm = this.getFontMetrics(this.getFont());
            String text = this.getText();
            Icon icon = this.getIcon();
            Rectangle viewR = new Rectangle(0,0,0,0);
            Rectangle iconR = new Rectangle(0,0,0,0);
            Rectangle textR = new Rectangle(0,0,0,0);
            Insets paintViewInsets = new Insets(0,0,0,0);
            // The insets come from the EmptyBorder set in the constructor, so the layout area
            // excludes that margin, the same way JLabel computes its paint area.
            paintViewInsets = this.getInsets(paintViewInsets);
            viewR.x = paintViewInsets.left;
            viewR.y = paintViewInsets.top;
            viewR.width = this.getWidth() - (paintViewInsets.left + paintViewInsets.right);
            viewR.height = this.getHeight() - (paintViewInsets.top + paintViewInsets.bottom);
            // layoutCompoundLabel fills iconR and textR with the positions the label would paint
            // at, using the current alignment, text position and icon gap; the clipped text it
            // returns is not needed here.
            String clippedText = SwingUtilities.layoutCompoundLabel(this, fm, this.getText(), this.getIcon(),
                                                                    this.getVerticalAlignment(), this.getHorizontalAlignment(),
                                                                    this.getVerticalTextPosition(), this.getHorizontalTextPosition(),
                                                                    viewR, iconR, textR, this.getIconTextGap());
            // A point in the empty space between or around the icon and text counts as outside, so
            // clicks and drops there don't reach this label.
            if (!iconR.contains(x,y) && !textR.contains(x,y)) result = false;
        } 
        return result;
    }
    
    /**
     * Override this to paint the background of the text rectangle
     * in selected state.
     */
    @Override
	protected void paintComponent(Graphics g) {
        // Repeats the layout computation from contains to find the text rectangle; the background
        // is only painted in the selected state.
        if (_selected) {
            FontMetrics fm = this.getFontMetrics(this.getFont());
            String text = this.getText();
            Icon icon = this.getIcon();
            Rectangle viewR = new Rectangle(0,0,0,0);
            Rectangle iconR = new Rectangle(0,0,0,0);
            Rectangle textR = new Rectangle(0,0,0,0);
            Insets paintViewInsets = new Insets(0,0,0,0);
            paintViewInsets = this.getInsets(paintViewInsets);
            viewR.x = paintViewInsets.left;
            viewR.y = paintViewInsets.top;
            viewR.width = this.getWidth() - (paintViewInsets.left + paintViewInsets.right);
            viewR.height = this.getHeight() - (paintViewInsets.top + paintViewInsets.bottom);
            String clippedText = SwingUtilities.layoutCompoundLabel(this, fm, this.getText(), this.getIcon(),
                                                                    this.getVerticalAlignment(), this.getHorizontalAlignment(),
                                                                    this.getVerticalTextPosition(), this.getHorizontalTextPosition(),
                                                                    viewR, iconR, textR, this.getIconTextGap());
            // Fills only the text rectangle, not the icon or the whole component, so the highlight
            // follows the text size.
            g.setColor(new Color(153,153,204));     // color of selected label background 
            g.fillRect(textR.x,textR.y,textR.width,textR.height);
        }
        // The highlight is drawn first so that the icon and text painted by the superclass appear
        // on top of it.
        super.paintComponent(g);
    }
 
    // ************************************************************
    
    // the selected image is a darkened copy of the normal image
    protected Image createSelectedImage(Image normalImage) {
        Contract.requireNotNull(normalImage, this, "normalImage");
        // normalImage comes from an ImageIcon in setNormalIcon, so its size is known here and both
        // buffers get the same dimensions.
        int width = normalImage.getWidth(this);
        int height = normalImage.getHeight(this);
        // Create a buffered image in which to draw
        BufferedImage bimg = new BufferedImage (width, height, BufferedImage.TYPE_4BYTE_ABGR);
        BufferedImage buffer = new BufferedImage (width, height, BufferedImage.TYPE_4BYTE_ABGR); 
        // Draw buffered image and save
        Graphics g = bimg.createGraphics();
        g.drawImage(normalImage, 0, 0, this);
        // every sample value is lowered by 80, values below 80 become 0
        byte[] reverse = new byte[256];
        // Example: a sample of 200 maps to 120, while 50 maps to 0 instead of a negative value.
        for (int j = 0; j < 80; j++) {
            reverse[j] = 0;
        }
        for (int j = 80; j < 256; j++) {
            reverse[j] = (byte) (j - 80);
        }
        // With offset 0 and one array, the same table is applied to every band the lookup
        // processes; the result goes into the second buffer and the source copy is left unchanged.
        ByteLookupTable blut = new ByteLookupTable(0, reverse);
        LookupOp lop = new LookupOp(blut, null);
        lop.filter(bimg, buffer);
        return buffer;
    }

    
    // ************************************************************
   
    private int getUmbruchPos(String text) {
        // Returns the index of the space closest to the middle of the text, or the text length
        // when none is chosen, which makes setValue(String) skip wrapping.
        int textLaenge = text.length();
        int texthalbe = textLaenge / 2;
        int pos = 0;
        int diffneu = texthalbe;
        int diffalt = texthalbe;
        int umbruchpos = textLaenge;
        // Starting at -1 lets the first search begin at index 0, because indexOf treats a negative
        // start as 0. When indexOf finds no further space it returns -1, so i becomes 0 and the
        // loop ends after that pass.
        for (int i = -1; i != 0; i = pos + 1) {
            diffalt = diffneu;
            // The final pass with pos = -1 gives a distance of half the length plus one, which is
            // larger than any distance that can come before it, so -1 is never returned.
            pos = text.indexOf(" ", i);
            if (pos <= texthalbe) {
                diffneu = texthalbe - pos;
            }
            else {
                diffneu = pos - texthalbe;
            }
            // A space is taken only if it is closer to the middle than the previous one and than
            // the space chosen so far (distances are compared, not positions). Once the
            // spaces move away from the middle, nothing changes, and on a tie the earlier space
            // stays.
            if (diffneu < diffalt) {
                if (diffneu < Math.abs(umbruchpos - texthalbe)) {
                    umbruchpos = pos;
                }
            }
        }
        // Example with 28 characters: the half is 14, the space at 6 has distance 8 and is taken,
        // the space at 17 has distance 3 and replaces it, and the -1 pass changes nothing, giving
        // 17.
        return umbruchpos;
    }

    // ************************************************************

    // member
    private dvBoolean _value = (dvBoolean) dvBoolean.Factory.instance().defaultValue();

    private cmdObject _valueChangeCommand;
    private cmdObject _valueChangeCompletedCommand;

    private String _fillInName;
    
    /**
     * The selection state shown by the icon and the text highlight, read by value() and
     * domainValue().
     */
    private boolean _selected;
    private Icon _selectedIcon;
    /**
     * The icon shown when not selected; it stays null until setNormalIcon or setValue(Image) is
     * called, and setValue(false) then shows no icon.
     */
    private Icon _normalIcon;

    private String _activatorName;
    private String _contextMenuActivatorName;
    private String _dragName;
    private String _dropName;
    private String _textDisplayName;
    private String _imageViewName; 

    private cmdActivate _activateCommand;
	private cmdObject _activateCmdObject;
    private cmdActivate _contextMenuActivateCommand;
	private cmdObject _contextMenuActivateCmdObject;
    /**
     * Fired on a single click with the current selection state.
     */
    private cmdBooleanChange _selectedCommand;
    
    private DnDOperation[] _dragDnDOperations;
    private Image _dragIcon;
    private DnDOperation[] _dropDnDOperations;
    
    private cmdDrop _dragDropCommand;
    private cmdStartDrag _dragStartDragCommand;
    private cmdCancelDrag _dragCancelDragCommand;
    
    private cmdDragOver _dropDragOverEnterCommand;
    private cmdDragOver _dropDragOverCommand;
    private cmdDragOver _dropDragOverExitCommand;
    private cmdDrop _dropDropCommand;

    public final static String RCS_REVISION = "$Revision: 509642 $";

};
