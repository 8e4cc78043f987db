package common;

/** A one-value holder handed to listeners: the page logger, the host's listener, the location broker. */
public final class Box {
    public Object value;

    public Box(Object value) {
        this.value = value;
    }
}
