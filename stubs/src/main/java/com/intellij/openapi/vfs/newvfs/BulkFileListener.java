// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.openapi.vfs.newvfs;

import com.intellij.openapi.vfs.newvfs.events.VFileEvent;

import java.util.List;

public interface BulkFileListener {
    void before(List<? extends VFileEvent> events);

    void after(List<? extends VFileEvent> events);
}
