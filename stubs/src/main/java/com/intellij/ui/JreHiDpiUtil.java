// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.ui;

import java.awt.Graphics2D;

public final class JreHiDpiUtil {
    public static boolean isJreHiDPI(Graphics2D g) {
        return g.getTransform().getScaleX() > 1;
    }
}
