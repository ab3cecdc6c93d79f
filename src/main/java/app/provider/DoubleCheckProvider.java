/*
 * Wraps a javax.inject Provider so its delegate is normally asked only once, caching the result in
 * a volatile field guarded by double-checked locking. of builds the wrapper with value set to the
 * UNINITIALIZED sentinel, and get replaces the sentinel with the real result and then drops the
 * delegate.
 */
package app.provider;

import javax.inject.Provider;

public final class DoubleCheckProvider implements Provider {
  /**
   * The sentinel is compared by identity, so a delegate that returns null still has null cached
   * and is not asked again.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile Provider delegate;
  public volatile Object value;

  /** Returns a {@link DoubleCheckProvider} around {@code delegate}, or {@code delegate} itself if it already is one. */
  public static Provider of(Provider delegate) {
    if (delegate instanceof DoubleCheckProvider) {
      return delegate;
    }

    DoubleCheckProvider provider = new DoubleCheckProvider();
    provider.value = UNINITIALIZED;
    provider.delegate = delegate;
    return provider;
  }

  /** Returns the delegate's value, asking the delegate only once. */
  @Override
  public final Object get() {
    // Reading the volatile field once into a local lets later calls return without taking the
    // lock.
    Object result = value;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = value;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          // A delegate that re-enters get on the same thread takes the reentrant lock again and
          // may already have stored a value here.
          Object currentInstance = this.value;

          /*
           * If there's more than one instance, make sure they're all the same.
           * There can be more than one instance if the provider is a recursive
           * one.
           */
          if (currentInstance != UNINITIALIZED && currentInstance != result) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning "
                    + "different results: "
                    + currentInstance
                    + " & "
                    + result
                    + ". This "
                    + "is likely due to a circular dependency.");
          }
          this.value = result;
          /*
           * Null out the reference to the provider. We are never going to
           * need it again, so we can make it eligible for GC.
           */
          delegate = null;
        }
      }
    }
    return result;
  }
}
