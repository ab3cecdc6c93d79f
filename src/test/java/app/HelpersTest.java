/*
 * Unit tests for small helpers: the a_2 functions on okio buffers and segments,
 * DoubleCheckProvider's single evaluation, c_2 tasks run against the stub component classes,
 * TokenFetchLambda kinds and HexFormatter. The buffer helper builds inputs whose interesting bytes
 * sit at the end of the head segment, so any read past them has to cross into the next segment.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.LazySet;
import com.google.firebase.components.OptionalProvider;
import com.google.firebase.components.c_2;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.inject.Provider;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import kotlin.collections.AbstractCollection;
import kotlin.ranges.IntRange;

import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.Segment;

import org.junit.Test;

import app.provider.DoubleCheckProvider;
import app.shell.HexFormatter;
import app.shell.TokenFetchLambda;
import c4.a_2;

public class HelpersTest {

    /** A buffer whose head segment ends with head and whose next segment, if any, holds rest. */
    private static Buffer buffer(String head, String rest) throws IOException {
        // Segment.SIZE is 8192, so a head of "ab\r" gives 8189 filler bytes. Filler plus head fill
        // the first segment exactly, and rest starts the second. head must be at most one segment
        // long.
        int filler = Segment.SIZE - head.length();
        Buffer buffer = new Buffer().writeUtf8("x".repeat(filler) + head + rest);
        buffer.skip(filler);
        return buffer;
    }

    @Test
    public void bufferHelpersReadLinesCompareAndSelect() throws IOException {
        // The CR is the last byte of the head segment and its LF is the first byte of the next
        // segment, so the line end is split across segments.
        Buffer crlf = buffer("ab\r", "\ncd");
        assertEquals("ab", a_2.b(crlf, 3));
        assertEquals("cd", crlf.readUtf8());
        assertEquals("ab", a_2.b(buffer("ab\ncd", ""), 2));

        Segment ring = buffer("hel", "lo").head;
        // offset lies two bytes before the head segment's limit, on the e of hel, so any
        // comparison running further continues into the next segment's lo.
        int offset = ring.limit - 2;
        assertTrue(a_2.a(ring, offset, "?ello".getBytes(StandardCharsets.UTF_8), 5));
        assertFalse(a_2.a(ring, offset, "?elly".getBytes(StandardCharsets.UTF_8), 5));

        // "a" (1) is a prefix of "ab" (0): at the end of the data only a reported truncation tells them apart.
        Options options = Options.of(ByteString.encodeUtf8("ab"), ByteString.encodeUtf8("a"));
        // Each input ends its head segment with the candidate bytes, so a longer match must
        // continue into the next segment; the empty Buffer on the last line has no segment at all.
        assertEquals(0, a_2.c(buffer("a", "bc"), options, false));
        assertEquals(1, a_2.c(buffer("ax", ""), options, false));
        assertEquals(-1, a_2.c(buffer("x", ""), options, false));
        assertEquals(1, a_2.c(buffer("a", ""), options, false));
        assertEquals(-2, a_2.c(buffer("a", ""), options, true));
        assertEquals(-2, a_2.c(new Buffer(), options, true));
    }

    @Test
    public void doubleCheckProviderAsksOnceAndRejectsRecursiveChange() {
        int[] calls = {0};
        // The lambda bumps calls each time it is asked, so calls staying at 1 after two gets shows
        // a single evaluation.
        javax.inject.Provider provider = DoubleCheckProvider.of(() -> "v" + calls[0]++);
        assertEquals("v0", provider.get());
        assertEquals("v0", provider.get());
        assertEquals(1, calls[0]);
        // Wrapping a provider that is already wrapped gives back the same object, not a second
        // layer.
        assertSame(provider, DoubleCheckProvider.of(provider));

        javax.inject.Provider[] self = new javax.inject.Provider[1];
        // calls is 1 here, so the outer get takes the recursive branch and calls becomes 2. The
        // nested get then sees 2 and stores inner, and the outer result innerx differs from the
        // stored value, which the provider rejects.
        self[0] = DoubleCheckProvider.of(() -> calls[0]++ == 1 ? self[0].get() + "x" : "inner");
        assertThrows(IllegalStateException.class, self[0]::get);
    }

    @Test
    public void deferredComponentTasksReachProviderSetAndHandler() {
        OptionalProvider optional = new OptionalProvider();
        assertNull(optional.get());
        new c_2(optional, 0, (Provider) () -> "x").run();
        assertEquals("x", optional.get());

        LazySet set = new LazySet();
        new c_2(set, 1, (Provider) () -> "y").run();
        assertEquals(Set.of("y"), set.get());

        Event[] handled = new Event[1];
        EventHandler handler = event -> handled[0] = event;
        Event event = new Event();
        // The entry's value, the executor slot, is null; the stub EventBus calls the handler
        // directly and never reads it.
        new c_2(new AbstractMap.SimpleEntry<>(handler, (Runnable) null), 2, event).run();
        assertSame(event, handled[0]);
    }

    @Test
    public void lambdaKindsAndHexFormatter() {
        AbstractCollection<Object> collection = new AbstractCollection<Object>() {
            @Override
            public int getSize() {
                return 0;
            }

            @Override
            public Iterator<Object> iterator() {
                return Collections.emptyIterator();
            }
        };
        // With a collection captured, kind 1 prints that collection itself as (this Collection)
        // and any other value via toString. This matches the element transform in Kotlin's
        // AbstractCollection.toString.
        assertEquals("(this Collection)", new TokenFetchLambda(1, collection).invoke(collection));
        assertEquals("5", new TokenFetchLambda(1, collection).invoke(5));
        assertEquals("> line", new TokenFetchLambda(2, "> ").invoke("line"));
        assertEquals("ell", new TokenFetchLambda(3, "hello").invoke(new IntRange(1, 3)));
        // Bytes are written unsigned as two upper-case digits: 10 gives 0A, and -1, read as 255,
        // gives FF.
        assertEquals("0A", HexFormatter.upperHexZero.invoke((byte) 10));
        assertEquals("FF", HexFormatter.upperHexOne.invoke((byte) -1));
    }
}
