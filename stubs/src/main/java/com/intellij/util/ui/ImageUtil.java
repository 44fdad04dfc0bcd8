// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.util.ui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

public final class ImageUtil {
    /**
     * Ignores g; IntelliJ uses its scale to build a HiDPI-sized image.
     */
    public static BufferedImage createImage(Graphics g, int width, int height, int type) {
        return new BufferedImage(width, height, type);
    }

    public static BufferedImage toBufferedImage(Image image) {
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }
        BufferedImage buffered = createImage(null, image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        buffered.getGraphics().drawImage(image, 0, 0, null);
        return buffered;
    }
}
