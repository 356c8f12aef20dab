/*
 * A class with no members; its instances carry no state.
 */
package dispatch;

public final class SessionCallbackRef {
}
