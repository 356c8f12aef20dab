// Stand-in for the language runtime's mutable long holder (outside code).
package o5;

public final class m_2 {
    public long a;
}
