// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.notification;

public enum NotificationDisplayType {
    NONE, BALLOON, TOOL_WINDOW
}
