/*
 * An action whose handler does nothing, so invoking it has no effect on plugin state.
 */
package com.qualaro.actions;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

import org.jetbrains.annotations.NotNull;

@Deprecated
public class GoingCodeAction extends AnAction {
    @Override
    public void actionPerformed(@NotNull AnActionEvent e) {

    }

}
