// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.util.ui;

import java.awt.Font;

import javax.swing.UIManager;

public final class JBUI {
    public static final class Fonts {
        public static Font label(float size) {
            return UIManager.getFont("Label.font").deriveFont(size);
        }
    }
}
