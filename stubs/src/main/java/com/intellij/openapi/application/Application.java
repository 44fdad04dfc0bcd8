// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.openapi.application;

import com.intellij.util.messages.MessageBus;

public class Application {
    private final MessageBus messageBus = new MessageBus();

    public MessageBus getMessageBus() {
        return messageBus;
    }
}
