// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.execution;

public abstract class Executor {
    public abstract String getId();

    public abstract String getToolWindowId();
}
