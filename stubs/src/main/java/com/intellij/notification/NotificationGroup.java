// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.notification;

import com.intellij.openapi.ui.MessageType;

public class NotificationGroup {
    private final NotificationDisplayType displayType;

    public NotificationGroup(String displayId, NotificationDisplayType displayType, boolean logByDefault) {
        this.displayType = displayType;
    }

    public static NotificationGroup toolWindowGroup(String displayId, String toolWindowId, boolean logByDefault) {
        return new NotificationGroup(displayId, NotificationDisplayType.TOOL_WINDOW, logByDefault);
    }

    /**
     * Ignores the message type, which IntelliJ maps to the notification's type.
     */
    public Notification createNotification(String content, MessageType type) {
        return new Notification(content, displayType);
    }
}
