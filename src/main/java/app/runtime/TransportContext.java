/*
 * An immutable description of where events are sent. Builder collects the fields and build copies
 * them into a new instance. The extras array is stored by reference, so changing it after build
 * changes what the context holds.
 */
package app.runtime;

import app.priority.Priority;

/** Where events go: backend name, extras and priority. */
public final class TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    private TransportContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String backendName;
        public byte[] extras;
        /**
         * A builder that never sets priority yields DEFAULT.
         */
        public Priority priority = Priority.DEFAULT;

        public Builder setBackendName(String name) {
            backendName = name;
            return this;
        }

        /**
         * backendName and extras stay null unless set, and build accepts that without checks.
         */
        public TransportContext build() {
            return new TransportContext(backendName, extras, priority);
        }
    }
}
