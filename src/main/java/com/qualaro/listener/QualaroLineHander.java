package com.qualaro.listener;

import com.intellij.codeInsight.editorActions.enter.EnterHandlerDelegate;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.actionSystem.EditorActionHandler;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiFile;
import com.qualaro.service.ComponentService;
import com.qualaro.tool.NullUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Enter hook that runs before the line break is inserted and sends the current line's text up to
 * the caret.
 */
public class QualaroLineHander implements EnterHandlerDelegate {
    @Override
    public Result preprocessEnter(@NotNull PsiFile file, @NotNull Editor editor, @NotNull Ref<Integer> caretOffset, @NotNull Ref<Integer> caretAdvance, @NotNull DataContext dataContext, @Nullable EditorActionHandler originalHandler) {
        Document document = editor.getDocument();
        int endOffset=caretOffset.get();
        // Example: a caret at offset 25 on a line starting at offset 10 gives range 10..25, only
        // the text left of the caret.
        int startLineNumber = document.getLineNumber(endOffset);
        int startOffset = editor.getDocument().getLineStartOffset(startLineNumber);
        TextRange r = new TextRange(startOffset, endOffset);
        String currentLineContext = editor.getDocument().getText(r);
        // The text is sent and shown only when NullUtil accepts it, and trimmed first, so
        // indentation is not sent.
        if (NullUtil.isNotNull(currentLineContext)) {
            currentLineContext = currentLineContext.trim();
            ComponentService.sendOneLineCodeText(currentLineContext);
            System.out.println(currentLineContext);
            ComponentService.showMsg(currentLineContext);
        }

        return Result.Continue;
    }

    @Override
    public Result postProcessEnter(@NotNull PsiFile file, @NotNull Editor editor, @NotNull DataContext dataContext) {
        System.out.println("2222223");
        return Result.Continue;
    }
}
