/*
 * Turns a number into a two-digit upper-case hex string, usable as a Kotlin one-argument function.
 */
package app.shell;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HexFormatter extends Lambda implements Function1 {
    public static final HexFormatter upperHexZero = new HexFormatter(0);
    public static final HexFormatter upperHexOne = new HexFormatter(1);
    public final int kind;

    // Both kinds render the byte as two upper-case hex digits.
    public final String formatByte(byte b) {
        switch (this.kind) {
            case 0:
                // Formatter treats a negative Byte as unsigned, so -1 gives FF and 10 gives 0A.
                return String.format("%02X", b);
            default:
                return String.format("%02X", b);
        }
    }

    public HexFormatter(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // byteValue keeps only the low eight bits, so 300 becomes 44 and prints as 2C.
                return formatByte(((Number) obj).byteValue());
            default:
                return formatByte(((Number) obj).byteValue());
        }
    }
}
