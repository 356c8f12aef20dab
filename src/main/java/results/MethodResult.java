package results;

/** A method result as the plugins and background tasks see it (S4.p_2 extends this). */
public interface MethodResult extends channel.MethodResult {
}
