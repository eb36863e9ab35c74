// Stand-in for the outside framework de.jwamx (no registry serves it): written from the project's callers.
package de.jwamx.technology.iafpf.swingpf;

import de.jwamx.technology.iafpf.command.cmdDragOver;
import de.jwamx.technology.iafpf.command.cmdDrop;
import de.jwamx.technology.iafpf.command.cmdTouch;
import de.jwamx.technology.iafpf.dragdrop.DnDOperation;
import de.jwamx.technology.iafpf.interaction.ifDrop;
import de.jwamx.technology.iafpf.interaction.ifTouch;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * A panel that tiles its background image. A click on the panel itself runs the touch command;
 * it is a drop target.
 */
public class pfJTilingPanel extends JPanel implements ifDrop, ifTouch {

    private Image backgroundImage;
    private String touchName = "";
    private cmdTouch touchCommand;
    private final pfDropSupport drop = new pfDropSupport();

    public pfJTilingPanel() {
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                pfSupport.fire(touchCommand, pfJTilingPanel.this);
            }
        });
    }

    public void setBackgroundImage(Image image) {
        backgroundImage = image;
        repaint();
    }

    public Image getBackgroundImage() {
        return backgroundImage;
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (backgroundImage != null) {
            int w = backgroundImage.getWidth(this);
            int h = backgroundImage.getHeight(this);
            if (w > 0 && h > 0) {
                for (int x = 0; x < getWidth(); x += w) {
                    for (int y = 0; y < getHeight(); y += h) {
                        g.drawImage(backgroundImage, x, y, this);
                    }
                }
            }
        }
    }

    public String ifName(Class ifType) {
        if (ifType.isAssignableFrom(ifDrop.class)) {
            return getDropName();
        } else if (ifType.isAssignableFrom(ifTouch.class)) {
            return getTouchName();
        }
        return null;
    }

    // ifTouch

    public void setTouchName(String name) {
        touchName = pfSupport.notNull(name);
    }

    public String getTouchName() {
        return touchName;
    }

    public void attachTouchCommand(cmdTouch command) {
        touchCommand = command;
    }

    // ifDrop

    public void setDropName(String name) {
        drop.dropName = pfSupport.notNull(name);
    }

    public String getDropName() {
        return drop.dropName;
    }

    public void setDropDnDOperations(DnDOperation[] operations) {
        drop.operations = operations;
    }

    public DnDOperation[] dropDnDOperations() {
        return drop.operations;
    }

    public void attachDragOverEnterCommand(cmdDragOver command) {
        drop.enterCommand = command;
    }

    public void attachDragOverCommand(cmdDragOver command) {
        drop.overCommand = command;
    }

    public void attachDragOverExitCommand(cmdDragOver command) {
        drop.exitCommand = command;
    }

    public void attachDropOntoCommand(cmdDrop command) {
        drop.dropCommand = command;
    }

    public cmdDragOver dropDragOverEnter() {
        return drop.fire(drop.enterCommand, this);
    }

    public cmdDragOver dropDragOver() {
        return drop.fire(drop.overCommand, this);
    }

    public cmdDragOver dropDragOverExit() {
        return drop.fire(drop.exitCommand, this);
    }

    public void dropDrop(DnDOperation operation, Point point) {
        drop.drop(operation, point, this);
    }
}
