package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.firebase.a.a;
import com.google.firebase.a.b;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

public class EventBusTest {

    private final List<String> log = new ArrayList<>();

    private Executor executor(String name) {
        return command -> {
            log.add(name);
            command.run();
        };
    }

    @Test
    public void holdsEventsUntilDrainedThenDeliversPerTypeOnHandlersExecutor() {
        EventBus bus = new EventBus(Runnable::run);
        bus.a(String.class, executor("strings"), event -> log.add("string event"));
        bus.a(Integer.class, executor("numbers"), event -> log.add("number event"));
        bus.a(new a<>(String.class));
        assertTrue(log.isEmpty());

        bus.drainQueue();
        assertEquals(Arrays.asList("strings", "string event"), log);
        log.clear();
        bus.a(new a<>(Integer.class));
        bus.a(new a<>(Long.class));
        assertEquals(Arrays.asList("numbers", "number event"), log);
    }

    @Test
    public void registeringAHandlerAgainReplacesItsExecutor() {
        EventBus bus = new EventBus(Runnable::run);
        bus.drainQueue();
        b<String> handler = event -> log.add("event");
        bus.a(String.class, executor("first"), handler);
        bus.a(String.class, executor("second"), handler);
        bus.a(new a<>(String.class));
        assertEquals(Arrays.asList("second", "event"), log);
    }

    @Test
    public void refusesNulls() {
        EventBus bus = new EventBus(Runnable::run);
        assertThrows(NullPointerException.class, () -> bus.a((a<?>) null));
        assertThrows(NullPointerException.class, () -> bus.a(String.class, Runnable::run, null));
    }
}
