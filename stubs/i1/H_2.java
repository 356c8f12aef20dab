// Stand-in for the extractor library's track output interface (outside code).
package i1;

public interface H_2 {
}
