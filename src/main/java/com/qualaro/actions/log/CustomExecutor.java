/*
 * Shows the plugin log in the run tool window: run builds a read-only console, hands it to the
 * project's RunContentManager under CustomRunExecutor's executor and tool window id, then prints
 * each ComponentService.showLog line into it.
 */
package com.qualaro.actions.log;

import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.execution.ui.RunContentManager;
import com.intellij.openapi.project.Project;
import com.qualaro.service.ComponentService;

/**
 * 在蓝桥插件工具窗口的控制台中显示插件日志
 **/
public class CustomExecutor {
    private final Project project;

    public CustomExecutor(Project project) {
        this.project = project;
    }

    public void run() {
        ConsoleViewImpl console = new ConsoleViewImpl(project, true);
        RunContentDescriptor descriptor = new RunContentDescriptor(console, null, console.getComponent(), CustomRunExecutor.TOOL_WINDOW_ID);
        RunContentManager.getInstance(project).showRunContent(CustomRunExecutor.getRunExecutorInstance(), descriptor);
        // Each line gets its own trailing newline, so lines a and b show as two rows ending in a
        // newline.
        ComponentService.showLog().forEach(line -> console.print(line + "\n", ConsoleViewContentType.NORMAL_OUTPUT));
    }
}
