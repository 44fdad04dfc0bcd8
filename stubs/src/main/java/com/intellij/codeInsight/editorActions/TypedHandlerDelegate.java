// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.codeInsight.editorActions;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

/** Each hook answers CONTINUE unless a delegate overrides it; STOP ends the chain. */
public abstract class TypedHandlerDelegate {
    public enum Result { STOP, CONTINUE, DEFAULT }

    public Result checkAutoPopup(char charTyped, Project project, Editor editor, PsiFile file) {
        return Result.CONTINUE;
    }

    public Result beforeSelectionRemoved(char c, Project project, Editor editor, PsiFile file) {
        return Result.CONTINUE;
    }

    public Result beforeCharTyped(char c, Project project, Editor editor, PsiFile file, FileType fileType) {
        return Result.CONTINUE;
    }

    public Result charTyped(char c, Project project, Editor editor, PsiFile file) {
        return Result.CONTINUE;
    }

    public boolean isImmediatePaintingEnabled(Editor editor, char c, DataContext context) {
        return false;
    }
}
