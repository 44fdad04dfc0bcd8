// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.codeInsight.editorActions.enter;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.actionSystem.EditorActionHandler;
import com.intellij.openapi.util.Ref;
import com.intellij.psi.PsiFile;

/** Stop keeps the line break out; any other answer lets it go in. */
public interface EnterHandlerDelegate {
    enum Result { Default, Continue, Stop }

    Result preprocessEnter(PsiFile file, Editor editor, Ref<Integer> caretOffset, Ref<Integer> caretAdvance, DataContext dataContext, EditorActionHandler originalHandler);

    Result postProcessEnter(PsiFile file, Editor editor, DataContext dataContext);
}
