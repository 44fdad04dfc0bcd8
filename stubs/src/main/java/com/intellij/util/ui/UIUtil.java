// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.util.ui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.UIManager;

public final class UIUtil {
    /**
     * Draws as is; IntelliJ draws HiDPI-scaled images at their logical size.
     */
    public static void drawImage(Graphics g, Image image, int x, int y, ImageObserver observer) {
        g.drawImage(image, x, y, observer);
    }

    public static boolean isUnderDarcula() {
        return UIManager.getLookAndFeel().getName().contains("Darcula");
    }

    public static boolean isUnderIntelliJLaF() {
        return UIManager.getLookAndFeel().getName().contains("IntelliJ");
    }
}
