// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.openapi.ui;

public final class MessageType {
    public static final MessageType INFO = new MessageType();
}
