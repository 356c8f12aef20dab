// Stand-in for the media type constants of the utility library (outside code).
package J3;

public final class a_2 {
    public static final a_2 i = new a_2("application/json");

    private final String type;

    private a_2(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
