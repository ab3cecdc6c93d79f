package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.inject.Provider;

import java.util.Map;

public final class c_2 implements Runnable {
    public final int a;
    public final Object c;
    public final Object b;

    public c_2(Object target, int kind, Object argument) {
        this.a = kind;
        this.c = target;
        this.b = argument;
    }

    @Override
    public final void run() {
        // The kind picks which deferred task to run
        int kind = this.a;
        Object argument = this.b;
        Object target = this.c;
        // Kind 0 expects an OptionalProvider target, kind 1 a LazySet, and any other kind a
        // Map.Entry with an Event. A mismatched pair throws ClassCastException when run.
        switch (kind) {
            case 0:
                ComponentRuntime.d((OptionalProvider) target, (Provider) argument);
                return;
            case 1:
                ComponentRuntime.c((LazySet) target, (Provider) argument);
                return;
            default:
                EventBus.a((Map.Entry) target, (Event) argument);
                return;
        }
    }
}
