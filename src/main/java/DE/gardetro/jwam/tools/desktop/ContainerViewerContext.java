package DE.gardetro.jwam.tools.desktop;

import DE.gardetro.jwam.gui.WindowIAFContext;
import DE.gardetro.jwam.gui.swingpf.PfJFrame;
import DE.gardetro.jwam.gui.swingpf.PfJIcon;
import DE.gardetro.util.gui.ScreenHelper;

import de.jwam.lang.contract.Contract;
import de.jwamx.handling.desktop.HotSpotContext;
import de.jwamx.technology.iafpf.interaction.ifInterface;
import de.jwamx.technology.iafpf.swingpf.pfJTilingPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Collection;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Enthält JWAMX-Methoden, die gängige SwingPF-Komponenteninteraktion erledigen:
 *  InterfaceDisplay, Activator, Icon...
 */
public class ContainerViewerContext
extends WindowIAFContext
implements HotSpotContext {

  /**
   * Constructor für ContainerViewerContext.
   */
  public ContainerViewerContext() {
    // LayoutManager == null und Hintergrundfarbe 'Weiß' setzen
    _panel = new pfJTilingPanel();
    _panel.setBackground(Color.white);
    // With no layout manager, icons keep the absolute location set in addNewIcon. The panel's
    // preferred size is kept by calculatePanelSize, because nothing else computes it.
    _panel.setLayout(null);

    _panel.setDropName("droppanel");
    _panel.setTouchName("touchpanel");

    // Panel im ScrollPane...
    _scrollPane = new JScrollPane(_panel);

    // verwendeten Frame gleich instanzieren
    _frame = new PfJFrame();
    _frame.setTextDisplayName("frameTextDisplay");
    _frame.setActivatorName("exit");

    // ScrollPane initialisieren...
    _frame.getContentPane().add(_scrollPane, BorderLayout.CENTER);

    // createJMenuBar is overridable and runs inside this constructor, so an override runs before
    // the subclass's own fields are initialised.
    _frame.setJMenuBar(createJMenuBar());

    // Icon font: the panel's default font name and style at size 12.
    _iconFont = new Font(_panel.getFont().getName(), _panel.getFont().getStyle(), _iconFontSize);

    setRootComponent(_frame);
  }

  /**
   * show
   */
  public void show() {
    // Frame size is the panel's preferred size plus 30 by 70, but at least _minimumSize, then
    // capped to the screen with 30 left free in height. For example, panel 600x250 with minimum
    // 500x300 gives 630x320.
    Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();

    // Zuschläge zur bevorzugten Panelgröße: 30 in der Breite, 70 in der Höhe
    Dimension frameSize = new Dimension(Math.max(_minimumSize.width, _panel.getPreferredSize().width + 30), Math.max(_minimumSize.height, _panel.getPreferredSize().height + 70));

    // Hier die passenden Frame-Größe für den Desktop einsammeln
    frameSize.width = Math.min(frameSize.width, scrSize.width);
    frameSize.height = Math.min(frameSize.height, scrSize.height - 30);

    _frame.setSize(frameSize);
    // Frame positionieren, nicht über den Bildschirmrand hinaus
    Point point;
    // First pull the right and bottom edges onto the screen, then push the left and top edges past
    // the screen insets. The insets win, so a frame larger than the screen overhangs right or
    // bottom.
    point = new Point(Math.min(_frame.getLocation().x, scrSize.width - frameSize.width),
                      Math.min(_frame.getLocation().y, scrSize.height - frameSize.height));
    // Nicht links oder oben außerhalb erscheinen
    point.x = Math.max(point.x, ScreenHelper.getDefaultScreenInsets().left);
    point.y = Math.max(point.y, ScreenHelper.getDefaultScreenInsets().top);

    _frame.setLocation(point);

    // Shown only after size and location are set.
    rootComponent().setVisible(true);
  }

  /**
   * setBackgroundImage into Panel.
   */
  public void setBackgroundImage(Image img) {
    _panel.setBackgroundImage(img);
  }

  /**
   * Get background image from panel.
   *
   * @return ein Image-Objekt, falls das Panel ein Hintergrundbild darstellt, das zuvor
   * per <code>#setBackgroundImage(Image image)</code> gesetzt wurde. In allen anderen Fällen
   * wird <code>null</code> zurückgegeben. Die im Panel verwendete Image-Instanz wird zurückgegeben
   * und <i>nicht</i> eine Kopie davon.
   */
  public Image backgroundImage() {
    return _panel.getBackgroundImage();
  }

  /**
   * pfAddNewIcon.
   */
  public ifInterface addNewIcon(String iafID, String iafName, Point position, Image iconImage) {
    // iafID becomes the drop, drag, activator, context-menu and fill-in name. removeIcon,
    // updateIcon and setHotSpot find icons by that drop name.
    PfJIcon icon = new PfJIcon();

    // Text unterhalb des Bildes, zentriert
    icon.setVerticalTextPosition(SwingConstants.BOTTOM);
    icon.setHorizontalTextPosition(SwingConstants.CENTER);
    icon.setFont(_iconFont);
    icon.setForeground(Color.black);
    icon.setText(iafName);

    icon.setNormalIcon(new ImageIcon(iconImage));

    icon.setDropName(iafID);
    icon.setDragName(iafID);
    icon.setActivatorName(iafID);
    icon.setContextMenuActivatorName(iafID);
    icon.setFillInName(iafID);

    // The null layout gives components no size, so the icon's preferred size is set explicitly.
    icon.setSize(icon.getPreferredSize());

    // The icon is not yet on the panel here. On an empty panel the first cellSize call therefore
    // caches 128x92 for good.
    icon.setLocation(iconPosition(position, icon.getSize()));

    // Mit Größenberechnung des Panel weitermachen (Größe nur vergrößern)
    calculatePanelSize(icon, position);

    _panel.add(icon);

    // The panel may already be showing, so it is revalidated and repainted after the change.
    _panel.validate();
    _panel.repaint();

    // Drag & drop einrichten
    initDragDrop(icon);

    return icon;
  }

  /**
   * removeIcon
   */
  public void removeIcon(String iafID) {
    // Removes every icon whose drop name matches. An unknown id changes nothing.
    Component[] icons = _panel.getComponents();
    for (int i=0; i < icons.length; i++) {
      if (icons[i] instanceof PfJIcon) {
        PfJIcon icon = (PfJIcon)icons[i];
        if (icon.getDropName().equals(iafID)) {
          _panel.remove(icons[i]);
          _panel.validate();
          _panel.repaint();
          // Abmelden von Drag & Drop, da sonst erneuter Aufbau eines Icons
          // an der bisherigen Position nicht funktioniert
          exitDragDrop(icons[i]);
        }
      }
    }
  }

  /**
   * update pfInIcon
   */
  public void updateIcon(String iafID, String newName, Image newIcon) {
    PfJIcon icon = null;
    Component[] icons = _panel.getComponents();
    // Only the first icon with a matching drop name is updated. Without a match nothing happens.
    for (int i=0; i < icons.length && icon == null; i++) {
      if (icons[i] instanceof PfJIcon &&
         ((PfJIcon)icons[i]).getDropName().equals(iafID))
        icon = (PfJIcon)icons[i];
    }
    if (icon != null) {
      // wenn sich irgendwas ändern sollte...
      boolean doRepaint = false;
      if (!icon.getText().equals(newName)) {
        icon.setText(newName);
        doRepaint = true;
      }
      // Images are compared by reference, so an equal but distinct Image instance still reloads.
      // The cast relies on icons being built with an ImageIcon.
      if (((ImageIcon)icon.getIcon()).getImage() != newIcon) {
        // ggf. Bild neu laden
        icon.setNormalIcon(new ImageIcon(newIcon));
        doRepaint = true;
      }
      if (doRepaint) {
        // The new text or image may need another size: the icon gets it and is centred in its
        // cell again, as addNewIcon does.
        Point cellStart = new Point(icon.getX() - Math.max(0, (cellSize().width - icon.getWidth()) >> 1),
                                    icon.getY() - Math.max(0, (cellSize().height - icon.getHeight()) >> 1));
        icon.setSize(icon.getPreferredSize());
        icon.setLocation(iconPosition(cellStart, icon.getSize()));
        icon.repaint();
      }
    }
  }

  /* setzt das Icon an <code>iafID</code> als Hotspot.
   * der Funktionsaufruf <code>hotSpotComponent</code> liefert dann ab sofort
   * dieses Icon zurück.
   */
  public void setHotSpot(String iafID) {
    PfJIcon icon = null;
    Component[] icons = _panel.getComponents();
    for (int i=0; i < icons.length && icon == null; i++) {
      if (icons[i] instanceof PfJIcon &&
         ((PfJIcon)icons[i]).getDropName().equals(iafID))
        icon = (PfJIcon)icons[i];
    }
    // An unknown id leaves the previous hotspot in place.
    if (icon != null)
      _hotSpotComponent = icon;
  }

  /**
   * <code> HotSpotComponent </code> liefert je nach Einstellungen das aktuelle Icon, welches
   * den Hotspot repräsentiert.
   *
   **/
  public Component hotSpotComponent() {
    return _hotSpotComponent;
  }

  /* returns an expanding hotSpot
   */
  public Point hotSpotPoint() {
    Contract.require(hotSpotComponent() != null, 
      this, "Hotspot must be set");
      
    // The point lies 30 pixels in from the bottom-right corner, relative to the component. For
    // example, 128x92 gives (98,62). Components smaller than 30 give negative values.
    Point hotSpot = 
      new Point(_hotSpotComponent.getWidth()-30, _hotSpotComponent.getHeight()-30);
    return hotSpot;
  } // hotSpot

  /* returns current CellGrid size (== all Icons same size
   * in constrat to layoutmanager behaviour
   */
  public Dimension cellSize() {
    // Computed once from the widest and tallest icon, then cached. Nothing in this class resets
    // the cache, so icons added later do not change the cell size. A zero width or height falls
    // back to 128 or 92.
    if (_lastCellSize == null) {
      // Icons absuchen und passende Zellengroesse merken
      int width = 0;
      int height = 0;
      PfJIcon[] icons = icons();
      for (int idx=0; idx < icons.length; idx++) {
        width = (icons[idx].getSize().width > width) ? icons[idx].getSize().width : width;
        height = (icons[idx].getSize().height > height) ? icons[idx].getSize().height : height;
      }

      if (width == 0) width = 128;
      if (height == 0) height = 92;
      _lastCellSize = new Dimension(width, height);
    }

    Contract.ensure(_lastCellSize != null,
      this, "result not null");

    return _lastCellSize;
  } // cellSize

  /**
   * set minimumSize
   */
  public void setMinimumSize (Dimension size) {
    _minimumSize = size;
  }
  public void setLocation (int x, int y) {
    _frame.setLocation (x, y);
  }

  /**
   * Text-Anzeige in der Statuszeile
   */
  protected void setStatusLine (JComponent statusLine) {
    _frame.getContentPane().add (statusLine, BorderLayout.SOUTH);
  }

  /**
   * Erzeugung des Menus.
   */
  protected JMenuBar createJMenuBar() {
    return new ContainerMenuBar();
  }

  /**
   * Prüft zuerst, ob das Wurzelmenü selbst das gesuchte Interface mit dem
   * gesuchten Namen ist, und sucht sonst wie gewohnt weiter.
   *
   * @param    rootmenu            Suchstartpunkt
   * @param    ifType              gesuchtes IF
   * @param    idName              gesuchte ID zum IF
   */
  protected ifInterface pfInJMenu(JMenu rootmenu, Class ifType, String idName) {
    Contract.requireNotNull(rootmenu, this, "rootmenu");
    Contract.requireNotNull(ifType, this, "ifType");
    Contract.requireNotNull(idName, this, "name");

    if (rootmenu instanceof ifInterface &&
       ifType.isInstance(rootmenu)) {
      ifInterface pf = (ifInterface)rootmenu;
      // Only ifName is lowercased, so idName must already be lowercase to match here.
      if (pf.ifName(ifType).toLowerCase().equals(idName))
        return pf;
    }

    return super.pfInJMenu(rootmenu, ifType, idName);
  }

  // ---------------------------------------------------------------------------
  // Intern
  // ---------------------------------------------------------------------------

  /**
   * iconPosition
   */
  protected Point iconPosition(Point cellStart, Dimension iconSize) {
    // Zentriert das Icon in seiner Zelle
    Contract.require(cellStart != null,
      this, "cellStart not null");
    Contract.require(iconSize != null,
      this, "iconSize not null");

    // Centres the icon in its cell; ">> 1" halves the difference. For example, cell 128 and icon
    // 100 give an offset of 14. Icons larger than the cell get 0 and start at the cell origin.
    int offsetX = (cellSize().width - iconSize.width) >> 1;
    int offsetY = (cellSize().height - iconSize.height) >> 1;

    if (offsetX < 0) offsetX = 0;
    if (offsetY < 0) offsetY = 0;

    // Point erzeugen mit offset
    return new Point((int)(cellStart.x + offsetX),
                     (int)(cellStart.y + offsetY));
  } // iconPosition

  /**
   * icons
   */
  protected PfJIcon[] icons() {
    Collection result = new LinkedList();
    for (int idx=0; idx<_panel.getComponentCount(); idx++) {
      Component c = _panel.getComponent(idx);
      if (c instanceof PfJIcon)
        result.add (c);
    }
    return (PfJIcon[])result.toArray(new PfJIcon[0]);
  } // icons

  /**
   * calculatePanelSize
   */
  private void calculatePanelSize(Component icon,
                                  Point position) {
    // bekomme aktuelle Panelgroesse
    Dimension oldPrefSize = _panel.getPreferredSize();
    // newPrefSize stays the same object unless it grows. That is why the reference comparison
    // below detects a change. The panel only grows and never shrinks.
    Dimension newPrefSize = oldPrefSize;

    // Rechte, untere Ecke des Icons...
    int iconRightX = position.x + cellSize().width;
    // The cell size is used, not the icon's size. For example, position (256,0) with cell 128x92
    // needs width 384 and height 92.
    int iconBottomY = position.y + cellSize().height;

    if (iconRightX > oldPrefSize.width)
      newPrefSize = new Dimension(iconRightX, newPrefSize.height);

    if (iconBottomY > oldPrefSize.height)
      newPrefSize = new Dimension(newPrefSize.width, iconBottomY);

    // wenn evtl. geaendert, dann ueber Setter gehen
    if (newPrefSize != oldPrefSize)
      _panel.setPreferredSize(newPrefSize);
  } // calculatePanelSize

  // ---------------------------------------------------------------------------
  // Attribute
  // ---------------------------------------------------------------------------
    // Hotspot zum Drop/Drag
  private Component _hotSpotComponent;
    // Objekte der IAF-Sicht
  private pfJTilingPanel                 _panel;
  private JScrollPane             _scrollPane;
  // Frame (Toplevel-Komponente)
  private PfJFrame                  _frame;

  private Font _iconFont;
  private Dimension _lastCellSize;
  /**
   * Lower bound for the frame size in show(), replaceable through setMinimumSize.
   */
  private Dimension _minimumSize = new Dimension (500, 300);

  // Schriftgröße der Icon-Beschriftung
  private final static int                   _iconFontSize        = 12;

  // ---------------------------------------------------------------------------
  // RCS-Informationen
  // ---------------------------------------------------------------------------
  public static final String RCS_REVISION = "$Revision: 509642 $"; //#RCS
}
