// Stand-in for the plugin API's binary messenger type (outside code); the engine stand-in implements it.
package T4;

public interface f_2 extends engine.Messenger {
}
