// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.openapi.editor.event;

import com.intellij.openapi.editor.Document;

public interface DocumentListener {
    void beforeDocumentChange(DocumentEvent event);

    void documentChanged(DocumentEvent event);

    void bulkUpdateStarting(Document document);

    void bulkUpdateFinished(Document document);
}
