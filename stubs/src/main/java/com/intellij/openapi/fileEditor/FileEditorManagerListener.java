// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.util.Pair;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.messages.Topic;

public interface FileEditorManagerListener {
    Topic<FileEditorManagerListener> FILE_EDITOR_MANAGER = new Topic<>("file editor events", FileEditorManagerListener.class);

    /**
     * All abstract here; IntelliJ declares these listener methods with default bodies.
     */
    void fileOpenedSync(FileEditorManager source, VirtualFile file, Pair<FileEditor[], FileEditorProvider[]> editors);

    void fileOpened(FileEditorManager source, VirtualFile file);

    void fileClosed(FileEditorManager source, VirtualFile file);

    void selectionChanged(FileEditorManagerEvent event);
}
