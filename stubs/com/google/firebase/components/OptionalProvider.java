// Stand-in for Firebase's OptionalProvider: its provider's value, or null before a provider is set.
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public final class OptionalProvider implements Provider {
    public volatile Provider delegate;

    @Override
    public Object get() {
        Provider provider = delegate;
        return provider == null ? null : provider.get();
    }
}
