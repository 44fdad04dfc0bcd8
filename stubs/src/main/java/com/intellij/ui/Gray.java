// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.ui;

import java.awt.Color;

public final class Gray {
    public static final Color xC9 = new Color(0xC9, 0xC9, 0xC9);
    public static final Color x91 = new Color(0x91, 0x91, 0x91);
}
