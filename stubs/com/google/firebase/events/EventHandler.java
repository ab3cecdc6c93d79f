// Stand-in for com.google.firebase.events.EventHandler: receives the events it subscribed to.
package com.google.firebase.events;

public interface EventHandler {
    void handle(Event event);
}
