// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.util.messages;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** In-process: a publisher's call goes at once, on the caller's thread, to every connected handler of its topic. */
public class MessageBus {
    private final List<MessageBusConnection> connections = new CopyOnWriteArrayList<>();

    public MessageBusConnection connect() {
        return new MessageBusConnection(connections);
    }

    public <L> L syncPublisher(Topic<L> topic) {
        Class<L> listenerClass = topic.getListenerClass();
        return listenerClass.cast(Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass}, (proxy, method, args) -> {
            for (MessageBusConnection connection : connections) {
                for (Object handler : connection.handlers(listenerClass)) {
                    method.invoke(handler, args);
                }
            }
            return null;
        }));
    }
}
