// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The loaded plugins by id. */
public final class PluginManagerCore {
    private static final Map<String, IdeaPluginDescriptor> plugins = new ConcurrentHashMap<>();

    public static IdeaPluginDescriptor getPlugin(PluginId id) {
        return plugins.get(id.getIdString());
    }

    /** The host's part: a plugin loaded with the id and version of its plugin.xml from the jar at path. */
    public static void register(String id, String version, File path) {
        plugins.put(id, new IdeaPluginDescriptor() {
            @Override
            public String getVersion() {
                return version;
            }

            @Override
            public File getPath() {
                return path;
            }
        });
    }
}
