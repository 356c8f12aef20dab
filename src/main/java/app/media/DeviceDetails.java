package app.media;

/** Value passed to or read from the player; no media is decoded, so it carries nothing yet. */
public class DeviceDetails {
}
