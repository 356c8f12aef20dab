package observers;

/** Identifies one registration in a registry; equal only to itself. */
public final class ObserverKey {
}
