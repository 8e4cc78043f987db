/*
 * Pairs a stored event's row id and transport context with its metadata. New metadata is added by
 * copying an Event into a Builder, adding entries and building a new Event, leaving the first
 * Event's map as it was.
 */
package app.persistence;

import app.runtime.TransportContext;
import java.util.HashMap;
import java.util.Map;

/** A stored event with its row id and transport. */
public final class PersistedEvent {
    public final Long id;
    public final TransportContext transportContext;
    public final Event event;

    public PersistedEvent(long id, TransportContext transportContext, Event event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    /** An event's payload metadata. */
    public static final class Event {
        public final Map<String, String> metadata;

        public Event(Map<String, String> metadata) {
            this.metadata = metadata;
        }

        public Builder toBuilder() {
            // Copying the map keeps the builder's additions out of this event's map.
            return new Builder(new HashMap<>(metadata));
        }
    }

    public static final class Builder {
        private final Map<String, String> metadata;

        Builder(Map<String, String> metadata) {
            this.metadata = metadata;
        }

        /**
         * A name already present has its value replaced.
         */
        public Builder addMetadata(String name, String value) {
            metadata.put(name, value);
            return this;
        }

        public Event build() {
            return new Event(metadata);
        }
    }
}
