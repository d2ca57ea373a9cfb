/*
 * Delivers each published event to the handlers registered for its exact class, each handler
 * running on the executor it subscribed with. The listener map and the startup buffer are guarded
 * by the instance lock, while handlers are dispatched outside it. Subscribing may happen before or
 * after drainQueue; buffered events reach whoever is subscribed when drainQueue runs.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements Subscriber, Publisher {

    private final Executor executor;

    /**
     * Keyed by event class; since handlers are map keys, subscribing one handler twice for a type
     * keeps a single entry with the newer executor.
     */
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> listeners = new HashMap<>();

    // Events published before drainQueue() is called are buffered here.
    private Queue<Event<?>> queue = new ArrayDeque<>();

    EventBus(Executor executor) {
        this.executor = executor;
    }

    /**
     * Returns the map's live entry set rather than a copy; ConcurrentHashMap iteration does not
     * throw if subscribe adds handlers while publish is looping.
     */
    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getSubscribers(Event<?> event) {
        Map<EventHandler<Object>, Executor> map = this.listeners.get(event.getType());
        if (map == null)
            return Collections.emptySet();
        return map.entrySet();
    }

    /**
     * Stops buffering and delivers every buffered event.
     */
    final void drainQueue() {
        Queue<Event<?>> queue = null;
        synchronized (this) {
            if (this.queue != null) {
                queue = this.queue;
                // Nulling the field ends buffering, so publish calls from here on go straight to
                // subscribers while the captured queue is replayed outside the lock.
                this.queue = null;
            }
        }
        if (queue != null) {
            for (Event<?> event : queue) {
                publish(event);
            }
        }
    }

    @Override
    public void publish(final Event<?> event) {
        Preconditions.checkNotNull(event);
        synchronized (this) {
            if (this.queue != null) {
                this.queue.add(event);
                return;
            }
        }
        // Subscribers are looked up after leaving the lock; the cast to Event<Object> relies on
        // handlers being filed under event.getType().
        for (Map.Entry<EventHandler<Object>, Executor> entry : getSubscribers(event))
            entry.getValue().execute(() -> entry.getKey().handle((Event<Object>) event));
    }

    @Override
    public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);
        if (!this.listeners.containsKey(type))
            this.listeners.put(type, new ConcurrentHashMap<EventHandler<Object>, Executor>());
        this.listeners.get(type).put((EventHandler<Object>) handler, executor);
    }
}
