// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.openapi.editor.event;

public class DocumentEvent {
}
