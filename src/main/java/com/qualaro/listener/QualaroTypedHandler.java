package com.qualaro.listener;

import com.intellij.codeInsight.editorActions.TypedHandlerDelegate;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import com.qualaro.service.ComponentService;

import org.jetbrains.annotations.NotNull;

/**
 * Package-private typed-character hook; every callback except charTyped defers to the default
 * behaviour.
 */
class QualaroTypedHandler extends TypedHandlerDelegate {

    @NotNull
    @Override
    public Result checkAutoPopup(char charTyped, @NotNull Project project, @NotNull final Editor editor, @NotNull PsiFile file) {

        return super.checkAutoPopup(charTyped, project, editor, file);
    }

    @NotNull
    @Override
    public Result beforeSelectionRemoved(char c, @NotNull Project project, @NotNull Editor editor, @NotNull PsiFile file) {

        return super.beforeSelectionRemoved(c, project, editor, file);
    }

    @NotNull
    @Override
    public Result beforeCharTyped(char c, @NotNull final Project project, @NotNull Editor editor, @NotNull PsiFile file, @NotNull FileType fileType) {
        return super.beforeCharTyped(c, project, editor, file, fileType);
    }

    @NotNull
    @Override
    public Result charTyped(char c, final @NotNull Project project, @NotNull Editor editor, @NotNull PsiFile file) {
        editor.getDocument();

        // Runs synchronously on the calling thread, so the Runnable does not change when the flag
        // is set.
        Runnable runnable = () -> {
            System.out.println("11");
            ComponentService.hasCoded = true;
        };
        runnable.run();

        // CONTINUE lets later delegates receive charTyped for this character too.
        return Result.CONTINUE;
    }

    @Override
    public boolean isImmediatePaintingEnabled(@NotNull Editor editor, char c, @NotNull DataContext context) {
        return super.isImmediatePaintingEnabled(editor, c, context);
    }
}
