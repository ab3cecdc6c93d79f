// Stand-in for okio.Buffer: reads across the ring of segments that starts at a.
package b4;

import java.nio.charset.Charset;

public final class k_2 {
    /** The head segment, null when the buffer is empty. */
    public z_2 a;

    /** The byte at index i. */
    public final byte A(long i) {
        z_2 segment = a;
        while (i >= segment.c - segment.b) {
            i -= segment.c - segment.b;
            segment = segment.f;
        }
        return segment.a[(int) (segment.b + i)];
    }

    /** Removes n bytes and returns them decoded with charset. */
    public final String S(long n, Charset charset) {
        byte[] bytes = new byte[(int) n];
        read(bytes, n);
        return new String(bytes, charset);
    }

    /** Removes n bytes. */
    public final void o(long n) {
        read(null, n);
    }

    private void read(byte[] into, long n) {
        int done = 0;
        while (done < n) {
            z_2 head = a;
            int count = (int) Math.min(n - done, head.c - head.b);
            if (into != null) {
                System.arraycopy(head.a, head.b, into, done, count);
            }
            head.b += count;
            done += count;
            if (head.b == head.c) {
                pop(head);
            }
        }
    }

    private void pop(z_2 head) {
        if (head.f == head) {
            a = null;
            return;
        }
        z_2 tail = head;
        while (tail.f != head) {
            tail = tail.f;
        }
        tail.f = head.f;
        a = head.f;
    }
}
