// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.execution;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The registered executors by id. */
public class ExecutorRegistry {
    private static final ExecutorRegistry instance = new ExecutorRegistry();
    private final Map<String, Executor> executors = new ConcurrentHashMap<>();

    public static ExecutorRegistry getInstance() {
        return instance;
    }

    public Executor getExecutorById(String id) {
        return executors.get(id);
    }

    public void register(Executor executor) {
        executors.put(executor.getId(), executor);
    }
}
