// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.util.messages;

/** Handlers are delivered by the topic's listener class. */
public class Topic<L> {
    private final Class<L> listenerClass;

    public Topic(String displayName, Class<L> listenerClass) {
        this.listenerClass = listenerClass;
    }

    public Class<L> getListenerClass() {
        return listenerClass;
    }
}
