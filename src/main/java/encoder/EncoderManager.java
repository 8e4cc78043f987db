/*
 * Holds the primary and secondary frame sources and one options object made with the manager;
 * instance is a public static field.
 */
package encoder;

import primary.PrimarySource;
import secondary.SecondarySource;

/** The shared encoder set-up: its frame sources and options. */
public class EncoderManager {
    public static EncoderManager instance;
    public final PrimarySource primary;
    public final SecondarySource secondary;
    private final EncoderOptions config = new EncoderOptions();

    public EncoderManager(PrimarySource primary, SecondarySource secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Returns the same options object each time, so changes made through it persist.
     */
    public EncoderOptions getConfig() {
        return config;
    }
}
