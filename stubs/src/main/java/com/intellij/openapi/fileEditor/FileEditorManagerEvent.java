// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.openapi.fileEditor;

public class FileEditorManagerEvent {
}
