// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.execution.ui;

public class ConsoleViewContentType {
    public static final ConsoleViewContentType NORMAL_OUTPUT = new ConsoleViewContentType();
}
