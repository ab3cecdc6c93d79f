// Stand-in for kotlin.jvm.functions.Function1.
package function;

public interface UnaryFunction {
    Object invoke(Object arg);
}
