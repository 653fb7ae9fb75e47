/*
 * One shared bus holds an ordered list of subscriber objects, and register adds an object only
 * when no equal one is already listed. Nothing about a subscriber's methods is cached: post looks
 * them up by reflection on every call.
 */
package com.jalrazo.aaa.demo.eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The demo's event bus: post(event, tag) calls every registered @Subscriber method of that tag
 * with the event, on the calling thread.
 */
public class EventBus {

    private static final EventBus defaultBus = new EventBus();

    private final List<Object> subscribers = new ArrayList<>();

    public static EventBus getDefault() {
        return defaultBus;
    }

    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event, String tag) {
        List<Object> targets;
        synchronized (this) {
            // The list is copied under the lock so that a subscriber can register or unregister
            // during delivery without a ConcurrentModificationException, and so that the
            // subscriber methods run outside the lock.
            targets = new ArrayList<>(subscribers);
        }
        for (Object target : targets) {
            // getMethods returns only public methods, inherited ones included, so a non-public
            // @Subscriber method is never called.
            for (Method method : target.getClass().getMethods()) {
                Subscriber subscriber = method.getAnnotation(Subscriber.class);
                if (subscriber != null && subscriber.tag().equals(tag)) {
                    try {
                        // The event is passed as the one argument. A method with another parameter
                        // count or type throws here; the exception is printed and delivery goes on
                        // to the next method.
                        method.invoke(target, event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
