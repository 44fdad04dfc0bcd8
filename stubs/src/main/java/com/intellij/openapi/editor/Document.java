// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.TextRange;

public interface Document {
    int getLineNumber(int offset);

    int getLineStartOffset(int line);

    String getText(TextRange range);
}
