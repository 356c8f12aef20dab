/*
 * Immutable name and value pair; record equality compares both fields.
 */
package app.data;

public record CommandArgument(String name, Object value) {
}
