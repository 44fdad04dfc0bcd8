// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.openapi.components;

public interface ProjectComponent {
    void initComponent();

    void disposeComponent();

    void projectOpened();

    void projectClosed();
}
