// Stand-in for Firebase's EventBus: hands an event to a subscribed handler.
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

import java.util.Map;

/**
 * Ignores the executor, whereas Firebase's EventBus runs handlers on it.
 */
public abstract class EventBus {
    /** Hands the event to the handler that is the entry's key (its value is the handler's executor). */
    public static void a(Map.Entry entry, Event event) {
        ((EventHandler) entry.getKey()).handle(event);
    }
}
