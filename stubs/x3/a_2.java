// Stand-in for kotlin.text.Charsets: UTF-8.
package x3;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class a_2 {
    public static final Charset a = StandardCharsets.UTF_8;
}
