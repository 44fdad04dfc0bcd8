// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.util.ui.update;

import java.awt.Component;
import java.awt.event.HierarchyEvent;

/** Calls showNotify when the component is shown and hideNotify when it is hidden. */
public class UiNotifyConnector {
    public UiNotifyConnector(Component component, Activatable target) {
        component.addHierarchyListener(e -> {
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) == 0) {
                return;
            }
            if (component.isShowing()) {
                target.showNotify();
            } else {
                target.hideNotify();
            }
        });
    }
}
