/*
 * A BaseFuture with nothing added; its public complete and fail methods set it.
 */
package futures;

public class SettableTask extends BaseFuture {
}
