/*
 * Pins down the event bus. Published events wait in a queue until drainQueue is called, and after
 * that an event goes straight to the handler subscribed for its exact class, run on the executor
 * given at subscribe. The recording executor logs its name and then runs the command, so the log
 * shows both which executor was used and that the handler ran through it.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

public class EventBusTest {

    private final List<String> log = new ArrayList<>();

    /**
     * The name is logged before the command runs, so each delivery leaves the executor's name
     * followed by the handler's own entry.
     */
    private Executor executor(String name) {
        return command -> {
            log.add(name);
            command.run();
        };
    }

    @Test
    public void holdsEventsUntilDrainedThenDeliversPerTypeOnHandlersExecutor() {
        EventBus bus = new EventBus(Runnable::run);
        bus.subscribe(String.class, executor("strings"), event -> log.add("string event"));
        bus.subscribe(Integer.class, executor("numbers"), event -> log.add("number event"));
        bus.publish(new Event<>(String.class));
        // Before the queue is drained, publishing delivers nothing.
        assertTrue(log.isEmpty());

        bus.drainQueue();
        assertEquals(Arrays.asList("strings", "string event"), log);
        log.clear();
        bus.publish(new Event<>(Integer.class));
        // No handler is subscribed for Long, so this event adds nothing to the log, and the
        // Integer handler does not receive it.
        bus.publish(new Event<>(Long.class));
        assertEquals(Arrays.asList("numbers", "number event"), log);
    }

    @Test
    public void registeringAHandlerAgainReplacesItsExecutor() {
        EventBus bus = new EventBus(Runnable::run);
        // The queue is drained while still empty, so the later publish delivers at once.
        bus.drainQueue();
        EventHandler<String> handler = event -> log.add("event");
        bus.subscribe(String.class, executor("first"), handler);
        // Subscribing the same handler again replaces its executor instead of adding a second
        // delivery: one event gives "second" then "event".
        bus.subscribe(String.class, executor("second"), handler);
        bus.publish(new Event<>(String.class));
        assertEquals(Arrays.asList("second", "event"), log);
    }

    @Test
    public void refusesNulls() {
        EventBus bus = new EventBus(Runnable::run);
        assertThrows(NullPointerException.class, () -> bus.publish(null));
        assertThrows(NullPointerException.class, () -> bus.subscribe(String.class, Runnable::run, null));
    }
}
