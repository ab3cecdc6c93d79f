// Stand-in for Kotlin's String.take (kotlin.text.StringsKt).
package text;

public abstract class TextSlices {
    /** The first n characters, or all of s when it is shorter. */
    public static String take(int n, String s) {
        return s.substring(0, Math.min(n, s.length()));
    }
}
