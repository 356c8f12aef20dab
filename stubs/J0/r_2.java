// Stand-in for the media library's HTTP data source factory (outside code).
package J0;

public class r_2 {
    public j_2 e() {
        return new j_2();
    }
}
