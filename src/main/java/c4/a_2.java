package c4;

import java.io.EOFException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import okio.Buffer;
import okio.Options;
import okio.Segment;

public abstract class a_2 {
    public static final byte[] HEX_DIGIT_BYTES = "0123456789abcdef".getBytes(Charsets.UTF_8);

    /**
     * Compares bytes[1] through bytes[bytesLimit - 1] with the data starting at offset, moving on
     * through next whenever a segment runs out. bytes[0] is never compared, and a bytesLimit of 1
     * or less returns true without reading any data.
     */
    public static final boolean a(Segment segment, int offset, byte[] bytes, int bytesLimit) {
        Segment next = segment;
        int index = 1;
        byte[] data = next.data;
        int limit = next.limit;
        int pos = offset;
        while (index < bytesLimit) {
            // Move on to the next segment once this one is used up
            if (pos == limit) {
                next = next.next;
                Intrinsics.checkNotNull(next);
                data = next.data;
                pos = next.pos;
                limit = next.limit;
            }
            if (data[pos] != bytes[index]) {
                return false;
            }
            pos++;
            index++;
        }
        return true;
    }

    /**
     * With newline = 5 and '\r' at index 4, readString gets 4 and skip gets 2; otherwise
     * readString gets 5 and skip gets 1. The newline > 0 test keeps index -1 from being probed.
     */
    public static final String b(Buffer buffer, long newline) throws EOFException {
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        String readString;
        // A preceding '\r' belongs to the line ending as well
        if (newline > 0 && buffer.getByte(newline - 1) == '\r') {
            readString = buffer.readString(newline - 1, Charsets.UTF_8);
            buffer.skip(2);
        } else {
            readString = buffer.readString(newline, Charsets.UTF_8);
            buffer.skip(1);
        }
        return readString;
    }

    /**
     * Each trie node starts with a count and a prefix index (-1 for none). A count n >= 0 lists n
     * candidate bytes, then n next steps. A count -n lists n bytes to match in order, then one
     * next step. A next step >= 0 is the result, and a negative one is minus the next node's
     * position. A mismatch returns the last prefix index seen, or -1 if none.
     */
    public static final int c(Buffer buffer, Options options, boolean selectTruncated) {
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        Intrinsics.checkNotNullParameter(options, "options");
        Segment head = buffer.head;
        // An empty buffer matches nothing: -2 when truncation is reported, else -1.
        if (head == null) {
            return selectTruncated ? -2 : -1;
        }
        byte[] data = head.data;
        Segment segment = head;
        int pos = head.pos;
        int limit = head.limit;
        int[] trie = options.getTrie$okio();
        int triePos = 0;
        int prefixIndex = -1;
        navigate:
        while (true) {
            int scanOrSelect = trie[triePos];
            int possiblePrefixIndex = trie[triePos + 1];
            triePos += 2;
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex;
            }
            // The prefix index is read before this check, so a node reached exactly at the end of
            // the data still counts.
            if (segment == null) {
                break;
            }
            int nextStep;
            int nextPos;
            if (scanOrSelect >= 0) {
                // Select: the current byte must equal one of the listed candidates
                nextPos = pos + 1;
                int selectLimit = triePos + scanOrSelect;
                int currentByte = data[pos] & 255;
                while (true) {
                    if (triePos == selectLimit) {
                        return prefixIndex;
                    }
                    if (currentByte == trie[triePos]) {
                        // Next steps sit scanOrSelect slots after their candidates: with count 2
                        // and candidates at 10 and 11, a match on 11 reads trie[13].
                        nextStep = trie[triePos + scanOrSelect];
                        if (nextPos == limit) {
                            segment = segment.next;
                            Intrinsics.checkNotNull(segment);
                            nextPos = segment.pos;
                            limit = segment.limit;
                            data = segment.data;
                            // Segments form a ring, so coming back to head means every byte has
                            // been read.
                            if (segment == head) {
                                segment = null;
                            }
                        }
                        break;
                    }
                    triePos++;
                }
            } else {
                // Scan: a run of bytes that must all match in order
                int scanLimit = triePos + (scanOrSelect * -1);
                while (true) {
                    nextPos = pos + 1;
                    int nextTriePos = triePos + 1;
                    if ((data[pos] & 255) != trie[triePos]) {
                        return prefixIndex;
                    }
                    boolean scanComplete = nextTriePos == scanLimit;
                    if (nextPos == limit) {
                        Intrinsics.checkNotNull(segment);
                        segment = segment.next;
                        Intrinsics.checkNotNull(segment);
                        nextPos = segment.pos;
                        limit = segment.limit;
                        data = segment.data;
                        if (segment == head) {
                            // Running out in the middle of a scan leaves the match unfinished, so
                            // the whole navigation stops here.
                            if (!scanComplete) {
                                break navigate;
                            }
                            segment = null;
                        }
                    }
                    if (scanComplete) {
                        nextStep = trie[nextTriePos];
                        break;
                    }
                    pos = nextPos;
                    triePos = nextTriePos;
                }
            }
            if (nextStep >= 0) {
                return nextStep;
            }
            triePos = -nextStep;
            pos = nextPos;
        }
        if (selectTruncated) {
            return -2;
        }
        return prefixIndex;
    }
}
