package com.tordezo.student.Notification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A name-keyed bus: post(name) calls every observer added under that name, on the poster's thread.
 */
public class NotificationCenter {

    public interface Observer {
        void onNotification(NotificationName name);
    }

    private static final NotificationCenter center = new NotificationCenter();

    private final Map<NotificationName, List<Observer>> observers = new HashMap<>();

    public static NotificationCenter defaultCenter() {
        return center;
    }

    public synchronized void addObserver(NotificationName name, Observer observer) {
        List<Observer> list = observers.get(name);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(name, list);
        }
        list.add(observer);
    }

    public synchronized void removeObserver(NotificationName name, Observer observer) {
        List<Observer> list = observers.get(name);
        if (list != null) {
            list.remove(observer);
            if (list.isEmpty()) {
                observers.remove(name);
            }
        }
    }

    public void post(NotificationName name) {
        List<Observer> list;
        synchronized (this) {
            list = observers.containsKey(name) ? new ArrayList<>(observers.get(name)) : new ArrayList<Observer>();
        }
        for (Observer observer : list) {
            observer.onNotification(name);
        }
    }
}
