/*
 * Holds one mutable setting, a separator string that starts as a period.
 */
package app.config;

public final class Options {
    public String separator = ".";
}
