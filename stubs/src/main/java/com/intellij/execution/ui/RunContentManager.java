// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.execution.ui;

import com.intellij.execution.Executor;
import com.intellij.openapi.project.Project;

/** The project's run content area, a service that the host hands in. */
public interface RunContentManager {
    void showRunContent(Executor executor, RunContentDescriptor descriptor);

    static RunContentManager getInstance(Project project) {
        return project.getService(RunContentManager.class);
    }
}
