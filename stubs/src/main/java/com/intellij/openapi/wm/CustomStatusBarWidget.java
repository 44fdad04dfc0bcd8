// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.openapi.wm;

import javax.swing.JComponent;

public interface CustomStatusBarWidget extends StatusBarWidget {
    JComponent getComponent();

    void setShowing(boolean show);
}
