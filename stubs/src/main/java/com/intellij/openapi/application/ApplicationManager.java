// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.openapi.application;

public final class ApplicationManager {
    private static final Application application = new Application();

    public static Application getApplication() {
        return application;
    }
}
