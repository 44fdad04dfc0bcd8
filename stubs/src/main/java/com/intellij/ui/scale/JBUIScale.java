// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.ui.scale;

import java.awt.Graphics2D;

public final class JBUIScale {
    public static float sysScale(Graphics2D g) {
        return (float) g.getTransform().getScaleX();
    }
}
