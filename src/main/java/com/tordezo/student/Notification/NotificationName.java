package com.tordezo.student.Notification;

/**
 * The name a notification is posted and observed under.
 */
public class NotificationName {

    private final String name;

    private NotificationName(String name) {
        this.name = name;
    }

    public static NotificationName name(String name) {
        return new NotificationName(name);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NotificationName && ((NotificationName) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
