// Stand-in for a coroutine context element (outside code).
package e5;

public interface f_2 {
}
