/*
 * Routes R2.c_2's c and j to the named onOaid and onFailure.
 */
package oaid;

public interface OaidCallback extends R2.c_2 {
    void onOaid(String oaid);

    void onFailure();

    default void c(String oaid) {
        onOaid(oaid);
    }

    default void j() {
        onFailure();
    }
}
