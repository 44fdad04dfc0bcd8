// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.openapi.wm;

import com.intellij.openapi.Disposable;

import javax.swing.border.EmptyBorder;

public interface StatusBarWidget extends Disposable {
    String ID();

    void install(StatusBar statusBar);

    class WidgetBorder extends EmptyBorder {
        public static final WidgetBorder INSTANCE = new WidgetBorder();

        private WidgetBorder() {
            super(0, 2, 0, 2);
        }
    }
}
