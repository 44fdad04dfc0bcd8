// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.openapi.editor.event;

public interface EditorMouseMotionListener {
    void mouseMoved(EditorMouseEvent e);

    void mouseDragged(EditorMouseEvent e);
}
