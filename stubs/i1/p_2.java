// Stand-in for the extractor library's output interface (outside code).
package i1;

public interface p_2 {
    /** End of tracks. */
    void a();

    void i(A_2 seekMap);

    H_2 n(int id, int type);
}
