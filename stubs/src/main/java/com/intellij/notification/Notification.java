// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.notification;

public class Notification {
    final String content;
    final NotificationDisplayType displayType;

    Notification(String content, NotificationDisplayType displayType) {
        this.content = content;
        this.displayType = displayType;
    }
}
