// Stand-in for the embedding's Flutter activity (outside code); the app's launcher extends it.
package J4;

public class e_2 extends host.HostActivity {
}
