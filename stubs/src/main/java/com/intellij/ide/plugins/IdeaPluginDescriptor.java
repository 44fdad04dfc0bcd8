// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.ide.plugins;

import java.io.File;

public interface IdeaPluginDescriptor {
    String getVersion();

    File getPath();
}
