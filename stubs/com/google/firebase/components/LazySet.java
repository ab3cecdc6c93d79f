// Stand-in for Firebase's LazySet: the set of its providers' values.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class LazySet implements Provider {
    public final Set<Provider> providers = new CopyOnWriteArraySet<>();

    @Override
    public Object get() {
        // Asks every provider on each get, whereas Firebase's LazySet fills its set once.
        Set<Object> values = new HashSet<>();
        for (Provider provider : providers) {
            values.add(provider.get());
        }
        return Collections.unmodifiableSet(values);
    }
}
