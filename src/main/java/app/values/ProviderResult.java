package app.values;

/** What a visitor made of a provider: the value it read. */
public class ProviderResult {
    public final Object value;

    public ProviderResult(Object value) {
        this.value = value;
    }
}
