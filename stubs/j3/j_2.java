// Stand-in for kotlin.jvm.internal.Intrinsics: the null checks.
package j3;

public abstract class j_2 {
    public static void d(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void i(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }
}
