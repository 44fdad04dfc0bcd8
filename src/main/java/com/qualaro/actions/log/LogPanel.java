package com.qualaro.actions.log;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

import org.jetbrains.annotations.NotNull;

@Deprecated
public class LogPanel extends AnAction {
    /**
     * Each click builds a new CustomExecutor for the event's project and runs it.
     */
    public void actionPerformed(@NotNull AnActionEvent e) {
        System.out.println("click......");
        CustomExecutor customExecutor = new CustomExecutor(e.getProject());

        customExecutor.run();
    }
}
