/*
 * A custom command made of an action name plus a Bundle of extras.
 */
package app.session;

public record CustomCommand(String action, android.os.Bundle extras) {
}
