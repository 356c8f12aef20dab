// Stand-in for a coroutine job element (outside code).
package y5;

public class m_2 implements e5.f_2 {
}
