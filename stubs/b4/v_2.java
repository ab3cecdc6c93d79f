// Stand-in for okio.Options: the trie that c4.a_2.c walks.
package b4;

public final class v_2 {
    public final int[] b;

    public v_2(int[] trie) {
        this.b = trie;
    }
}
