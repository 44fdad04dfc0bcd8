// Stand-in for the IntelliJ Platform API, which no registry here serves.
package com.intellij.notification;

public interface Notifications {
    final class Bus {
        /** The Event Log is stdout here: each notification is a line, marked when it also shows as a balloon. */
        public static void notify(Notification notification) {
            String mark = notification.displayType == NotificationDisplayType.BALLOON ? ", balloon] " : "] ";
            System.out.println("[Event Log" + mark + notification.content);
        }
    }
}
