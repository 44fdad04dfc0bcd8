/*
 * Adds a LoginTipPanel to the status bar of every project and enables it there by default. Each
 * project gets its own panel. Disposing a widget goes through Disposer, which calls the panel's
 * dispose and so unregisters it from LoginTipManager.
 */
package com.qualaro.actions;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.wm.StatusBar;
import com.intellij.openapi.wm.StatusBarWidget;
import com.intellij.openapi.wm.StatusBarWidgetFactory;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public class StatusWidgetFactory implements StatusBarWidgetFactory {
    @NotNull
    @Override
    public String getId() {
        return "StatusBarId";
    }

    @Nls
    @NotNull
    @Override
    public String getDisplayName() {
        return "code Indicator";
    }

    @Override
    public boolean isAvailable(@NotNull Project project) {
        return true;
    }

    @Override
    public boolean isEnabledByDefault() {
        return true;
    }

    @NotNull
    @Override
    public StatusBarWidget createWidget(@NotNull Project project) {
        // A new panel per project, because each status bar needs its own Swing component.
        return new LoginTipPanel(project);
    }

    @Override
    public void disposeWidget(@NotNull StatusBarWidget widget) {
        Disposer.dispose(widget);
    }

    @Override
    public boolean canBeEnabledOn(@NotNull StatusBar statusBar) {
        return true;
    }
}
