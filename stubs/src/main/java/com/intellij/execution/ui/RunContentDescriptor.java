// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.execution.ui;

import com.intellij.execution.impl.ConsoleViewImpl;

import javax.swing.JComponent;

public class RunContentDescriptor {
    private final JComponent component;
    private final String displayName;

    /**
     * Drops console and handler, which IntelliJ's descriptor keeps and returns.
     */
    public RunContentDescriptor(ConsoleViewImpl console, Object processHandler, JComponent component, String displayName) {
        this.component = component;
        this.displayName = displayName;
    }

    public JComponent getComponent() {
        return component;
    }

    public String getDisplayName() {
        return displayName;
    }
}
