/*
 * Record of a caller's package name and uid.
 */
package sessioncompat;

public record RemoteCaller(String packageName, int uid) {
}
