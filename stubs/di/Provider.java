// Stand-in for javax.inject.Provider, as Dagger uses it.
package di;

public interface Provider {
    Object get();
}
