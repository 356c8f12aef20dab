// Stand-in for the embedding's binary messenger type (outside code); the engine stand-in implements it.
package K0;

public interface m_2 extends engine.Messenger {
}
