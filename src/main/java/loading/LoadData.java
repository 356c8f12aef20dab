/*
 * An immutable record of bytes loaded so far, delivered through onLoadData.
 */
package loading;

public record LoadData(long bytesLoaded) {
}
