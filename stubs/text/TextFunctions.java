// Stand-in for Kotlin's text functions (kotlin.text.StringsKt) under the names the app uses.
package text;

import ranges.IndexRange;

public abstract class TextFunctions {
    /** Whether host is allowedHost, ignoring case; a subdomain is another host. */
    public static boolean matches(String host, String allowedHost) {
        return host.equalsIgnoreCase(allowedHost);
    }

    /** The characters from range.first to range.last, both included. */
    public static String substring(CharSequence text, IndexRange range) {
        return text.subSequence(range.first, range.last + 1).toString();
    }
}
