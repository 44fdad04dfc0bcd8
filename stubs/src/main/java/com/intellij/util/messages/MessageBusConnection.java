// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.util.messages;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageBusConnection {
    private final Map<Class<?>, List<Object>> handlers = new ConcurrentHashMap<>();
    private final List<MessageBusConnection> connections;

    MessageBusConnection(List<MessageBusConnection> connections) {
        this.connections = connections;
        connections.add(this);
    }

    /**
     * Keyed by listener class, not topic as in IntelliJ, so same-class topics share handlers.
     */
    public <L> void subscribe(Topic<L> topic, L handler) {
        handlers.computeIfAbsent(topic.getListenerClass(), c -> new CopyOnWriteArrayList<>()).add(handler);
    }

    public void disconnect() {
        connections.remove(this);
    }

    List<Object> handlers(Class<?> listenerClass) {
        return handlers.getOrDefault(listenerClass, List.of());
    }
}
