package app.sessionstate;

import kotlin.jvm.functions.Function1;

/** A named value; when the value is a callback, send hands it what is sent (a channel's reply). */
public class SystemProperty {
    public final Object name;
    public final Object value;

    public SystemProperty(Object name, Object value) {
        this.name = name;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public void send(Object message) {
        if (value instanceof Function1) {
            ((Function1<Object, ?>) value).invoke(message);
        }
    }
}
