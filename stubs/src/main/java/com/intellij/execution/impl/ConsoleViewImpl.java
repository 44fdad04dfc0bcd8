// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.execution.impl;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.project.Project;

import javax.swing.JComponent;
import javax.swing.JTextArea;

/** A console: printed text in a text area, read-only when it is a viewer. */
public class ConsoleViewImpl {
    private final JTextArea text = new JTextArea();

    public ConsoleViewImpl(Project project, boolean viewer) {
        text.setEditable(!viewer);
    }

    public void print(String s, ConsoleViewContentType contentType) {
        text.append(s);
    }

    public JComponent getComponent() {
        return text;
    }
}
