// Stand-in for okio.Segment: one segment of a buffer's ring.
package b4;

public final class z_2 {
    /** The data. */
    public final byte[] a;
    /** The first readable index. */
    public int b;
    /** The limit: the first index that is not readable. */
    public int c;
    /** The next segment of the ring. */
    public z_2 f;

    public z_2(byte[] data, int pos, int limit) {
        this.a = data;
        this.b = pos;
        this.c = limit;
    }
}
