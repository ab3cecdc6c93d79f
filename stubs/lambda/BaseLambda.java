// Stand-in for kotlin.jvm.internal.Lambda: a function object that knows its arity.
package lambda;

public abstract class BaseLambda {
    public final int arity;

    public BaseLambda(int arity) {
        this.arity = arity;
    }
}
