// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public class AnActionEvent {
    private final Project project;
    private final Presentation presentation;

    public AnActionEvent(Project project, Presentation presentation) {
        this.project = project;
        this.presentation = presentation;
    }

    public Presentation getPresentation() {
        return presentation;
    }

    /**
     * Fixed at construction; IntelliJ reads the project from the data context.
     */
    public Project getProject() {
        return project;
    }

    public ActionManager getActionManager() {
        return ActionManager.getInstance();
    }
}
