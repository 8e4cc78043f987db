package app.detect;

/** A system property the emulator check reads, with the value that marks an emulator (or null: present). */
public final class SystemProperty {
    public final Object name;
    public final Object expectedValue;

    public SystemProperty(String name, String expectedValue) {
        this.name = name;
        this.expectedValue = expectedValue;
    }
}
