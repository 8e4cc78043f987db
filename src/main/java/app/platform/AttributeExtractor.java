package app.platform;

/** Which app attribute a version component reads (0 target SDK, 1 min SDK, 2 form factor, else installer). */
public final class AttributeExtractor {
    public final int kind;

    public AttributeExtractor(int kind) {
        this.kind = kind;
    }
}
