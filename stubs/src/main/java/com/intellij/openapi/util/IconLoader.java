// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.openapi.util;

import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** With no SVG renderer here, an icon that is found is a blank placeholder of 16×16. */
public final class IconLoader {
    public static Icon getIcon(String path, Class<?> aClass) {
        if (aClass.getResource(path) == null) {
            throw new IllegalArgumentException("Icon cannot be found in '" + path + "'");
        }
        return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
    }

    public static Image toImage(Icon icon) {
        BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        icon.paintIcon(null, image.getGraphics(), 0, 0);
        return image;
    }
}
