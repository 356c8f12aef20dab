/*
 * Record of a result code that SessionCore turns into a CommandResult.
 */
package session;

public record CommandOutcome(int code) {
}
