// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.util.ui.update;

public interface Activatable {
    void showNotify();

    void hideNotify();
}
