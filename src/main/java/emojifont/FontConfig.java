/*
 * Holds the FontMetadataLoader used for the emoji font.
 */
package emojifont;

public final class FontConfig {
    public final FontMetadataLoader loader;

    public FontConfig(FontMetadataLoader loader) {
        this.loader = loader;
    }
}
