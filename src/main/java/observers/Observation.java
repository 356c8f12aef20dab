package observers;

/** One observation made by a registered observer. */
public class Observation {
}
