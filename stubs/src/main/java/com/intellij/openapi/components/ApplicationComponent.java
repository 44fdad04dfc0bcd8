// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.openapi.components;

public interface ApplicationComponent {
    void initComponent();

    void disposeComponent();
}
