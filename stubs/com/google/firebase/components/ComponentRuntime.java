// Stand-in for Firebase's ComponentRuntime: the steps that c_2 defers.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public abstract class ComponentRuntime {
    /** Sets the optional provider's provider. */
    public static void d(OptionalProvider optional, Provider provider) {
        optional.delegate = provider;
    }

    /** Adds the provider to the lazy set. */
    public static void c(LazySet set, Provider provider) {
        set.providers.add(provider);
    }
}
