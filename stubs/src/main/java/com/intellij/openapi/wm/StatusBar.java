// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.openapi.wm;

public interface StatusBar {
}
