// Stand-in for the extractor library's seek map (outside code).
package i1;

public class A_2 {
}
