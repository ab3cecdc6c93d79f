// Stand-in for com.google.firebase.events.Event: what the EventBus hands to a handler.
package com.google.firebase.events;

/**
 * Has no type or payload, unlike Firebase's Event.
 */
public class Event {
}
