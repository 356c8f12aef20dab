package app.session;

/** Codes: 0 success, -100 disconnected, -1 error. */
public record CommandResult(int code) {
}
