// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.openapi.vfs.newvfs.events;

/** A change of the file at a path. */
public class VFileEvent {
    private final String path;

    public VFileEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
